/*
 * Runs the statement in DeviceHelper.holder, which the AppDatabase constructor sets to the type-2
 * SharedDeviceStatement that resets every device row's data to '{}', and returns the Integer from
 * s().
 */
package app.dao;

import com.mz.ssreader.logic.db.AppDatabase;

import java.util.concurrent.Callable;

public final class ClearDeviceTask implements Callable<Object> {
    public final DeviceHelper holder;

    public ClearDeviceTask(DeviceHelper database) {
        holder = database;
    }

    @Override
    public Object call() {
        SharedDeviceStatement _sharedStmtRelease = (SharedDeviceStatement) holder.holder;
        AppDatabase db = (AppDatabase) holder.callback;
        final Integer _result;
        final u0.f _stmt = _sharedStmtRelease.a();
        try {
            db.c();
            try {
                _result = _stmt.s();
                db.s();
            } finally {
                db.n();
            }
            return _result;
        } finally {
            // This runs last, after db.n(), so the object that a() handed out goes back through
            // m() even when s() throws.
            _sharedStmtRelease.m(_stmt);
        }
    }
}
