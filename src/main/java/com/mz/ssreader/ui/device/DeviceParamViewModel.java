/*
 * Exposes the device table as Room-backed live data ordered newest update_time first, plus a
 * second observable derived from it through RluResultMapper(6). Both are built once in the
 * constructor and observed by DeviceParamActivity.
 */
package com.mz.ssreader.ui.device;

import app.view.RluResultMapper;

import androidx.lifecycle.C_2;
import androidx.lifecycle.O_2;

import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.logic.db.AppDatabase;

import room.RoomSqlQuery;
import room.RoomLiveData;

import app.di.ServiceLocator;

import app.dao.DeviceHelper;
import app.dao.DeviceQueryTask;

public class DeviceParamViewModel extends BaseViewModel {

    public final RoomLiveData deviceList;
    public final C_2 mappedDevices;

    public DeviceParamViewModel() {
        DeviceHelper deviceDao = (DeviceHelper) ServiceLocator.getInstance().deviceDao;
        // The query has no bind arguments, hence the 0, and aliases each column to the name the
        // row mapping expects.
        RoomSqlQuery query = RoomSqlQuery.obtain(0,
                "SELECT `device`.`mac` AS `mac`, `device`.`update_time` AS `update_time`, `device`.`data` AS `data`, `device`.`name` AS `name` FROM device ORDER BY update_time DESC");
        // The table list names device, so a write to that table makes Room run DeviceQueryTask
        // mode 0 again.
        this.deviceList = ((AppDatabase) deviceDao.callback).e_3.b(new String[]{"device"}, false, new DeviceQueryTask(deviceDao, query, 0));
        this.mappedDevices = O_2.h(this.deviceList, new RluResultMapper(6));
    }
}
