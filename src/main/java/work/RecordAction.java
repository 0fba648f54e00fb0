package work;

import java.util.List;
import java.util.concurrent.Callable;

import app.dao.ResultRepository;
import app.di.ServiceLocator;

/**
 * Background work on a list of records. kind 6 (记录界面：删除已选的记录) deletes each
 * SqlJoinClause's result row, its detail rows and its photo through ResultRepository.saveItems,
 * and returns the number of records handled.
 */
public final class RecordAction implements Callable<Object> {
    public final int kind;
    public final List items;

    public RecordAction(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (kind) {
            default: {
                ResultRepository.saveItems((ResultRepository) ServiceLocator.getInstance().repository, items);
                return items.size();
            }
        }
    }
}
