package database;

import app.db.SupportDatabase;

/**
 * Wraps a database so each SQL it runs can be reported; the logging lambda only touches
 * database to check it is still there.
 */
public final class DatabaseHolder {
    public final SupportDatabase database;

    public DatabaseHolder(SupportDatabase database) {
        this.database = database;
    }
}
