/*
 * T-curve settings whose getters CurveBean reads; resolveQuantType maps the isDingLiang string to
 * a code.
 */
package com.mz.ssreader.bean;

import lombok.Getter;

public class TCurvesBean {
    @Getter
    private int tId;
    @Getter
    private String isDingLiang;
    @Getter
    private String itemName;
    private int baseinfoId;
    @Getter
    private int tCinterval;
}
