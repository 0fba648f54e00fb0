// Stand-in for androidx.databinding.DataBinderMapper: finds the binding class for an inflated
// layout. b(layoutId, root) and c(roots, layoutId) are getDataBinder's two forms (obfuscated).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding b(int layoutId, View view);

    public abstract ViewDataBinding c(View[] views, int layoutId);

    public int getLayoutId(String tag) {
        return 0;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
