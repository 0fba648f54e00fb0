/*
 * Holds one ProductRecord in product and builds detail from it: details is linked to product
 * through l with a W_2 that carries RluResultMapper mode 5.
 */
package com.mz.ssreader.ui.curve;

import app.view.RluResultMapper;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.W_2;

import com.mz.ssreader.base.BaseViewModel;

import app.model.ProductRecord;

public class CurveDetailViewModel extends BaseViewModel {
    public final B_2 detail;
    public final C_2 product;

    public CurveDetailViewModel(ProductRecord record) {
        product = new C_2(record);

        RluResultMapper mapper = new RluResultMapper(5);
        B_2 details = new B_2(0);
        details.l(product, new W_2(details, mapper));
        this.detail = details;
    }
}
