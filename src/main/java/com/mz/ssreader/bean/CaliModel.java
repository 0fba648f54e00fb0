/*
 * Container for calibration data: a float model list, calibration entries, level entries, left and
 * right limits and a version string. getModel never returns null. toString prints list sizes or
 * null instead of list contents.
 */
package com.mz.ssreader.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class CaliModel {
    @Setter
    private List<Float> Model;
    /**
     * ModelBase, ModelMean and ModelTotal have no accessors here and appear only in toString.
     */
    private List<Float> ModelBase;
    private float ModelMean;
    private int ModelTotal;
    @Getter
    @Setter
    private String version;
    @Getter
    @Setter
    private List<CaliData> DataList;
    @Getter
    @Setter
    private List<jsonLevelCdis> DataLevelCdis;
    @Getter
    private int LimitLeft;
    @Getter
    private int LimitRight;

    public List<Float> getModel() {
        if (Model == null) {
            // A new empty list is returned on each call, so adding to it stores nothing into
            // Model.
            return new ArrayList<>();
        }
        return Model;
    }

    @Override
    public String toString() {
        return "CaliModel{" +
                "Model=" + (Model == null ? null : Model.size()) +
                ", ModelBase=" + (ModelBase == null ? null : ModelBase.size()) +
                ", ModelMean=" + ModelMean +
                ", ModelTotal=" + ModelTotal +
                ", DataList=" + (DataList == null ? null : DataList.size()) +
                ", DataLevelCdis=" + (DataLevelCdis == null ? null : DataLevelCdis.size()) +
                ", LimitLeft=" + LimitLeft +
                ", LimitRight=" + LimitRight +
                '}';
    }
}
