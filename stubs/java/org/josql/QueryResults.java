// Stand-in for the JoSQL library (not served by any registry): small working replacement that parses and runs SQL-like queries over plain Java objects.
package org.josql;

import java.util.List;

/**
 * The objects a query selected, in its order.
 */
public class QueryResults {

    private final List results;

    QueryResults(List results) {
        this.results = results;
    }

    public List getResults() {
        return results;
    }
}
