// Stand-in for the JoSQL library (not served by any registry): small working replacement that parses and runs SQL-like queries over plain Java objects.
package org.josql;

/**
 * A query that could not be run over the objects given.
 */
public class QueryExecutionException extends Exception {

    public QueryExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
