/*
 * Curve import record that combines base info, T-curve settings and sample entries, and turns them
 * into a ProductRecord and ProductBatchItem objects. resolveQuantType caches the quantity type in
 * isDingLiang, which both build methods copy, so it should run before them. Until then isDingLiang
 * holds 0, the same value as the first mapped type. Each built record is stamped with the current
 * time.
 */
package com.mz.ssreader.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.val;
import app.model.ProductBatchItem;
import app.model.ProductRecord;

public class CurveBean {
    @Getter
    private BaseBean baseInfo;
    private TCurvesBean tCurves;
    private List<SampleBean> samples;

    private int isDingLiang;

    // 0: 定量, 1: 定性, -1: 未知
    public int resolveQuantType() {
        // tCurves must be set, or this call throws NullPointerException.
        String itemType = tCurves.getIsDingLiang();
        if (TextUtils.isEmpty(itemType)) {
            isDingLiang = -1;
            return -1;
        }
        // Matches the numeric code, the Chinese label or the English word, ignoring case only for
        // the English word. For example, "QUANTITATIVE" gives 0, while "2" falls through to -1.
        if (TextUtils.equals(itemType, "0")
                || TextUtils.equals(itemType, "定量")
                || itemType.equalsIgnoreCase("Quantitative")) {
            isDingLiang = 0;
            return 0;
        }
        if (TextUtils.equals(itemType, "1")
                || TextUtils.equals(itemType, "定性")
                || itemType.equalsIgnoreCase("Qualitative")) {
            isDingLiang = 1;
            return 1;
        }
        isDingLiang = -1;
        return isDingLiang;
    }

    /**
     * quantitativeType is stored exactly as passed, separately from the cached isDingLiang. Both
     * baseInfo and tCurves must be non-null.
     */
    public ProductRecord buildCurveRecord(int quantitativeType) {
        return new ProductRecord(
                baseInfo.getId(),
                tCurves.getTId(),
                baseInfo.getProductCode(),
                baseInfo.getProductName(),
                quantitativeType,
                baseInfo.getBatchInfo(),
                baseInfo.getTNumber(),
                baseInfo.getCSite(),
                tCurves.getTCinterval(),
                tCurves.getItemName(),
                isDingLiang,
                System.currentTimeMillis()
        );
    }

    public ArrayList<ProductBatchItem> buildSampleRecords() {
        ArrayList<ProductBatchItem> sampleModels = new ArrayList<>();
        // A null samples list throws here, and an empty one yields an empty result.
        for (SampleBean sampleBean : samples) {
            String sampleName = sampleBean.getSampleName();
            // Commas become slashes, so "A,B" turns into "A/B". A null name would throw here.
            sampleName = sampleName.replace(",", "/");
            // A null or empty unit is stored as the empty string.
            String unit = TextUtils.isEmpty(sampleBean.getUnit()) ? "" : sampleBean.getUnit();
            // A dilution factor of zero or below falls back to 1, so -3 gives 1.
            int dilutionFactor = sampleBean.getDilutionFactor() <= 0 ? 1 : sampleBean.getDilutionFactor();
            val item = new ProductBatchItem(
                    sampleBean.getSampleId(),
                    baseInfo.getId(),
                    tCurves.getTId(),
                    sampleName,
                    unit,
                    sampleBean.getCurveRangeMax(),
                    sampleBean.getCurveRangeMin(),
                    sampleBean.getLength(),
                    dilutionFactor,
                    isDingLiang,
                    sampleBean.getVersionId(),
                    sampleBean.getMethod(),
                    System.currentTimeMillis()
            );
            sampleModels.add(item);
        }
        return sampleModels;
    }

}
