/*
 * Per-sample curve data. CurveBean's buildSampleRecords reads the fields that have getters.
 * curveId, curveBaseinfoId, curveSampleId, cc, rlu, con and isDingLiang have no accessors here.
 */
package com.mz.ssreader.bean;

import lombok.Getter;

public class SampleBean {
    @Getter
    private int sampleId;
    private int curveId;
    @Getter
    private String sampleName;
    @Getter
    private String unit;
    @Getter
    private float curveRangeMax;
    @Getter
    private float curveRangeMin;
    private int curveBaseinfoId;
    private int curveSampleId;
    private String cc;
    private String rlu;
    private String con;
    private String isDingLiang;
    @Getter
    private int versionId;
    /**
     * CurveBean replaces a value of zero or below with 1.
     */
    @Getter
    private int dilutionFactor;
    @Getter
    private String length;
    @Getter
    private String method;
}
