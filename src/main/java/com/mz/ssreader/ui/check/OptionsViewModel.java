/*
 * Chooses the options source from pageType. Type 1 queries names for the comma-separated types
 * from DebugConfig.productTypes and maps them through RluResultMapper. Type 2 uses the batch query
 * for productName directly. Type 3 maps the sample stream for tId through ActionDispatcher, and
 * any other value gives a fixed empty list.
 */
package com.mz.ssreader.ui.check;

import app.view.RluResultMapper;

import androidx.lifecycle.C_2;
import androidx.lifecycle.O_2;
import androidx.lifecycle.z_2;

import com.mz.ssreader.base.BaseViewModel;

import java.util.ArrayList;

import config.DebugConfig;

import app.di.ServiceLocator;

import app.dao.ProductQueries;
import app.dao.SampleQueries;

import app.dispatch.ActionDispatcher;

public class OptionsViewModel extends BaseViewModel {
    public final z_2 optionsLiveData;
    public final ArrayList optionList = new ArrayList<>();

    public OptionsViewModel(int pageType, int tId, String productName) {
        if (pageType == 1) {
            // 查询：可用类型下的所有样品名称
            String[] types = DebugConfig.productTypes().split(",");
            optionsLiveData = O_2.h(((ProductQueries) ServiceLocator.getInstance().productQueries).queryNameOptions(types), new RluResultMapper(4));
        } else if (pageType == 2) {
            optionsLiveData = ((ProductQueries) ServiceLocator.getInstance().productQueries).queryBatchOptions(productName);
        } else if (pageType == 3) {
            optionsLiveData = O_2.h(((SampleQueries) ServiceLocator.getInstance().sampleQueries).observeSamples(tId), new ActionDispatcher(3,this));
        } else {
            // 未知类型调用
            optionsLiveData = new C_2(new ArrayList());
        }
    }
}
