// Stand-in for the generated androidx.databinding.DataBinderMapperImpl: the merged mapper holding
// the app's mapper com.mz.ssreader.DataBinderMapperImpl (added by class name, as generated code
// does for module mappers).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.mz.ssreader.DataBinderMapperImpl");
    }
}
