package dao;

import java.util.concurrent.Callable;

import app.dao.DeviceBatchTask;
import app.dao.DeviceHelper;

/**
 * Device DAO calls run as a background task. kind 1: forget one remembered reader, DELETE FROM
 * device WHERE mac = ? (DeviceBatchTask mode 1) with the given MAC address; returns the number of
 * rows removed.
 */
public final class DaoTask implements Callable<Object> {
    public final int kind;
    public final DeviceHelper dao;
    public final Object argument;

    public DaoTask(int kind, DeviceHelper dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            default:
                return new DeviceBatchTask(1, dao, argument).call();
        }
    }
}
