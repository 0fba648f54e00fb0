/*
 * Narrows androidx Function to an untyped Object-to-Object mapping.
 */
package app.callback;

public interface Mapper extends androidx.arch.core.util.Function<Object, Object> {

    Object apply(Object v);
}
