/*
 * Pairs SQL text with a step that binds its arguments onto a statement.
 */
package app.db;

public interface Query{
    String getSql();

    void bindTo(BindableStatement statement);
}
