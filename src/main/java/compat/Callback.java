package compat;

/**
 * Callback handed to SampleQueries with a context and a name; only stored.
 */
public interface Callback {
}
