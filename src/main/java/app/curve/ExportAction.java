package app.curve;

import java.util.List;
import java.util.concurrent.Callable;

import app.dao.ProductQueries;
import app.di.ServiceLocator;

/**
 * 曲线界面：删除已选的曲线（确认对话框的后台任务）
 *
 * <p>The list holds the FileNode rows chosen in CurveActivity. Their product and sample rows are
 * removed by ProductQueries.replaceCurveRecords; the result is the number of curves handled.</p>
 */
public final class ExportAction implements Callable<Object> {
    public final List items;

    public ExportAction(List items) {
        this.items = items;
    }

    @Override
    public final Object call() {
        ProductQueries.replaceCurveRecords((ProductQueries) ServiceLocator.getInstance().productQueries, items);
        return items.size();
    }
}
