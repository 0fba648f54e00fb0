// Stand-in for androidx.room.InvalidationTracker: keeps the live queries and re-runs those whose
// tables were written. Writes are reported by the database (the SQL of each executed write); the
// tables are collected and announced once no transaction is open on the writing thread.
// createLiveData(tables, inTransaction, callable) is also reached as b(...) (obfuscated name).
package androidx.room;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import room.RoomLiveData;

public class InvalidationTracker {

    /** Told the names (lower case) of the tables that changed. */
    public interface Observer {
        String[] getTables();

        void onInvalidated(Set<String> tables);
    }

    private static final Pattern WRITE = Pattern.compile(
            "^\\s*(?:INSERT(?:\\s+OR\\s+\\w+)?\\s+INTO|REPLACE\\s+INTO|UPDATE(?:\\s+OR\\s+\\w+)?|DELETE\\s+FROM)\\s+[`\"\\[]?(\\w+)",
            Pattern.CASE_INSENSITIVE);

    final RoomDatabase database;
    private final Set<Observer> observers = new CopyOnWriteArraySet<>();
    private final Set<String> pending = new HashSet<>();

    public InvalidationTracker(RoomDatabase database) {
        this.database = database;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** A LiveData that runs the callable while observed, and again after each change to tables. */
    public <T> RoomLiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        return new RoomLiveData<>(database, this, inTransaction, computeFunction, tableNames);
    }

    public <T> RoomLiveData<T> b(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        return createLiveData(tableNames, inTransaction, computeFunction);
    }

    /** Records the table an executed write touched; SQL that writes no table is ignored. */
    void onWrite(String sql) {
        if (sql == null) {
            return;
        }
        Matcher matcher = WRITE.matcher(sql);
        if (matcher.find()) {
            synchronized (pending) {
                pending.add(matcher.group(1).toLowerCase(Locale.ROOT));
            }
            if (!database.inTransaction()) {
                refresh();
            }
        }
    }

    /** Announces the tables written since the last call to the observers that watch them. */
    public void refresh() {
        Set<String> changed;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            changed = new HashSet<>(pending);
            pending.clear();
        }
        for (Observer observer : observers) {
            Set<String> hit = new HashSet<>();
            for (String table : observer.getTables()) {
                String name = table.toLowerCase(Locale.ROOT);
                if (changed.contains(name)) {
                    hit.add(name);
                }
            }
            if (!hit.isEmpty()) {
                observer.onInvalidated(hit);
            }
        }
    }

    /** Re-runs every live query, whatever changed. */
    public void notifyObserversByTableNames(String... tables) {
        synchronized (pending) {
            for (String table : tables) {
                pending.add(table.toLowerCase(Locale.ROOT));
            }
        }
        refresh();
    }
}
