/*
 * Creates an OpenHelper from a SampleQueries instance.
 */
package app.db;

import app.dao.SampleQueries;

public interface OpenHelperFactory {
    OpenHelper create(SampleQueries dbHolder);
}
