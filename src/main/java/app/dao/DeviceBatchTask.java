/*
 * Runs one of three database jobs, chosen by mode, when the task is called. Modes 0 and 1 delete
 * device rows by MAC through a DeviceHelper built from an AppDatabase. Mode 0 builds its SQL on
 * each call, while mode 1 uses the shared type-0 SharedDeviceStatement, and both run s() between
 * db.c() and db.n(). Other modes read product_sample rows from a SampleQueries target into
 * ProductBatchItem objects. owner and argument are cast according to the mode, so pairing the
 * wrong types with a mode fails with ClassCastException when call() runs.
 */
package app.dao;

import android.database.Cursor;

import com.mz.ssreader.logic.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.ProductBatchItem;
import q0.w_2;

/**
 * 由 mode 区分的三种任务：
 * 0 按多个 MAC 删除设备，1 按单个 MAC 删除设备，其余查询产品样本列表。
 */
public final class DeviceBatchTask implements Callable<Object> {

    /**
     * Selects the branch in call(); finalize() checks it too, and only the value 2 makes it
     * release the argument.
     */
    public final int mode;
    public final Object owner;
    /**
     * Stored as given and cast only inside call(), so a wrong type shows up at call time, not at
     * construction.
     */
    public final Object argument;

    public DeviceBatchTask(int mode, Object owner, Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Mode 0 takes a String[] and mode 1 a single String as argument, both with a DeviceHelper
     * owner, and both return the Integer from s(). Any other mode needs a SampleQueries owner and a w_2
     * query.
     */
    @Override
    public Object call() {
        switch (mode) {
            case 0: {
                // The SQL is built on every call because the number of placeholders depends on how
                // many MACs are passed; the appended ")" below closes the in( list opened here.
                final StringBuilder _stringBuilder = s.e_2.a("DELETE FROM device WHERE mac in(");
                final String[] macs = (String[]) argument;
                // A null array still counts as one entry, so the list is never empty, and it is
                // then bound as a single B(1); with {"A", null, "B"} the count is 3.
                final int _inputSize = macs == null ? 1 : macs.length;
                // Gets the builder and the entry count; the loop below binds exactly that many
                // indexes, starting at 1.
                o3.a_2.a(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final DeviceHelper parent = (DeviceHelper) owner;
                final AppDatabase db = (AppDatabase) parent.callback;
                db.a();
                db.b();
                final u0.f _stmt = db.j().I().t(_sql);
                int _argIndex = 1;
                if (macs == null) {
                    _stmt.B(_argIndex);
                } else {
                    // Indexes follow array order, so {"A", null, "B"} gives m(1, "A"), B(2), m(3,
                    // "B"); null entries take B instead of m.
                    for (String _item : macs) {
                        if (_item == null) {
                            _stmt.B(_argIndex);
                        } else {
                            _stmt.m(_argIndex, _item);
                        }
                        _argIndex++;
                    }
                }
                // s() runs between c() and n(); db.s() is reached only when s() returns normally,
                // and n() runs whether it returned or threw.
                db.c();
                try {
                    final Integer _result = _stmt.s();
                    db.s();
                    return _result;
                } finally {
                    db.n();
                }
            }
            // Uses the statement shared through parent.items, the type-0 SharedDeviceStatement
            // with one mac placeholder, instead of building SQL.
            case 1: {
                final DeviceHelper parent = (DeviceHelper) owner;
                final SharedDeviceStatement shared = (SharedDeviceStatement) parent.items;
                final AppDatabase db = (AppDatabase) parent.callback;
                final Integer _result;
                // Taken from shared.a() and handed back through shared.m(_stmt) in the outer
                // finally, after db.n() has run.
                final u0.f _stmt = shared.a();
                final String mac = (String) argument;
                int _argIndex = 1;
                if (mac == null) {
                    _stmt.B(_argIndex);
                } else {
                    _stmt.m(_argIndex, mac);
                }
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
                    shared.m(_stmt);
                }
            }
            default: {
                final Cursor _cursor = o3.l_2.j((AppDatabase) ((SampleQueries) owner).target, (w_2) argument, false);
                try {
                    // Each column index is looked up by name once, before the loop, so the order
                    // of the query's columns does not matter.
                    final int _cursorIndexOfSid = o3.j_2.j(_cursor, "sid");
                    final int _cursorIndexOfPid = o3.j_2.j(_cursor, "pid");
                    final int _cursorIndexOfTid = o3.j_2.j(_cursor, "tid");
                    final int _cursorIndexOfSampleName = o3.j_2.j(_cursor, "sample_name");
                    final int _cursorIndexOfUnit = o3.j_2.j(_cursor, "unit");
                    final int _cursorIndexOfCurveRangeMax = o3.j_2.j(_cursor, "curve_range_max");
                    final int _cursorIndexOfCurveRangeMin = o3.j_2.j(_cursor, "curve_range_min");
                    final int _cursorIndexOfLength = o3.j_2.j(_cursor, "length");
                    final int _cursorIndexOfDilutionFactor = o3.j_2.j(_cursor, "dilution_factor");
                    final int _cursorIndexOfDingLiang = o3.j_2.j(_cursor, "ding_liang");
                    final int _cursorIndexOfVersion = o3.j_2.j(_cursor, "version");
                    final int _cursorIndexOfMethod = o3.j_2.j(_cursor, "method");
                    final int _cursorIndexOfUpdateTime = o3.j_2.j(_cursor, "update_time");
                    // The list is sized from getCount(); an empty result returns an empty list,
                    // never null.
                    final List<ProductBatchItem> _result = new ArrayList<ProductBatchItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ProductBatchItem _item;
                        final int _tmpSid;
                        _tmpSid = _cursor.getInt(_cursorIndexOfSid);
                        final int _tmpPid;
                        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
                        final int _tmpTid;
                        _tmpTid = _cursor.getInt(_cursorIndexOfTid);
                        final String _tmpSampleName;
                        // Only the four text columns are checked with isNull; the int, float and
                        // long columns are read directly.
                        if (_cursor.isNull(_cursorIndexOfSampleName)) {
                            _tmpSampleName = null;
                        } else {
                            _tmpSampleName = _cursor.getString(_cursorIndexOfSampleName);
                        }
                        final String _tmpUnit;
                        if (_cursor.isNull(_cursorIndexOfUnit)) {
                            _tmpUnit = null;
                        } else {
                            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                        }
                        final float _tmpCurveRangeMax;
                        _tmpCurveRangeMax = _cursor.getFloat(_cursorIndexOfCurveRangeMax);
                        final float _tmpCurveRangeMin;
                        _tmpCurveRangeMin = _cursor.getFloat(_cursorIndexOfCurveRangeMin);
                        final String _tmpLength;
                        if (_cursor.isNull(_cursorIndexOfLength)) {
                            _tmpLength = null;
                        } else {
                            _tmpLength = _cursor.getString(_cursorIndexOfLength);
                        }
                        final int _tmpDilutionFactor;
                        _tmpDilutionFactor = _cursor.getInt(_cursorIndexOfDilutionFactor);
                        final int _tmpDingLiang;
                        _tmpDingLiang = _cursor.getInt(_cursorIndexOfDingLiang);
                        final int _tmpVersion;
                        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                        final String _tmpMethod;
                        if (_cursor.isNull(_cursorIndexOfMethod)) {
                            _tmpMethod = null;
                        } else {
                            _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
                        }
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        // The arguments follow the same order as the product_sample columns in the
                        // insert SQL: sid, pid, tid through update_time.
                        _item = new ProductBatchItem(_tmpSid,_tmpPid,_tmpTid,_tmpSampleName,_tmpUnit,_tmpCurveRangeMax,_tmpCurveRangeMin,_tmpLength,_tmpDilutionFactor,_tmpDingLiang,_tmpVersion,_tmpMethod,_tmpUpdateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor on every exit, including an exception while rows are being
                    // read.
                    _cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
       // Calls K() on the w_2 argument only when mode is exactly 2; every other mode, including
       // the other query modes, goes to Object's finalize.
       if (mode == 2) ((w_2) argument).K();
       else super.finalize();
    }
}
