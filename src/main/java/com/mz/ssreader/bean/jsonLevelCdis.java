/*
 * Level entry with a type, a test-line count, a LeMin to LeMax range and string coefficients for
 * the C line and T1 to T5. CaliModel holds a list of these in DataLevelCdis.
 */
package com.mz.ssreader.bean;

import lombok.Getter;

public class jsonLevelCdis {
    @Getter
    private int Type;
    @Getter
    private int TNo;
    /**
     * Level has no getter and is readable only through toString, which leaves out all coefficient
     * strings.
     */
    private String Level;
    @Getter
    private float LeMin;
    @Getter
    private float LeMax;
    @Getter
    private String LeCCoef;
    @Getter
    private String LeT1Coef;
    @Getter
    private String LeT2Coef;
    @Getter
    private String LeT3Coef;
    @Getter
    private String LeT4Coef;
    @Getter
    private String LeT5Coef;

    @Override
    public String toString() {
        return "jsonLevelCdis{" +
                "Type=" + Type +
                ", TNo=" + TNo +
                ", Level='" + Level + '\'' +
                ", LeMin=" + LeMin +
                ", LeMax=" + LeMax +
                '}';
    }
}
