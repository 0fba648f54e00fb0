package app.curve;

import com.mz.ssreader.bean.CurveBean;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/** Captures the generic type {@code List<CurveBean>} for JSON parsing. */
class CurveBeanListType extends TypeToken<List<CurveBean>> {
    /**
     * Read through its type field when CurveImportTask parses a JSON array.
     */
    public CurveBeanListType() {
    }
}
