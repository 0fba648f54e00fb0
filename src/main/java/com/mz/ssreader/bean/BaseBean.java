/*
 * Product base record with getters only and a no-argument constructor; CurveBean reads its fields
 * when building records.
 */
package com.mz.ssreader.bean;

import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
public class BaseBean {
    @Getter
    private int id;
    @Getter
    private String productCode;
    @Getter
    private String productName;
    @Getter
    private int productType;
    @Getter
    private String batchInfo;
    @Getter
    private int tNumber;
    @Getter
    private int cSite;

}
