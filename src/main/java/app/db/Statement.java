/*
 * Bindable statement that can also be executed, returning an int or a long.
 */
package app.db;

public interface Statement extends BindableStatement {
    int executeUpdateDelete();

    long executeInsert();
}
