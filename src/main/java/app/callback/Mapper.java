package app.callback;

/**
 * Single-method function from one object to another.
 */
public interface Mapper {

    Object apply(Object v);
}
