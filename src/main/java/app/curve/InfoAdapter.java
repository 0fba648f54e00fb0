/*
 * Binds one of five row types in a single BaseQuickAdapter, chosen by kind: product batch items,
 * scanned BLE devices, device calibrations, calibration data and plain strings. convert casts each
 * item to the class its kind expects and writes fields into fixed view ids. The data list must
 * therefore hold only that class, and the layout must contain those ids. Numbers are shown with
 * String.valueOf, and list fields go through formatList.
 */
package app.curve;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.CaliData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import bledata.BleDevice;
import app.model.DeviceCalibration;
import app.model.ProductBatchItem;
import text.StringUtils;
import app.utils.AppUtils;

import java.util.List;

public final class InfoAdapter extends BaseQuickAdapter {
    /**
     * Set once at construction; it picks both the expected item class and the target view ids.
     */
    public final int kind;

    public InfoAdapter(int layoutId, int kind, List data) {
        super(layoutId, data);
        this.kind = kind;
    }

    /**
     * Passes the list's toString text to StringUtils.cut with 1 and 1; a null list throws
     * NullPointerException here.
     */
    public static String formatList(List list) {
        return StringUtils.cut(1, 1, list.toString());
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        switch (kind) {
            case 0: {
                ProductBatchItem item = (ProductBatchItem) data;
                holder.setText(R.id.workOrderNo, item.sampleName);
                holder.setText(R.id.customer, String.valueOf(item.curveRangeMax));
                holder.setText(R.id.moduleSwitch, String.valueOf(item.curveRangeMin));
                holder.setText(R.id.prodModel, item.unit);
                holder.setText(R.id.prodLength, item.length);
                holder.setText(R.id.prodMarks, item.method);
                holder.setText(R.id.deviceCode, String.valueOf(item.dilutionFactor));
                holder.setText(R.id.custBatch, String.valueOf(item.dingLiang));
                return;
            }
            case 1: {
                BleDevice device = (BleDevice) data;
                // 名称为空时显示默认名称
                holder.setText(R.id.device_name, TextUtils.isEmpty(device.getName()) ? AppUtils.getString(R.string.unknown_device) : device.getName())
                        .setText(R.id.device_mac, device.getMac())
                        .setText(R.id.device_rssi, String.valueOf(device.rssi));
                return;
            }
            case 2: {
                DeviceCalibration result = (DeviceCalibration) data;
                holder.setText(R.id.device_name, result.deviceName)
                        .setText(R.id.device_mac, result.macAddress);
                return;
            }
            case 3: {
                CaliData result = (CaliData) data;
                // Each CaliData getter fills one view; every value except getBaseValley goes
                // through String.valueOf or formatList.
                holder.setText(R.id.vol_value, String.valueOf(result.getTNo()))
                        .setText(R.id.adjValue, String.valueOf(result.getCPos()))
                        .setText(R.id.coeffValue, String.valueOf(result.getCTSpa()))
                        .setText(R.id.coeffValue10, String.valueOf(result.getTTSpa()))
                        .setText(R.id.coeffValue100, String.valueOf(result.getThreshold()))
                        .setText(R.id.pipeNo, result.getBaseValley())
                        .setText(R.id.measureTime, String.valueOf(result.getValleyWh()))
                        .setText(R.id.factoryCode, String.valueOf(result.getBaseValue()))
                        .setText(R.id.lightSrcCode, String.valueOf(result.getNBaseValue()))
                        .setText(R.id.batteryValue, String.valueOf(result.getLowBaseValue()))
                        .setText(R.id.protoVer, formatList(result.getCoefList()))
                        .setText(R.id.lightPeak, formatList(result.getHList()))
                        .setText(R.id.coeffCode, formatList(result.getNCoefList()))
                        .setText(R.id.filterCoeff, formatList(result.getNHList()))
                        .setText(R.id.productSign, formatList(result.getLowCoefList()));
                return;
            }
            default: {
                // Any other kind expects String items, shown in the platform text1 view.
                holder.setText(android.R.id.text1, (String) data);
                return;
            }
        }
    }
}
