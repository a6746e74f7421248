// Stand-in for the JoSQL library (not served by any registry): small working replacement that parses and runs SQL-like queries over plain Java objects.
package org.josql;

/**
 * A query text that could not be parsed.
 */
public class QueryParseException extends Exception {

    public QueryParseException(String message) {
        super(message);
    }
}
