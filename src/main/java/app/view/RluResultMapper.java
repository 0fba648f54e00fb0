package app.view;

import android.text.TextUtils;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import app.dao.SampleQueries;
import app.di.ServiceLocator;
import app.model.ProductRecord;
import app.model.SqlJoinClause;

/**
 * Value mappers of several screens, chosen by kind:
 * <ol>
 * <li>4 选项界面：产品名称列表，去掉空名称 (List of String → List of String)</li>
 * <li>5 曲线详情：曲线的样本参数 (ProductRecord → its product_sample rows, ProductBatchItem)</li>
 * <li>6 设备参数：最近更新的设备 (device list, newest first → its first DeviceCalibration or null)</li>
 * <li>7 测试报告：结果记录 (SqlJoinClause → its FileEntry)</li>
 * <li>8 测试报告：T 线结果 (SqlJoinClause → its BookmarkInfo list)</li>
 * <li>10 关于：连续点击图标 (buffered clicks → their count)</li>
 * <li>11 关于：点击次数达到 UNLOCK_CLICKS 时放行 (Predicate)</li>
 * <li>12 启动：清理任务的结果不再使用 (Consumer)</li>
 * </ol>
 * A null input maps to null (kind 4 and 5: an empty list).
 */
public final class RluResultMapper implements Function, io.reactivex.rxjava3.functions.Function, Predicate, Consumer {
    /** Taps on the About icon, each within the quick-click window of the last, that unlock the hidden entries. */
    public static final int UNLOCK_CLICKS = 5;

    public final int kind;

    public RluResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 4: {
                List<String> names = new ArrayList<>();
                if (input != null) {
                    for (Object name : (List) input) {
                        // A product without a name can't be picked, so it gets no row.
                        if (!TextUtils.isEmpty((String) name)) {
                            names.add((String) name);
                        }
                    }
                }
                return names;
            }
            case 5: {
                ProductRecord record = (ProductRecord) input;
                if (record == null) {
                    return new ArrayList();
                }
                return ((SampleQueries) ServiceLocator.getInstance().sampleQueries).getSamplesByTid(record.tid);
            }
            case 6: {
                List devices = (List) input;
                // The device query is ordered by update_time DESC, so the first row is the newest.
                return devices == null || devices.isEmpty() ? null : devices.get(0);
            }
            case 7:
                return input == null ? null : ((SqlJoinClause) input).entry;
            case 8:
                return input == null ? null : ((SqlJoinClause) input).items;
            case 10:
                return ((List) input).size();
            default:
                return input;
        }
    }

    @Override
    public final boolean test(Object input) {
        // kind 11: the count from kind 10.
        return ((Integer) input) >= UNLOCK_CLICKS;
    }

    @Override
    public final void accept(Object input) {
        // kind 12: the clear task's result needs no further handling.
    }
}
