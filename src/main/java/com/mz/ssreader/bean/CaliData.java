/*
 * Calibration entry for one product type and test-line count, holding integer settings and
 * coefficient strings in groups of six: the C line, then T1 to T5. Each list getter parses its
 * group into floats and falls back to 1.0 for any null or unparsable string. It then returns only
 * the first TNo + 1 entries. The constructor sets only ProType and TNo, so every other field keeps
 * its default unless a setter or outside filling supplies it.
 */
package com.mz.ssreader.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class CaliData {
    @Getter
    private int ProType;
    @Getter
    private int TNo;
    @Getter
    @Setter
    private int CPos;
    @Getter
    @Setter
    private int CTSpa;
    @Getter
    @Setter
    private int TTSpa;
    @Getter
    @Setter
    private int Threshold;
    @Getter
    private int ValleyWh;
    @Getter
    private int BaseValue;
    @Getter
    private int nBaseValue;
    @Getter
    private int LowBaseValue;
    @Getter
    private String BaseValley;
    /**
     * Coefficients are stored as strings and become numbers only inside the list getters.
     */
    private String CCoef;
    private String T1Coef;
    private String T2Coef;
    private String T3Coef;
    private String T4Coef;
    private String T5Coef;
    private String HC;
    private String H1;
    private String H2;
    private String H3;
    private String H4;
    private String H5;

    /**
     * The n-prefixed group is read by getNCoefList and getNHList.
     */
    private String nC;
    private String nT1;
    private String nT2;
    private String nT3;
    private String nT4;
    private String nT5;
    private String nHC;
    private String nH1;
    private String nH2;
    private String nH3;
    private String nH4;
    private String nH5;

    /**
     * The Low group is read by getLowCoefList, with the same C-then-T order.
     */
    private String LowC;
    private String LowT1;
    private String LowT2;
    private String LowT3;
    private String LowT4;
    private String LowT5;


    /**
     * All coefficient strings start null, so each list getter yields only 1.0 values until the
     * strings are filled.
     */
    public CaliData(int ProType, int TNo) {
        this.ProType = ProType;
        this.TNo = TNo;
    }

    @Override
    public String toString() {
        return "CaliData{" +
                "ProType=" + ProType +
                ", TNo=" + TNo +
                '}';
    }

    // 无法解析的值按1.0处理，只返回C线和前TNo条T线
    public List<Float> getCoefList() {
        // Array order fixes the index: 0 is the C line and 1 to 5 are T1 to T5.
        String[] strings = new String[]{CCoef, T1Coef, T2Coef, T3Coef, T4Coef, T5Coef};
        List<Float> list = new ArrayList<>();
        for (String s : strings) {
            float v = 1.0f;
            try {
                // A null or non-numeric string throws here and leaves v at 1.0.
                v = Float.parseFloat(s);
            } catch (Exception ignored) {
            }
            list.add(v);
        }
        // Example: CCoef "1.2", T1Coef "abc" and TNo 1 give [1.2, 1.0]. The list holds six
        // entries, so a TNo above 5 makes subList throw. The result is a view over a fresh list,
        // so edits never reach the fields.
        return list.subList(0, TNo + 1);
    }

    /**
     * Uses the same parsing, 1.0 fallback and TNo + 1 trimming as getCoefList, over HC and H1 to
     * H5.
     */
    public List<Float> getHList() {
        String[] strings = new String[]{HC, H1, H2, H3, H4, H5};
        List<Float> list = new ArrayList<>();
        for (String s : strings) {
            float v = 1.0f;
            try {
                v = Float.parseFloat(s);
            } catch (Exception ignored) {
            }
            list.add(v);
        }
        return list.subList(0, TNo + 1);
    }

    /**
     * Uses the same parsing and trimming as getCoefList, over nC and nT1 to nT5.
     */
    public List<Float> getNCoefList() {
        String[] strings = new String[]{nC, nT1, nT2, nT3, nT4, nT5};
        List<Float> list = new ArrayList<>();
        for (String s : strings) {
            float v = 1.0f;
            try {
                v = Float.parseFloat(s);
            } catch (Exception ignored) {
            }
            list.add(v);
        }
        return list.subList(0, TNo + 1);
    }

    /**
     * Uses the same parsing and trimming as getCoefList, over nHC and nH1 to nH5.
     */
    public List<Float> getNHList() {
        String[] strings = new String[]{nHC, nH1, nH2, nH3, nH4, nH5};
        List<Float> list = new ArrayList<>();
        for (String s : strings) {
            float v = 1.0f;
            try {
                v = Float.parseFloat(s);
            } catch (Exception ignored) {
            }
            list.add(v);
        }
        return list.subList(0, TNo + 1);
    }

    /**
     * Uses the same parsing and trimming as getCoefList, over LowC and LowT1 to LowT5.
     */
    public List<Float> getLowCoefList() {
        String[] strings = new String[]{LowC, LowT1, LowT2, LowT3, LowT4, LowT5};
        List<Float> list = new ArrayList<>();
        for (String s : strings) {
            float v = 1.0f;
            try {
                v = Float.parseFloat(s);
            } catch (Exception ignored) {
            }
            list.add(v);
        }
        return list.subList(0, TNo + 1);
    }
}
