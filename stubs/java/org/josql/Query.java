// Stand-in for the JoSQL library (not served by any registry): small working replacement that parses and runs SQL-like queries over plain Java objects.
package org.josql;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A query over a list of objects of one class:
 * <pre>
 * SELECT * FROM a.b.Class [WHERE condition] [ORDER BY property [ASC|DESC] {, property [ASC|DESC]}]
 * condition := term {OR term};  term := factor {AND factor}
 * factor    := ( condition ) | operand (= | != | &lt; | &lt;= | &gt; | &gt;=) operand | operand LIKE operand
 * operand   := property | 'text' | number | :variable
 * </pre>
 * Keywords are case-insensitive. A property is read through its getter (getX or isX) or else its
 * field. A number compared with text compares as numbers when the text is numeric. LIKE takes %
 * for any run of characters and _ for one. Null sorts first.
 */
public class Query {

    private interface Operand {
        Object value(Object o) throws Exception;
    }

    private interface Condition {
        boolean test(Object o) throws Exception;
    }

    private static final char WORD = 'w', STRING = 's', NUMBER = 'n', VARIABLE = 'v', SYMBOL = 'p';

    private static class Token {
        final char kind;
        final String text;

        Token(char kind, String text) {
            this.kind = kind;
            this.text = text;
        }
    }

    private final Map<String, Object> variables = new HashMap<>();
    private Class<?> fromClass;
    private Condition where;
    private final List<Operand> orderBy = new ArrayList<>();
    private final List<Boolean> descending = new ArrayList<>();

    private List<Token> tokens;
    private int pos;

    public void parse(String sql) throws QueryParseException {
        tokens = tokenize(sql);
        pos = 0;
        where = null;
        orderBy.clear();
        descending.clear();
        // Only SELECT * is accepted in this stub; JoSQL also takes a list of columns or
        // expressions to select.
        expectWord("select");
        expectSymbol("*");
        expectWord("from");
        Token name = next();
        try {
            fromClass = Class.forName(name.text);
        } catch (ClassNotFoundException e) {
            throw new QueryParseException("Unknown class: " + name.text);
        }
        if (acceptWord("where")) {
            where = condition();
        }
        if (acceptWord("order")) {
            expectWord("by");
            do {
                orderBy.add(property(next()));
                boolean desc = acceptWord("desc");
                if (!desc) {
                    acceptWord("asc");
                }
                descending.add(desc);
            } while (acceptSymbol(","));
        }
        // Anything left over fails here, so further clauses that JoSQL supports, such as GROUP BY,
        // LIMIT and EXECUTE ON, throw QueryParseException in this stub.
        if (pos < tokens.size()) {
            throw new QueryParseException("Unexpected '" + tokens.get(pos).text + "'");
        }
    }

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    public QueryResults execute(List objects) throws QueryExecutionException {
        if (fromClass == null) {
            throw new QueryExecutionException("No query parsed", null);
        }
        try {
            final List<Object[]> rows = new ArrayList<>();
            for (Object o : objects) {
                if (!fromClass.isInstance(o)) {
                    throw new QueryExecutionException("Not a " + fromClass.getName() + ": " + o, null);
                }
                if (where == null || where.test(o)) {
                    Object[] row = new Object[orderBy.size() + 1];
                    row[0] = o;
                    for (int i = 0; i < orderBy.size(); i++) {
                        row[i + 1] = orderBy.get(i).value(o);
                    }
                    rows.add(row);
                }
            }
            Collections.sort(rows, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    for (int i = 0; i < descending.size(); i++) {
                        int c = Query.compare(a[i + 1], b[i + 1]);
                        if (c != 0) {
                            return descending.get(i) ? -c : c;
                        }
                    }
                    return 0;
                }
            });
            List<Object> results = new ArrayList<>();
            for (Object[] row : rows) {
                results.add(row[0]);
            }
            return new QueryResults(results);
        } catch (QueryExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new QueryExecutionException(String.valueOf(e.getMessage()), e);
        }
    }

    // ---- parsing ----

    private Condition condition() throws QueryParseException {
        final Condition left = term();
        if (!acceptWord("or")) {
            return left;
        }
        final Condition right = condition();
        return new Condition() {
            @Override
            public boolean test(Object o) throws Exception {
                return left.test(o) || right.test(o);
            }
        };
    }

    private Condition term() throws QueryParseException {
        final Condition left = factor();
        if (!acceptWord("and")) {
            return left;
        }
        final Condition right = term();
        return new Condition() {
            @Override
            public boolean test(Object o) throws Exception {
                return left.test(o) && right.test(o);
            }
        };
    }

    private Condition factor() throws QueryParseException {
        if (acceptSymbol("(")) {
            Condition c = condition();
            expectSymbol(")");
            return c;
        }
        final Operand left = operand();
        final String op;
        if (acceptWord("like")) {
            op = "like";
        } else {
            Token t = next();
            op = t.text;
            // Only these six operators and LIKE are parsed here; JoSQL's IN, BETWEEN, IS NULL and
            // NOT throw QueryParseException in this stub.
            if (t.kind != SYMBOL || !Arrays.asList("=", "!=", "<", "<=", ">", ">=").contains(op)) {
                throw new QueryParseException("Expected a comparison, found '" + op + "'");
            }
        }
        final Operand right = operand();
        return new Condition() {
            @Override
            public boolean test(Object o) throws Exception {
                return matches(op, left.value(o), right.value(o));
            }
        };
    }

    private Operand operand() throws QueryParseException {
        final Token t = next();
        switch (t.kind) {
            case STRING:
                return constant(t.text);
            case NUMBER:
                return constant(Double.valueOf(t.text));
            case VARIABLE:
                return new Operand() {
                    @Override
                    public Object value(Object o) throws Exception {
                        if (!variables.containsKey(t.text)) {
                            throw new IllegalStateException("Variable :" + t.text + " is not set");
                        }
                        return variables.get(t.text);
                    }
                };
            default:
                return property(t);
        }
    }

    private static Operand constant(final Object value) {
        return new Operand() {
            @Override
            public Object value(Object o) {
                return value;
            }
        };
    }

    private Operand property(Token t) throws QueryParseException {
        if (t.kind != WORD) {
            throw new QueryParseException("Expected a property, found '" + t.text + "'");
        }
        final Member accessor = accessor(fromClass, t.text);
        return new Operand() {
            @Override
            public Object value(Object o) throws Exception {
                return accessor instanceof Method ? ((Method) accessor).invoke(o) : ((Field) accessor).get(o);
            }
        };
    }

    /**
     * A dotted name such as a.b is looked up here as one getter or field, so it fails; JoSQL
     * follows each part of the name in turn.
     */
    private static Member accessor(Class<?> c, String name) throws QueryParseException {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String method : new String[]{"get" + cap, "is" + cap}) {
            try {
                return c.getMethod(method);
            } catch (NoSuchMethodException ignored) {
                // try the next form
            }
        }
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new QueryParseException("No property " + name + " in " + c.getName());
    }

    private Token next() throws QueryParseException {
        if (pos >= tokens.size()) {
            throw new QueryParseException("Unexpected end of query");
        }
        return tokens.get(pos++);
    }

    private boolean acceptWord(String word) {
        if (pos < tokens.size() && tokens.get(pos).kind == WORD && tokens.get(pos).text.equalsIgnoreCase(word)) {
            pos++;
            return true;
        }
        return false;
    }

    private boolean acceptSymbol(String symbol) {
        if (pos < tokens.size() && tokens.get(pos).kind == SYMBOL && tokens.get(pos).text.equals(symbol)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expectWord(String word) throws QueryParseException {
        if (!acceptWord(word)) {
            throw new QueryParseException("Expected " + word.toUpperCase());
        }
    }

    private void expectSymbol(String symbol) throws QueryParseException {
        if (!acceptSymbol(symbol)) {
            throw new QueryParseException("Expected '" + symbol + "'");
        }
    }

    private static List<Token> tokenize(String s) throws QueryParseException {
        List<Token> out = new ArrayList<>();
        int i = 0;
        int n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                // '' inside a string stands for one quote
                StringBuilder sb = new StringBuilder();
                for (i++; ; i++) {
                    if (i >= n) {
                        throw new QueryParseException("Unclosed string at " + start);
                    }
                    if (s.charAt(i) != '\'') {
                        sb.append(s.charAt(i));
                    } else if (i + 1 < n && s.charAt(i + 1) == '\'') {
                        sb.append('\'');
                        i++;
                    } else {
                        i++;
                        break;
                    }
                }
                out.add(new Token(STRING, sb.toString()));
            } else if (Character.isDigit(c)) {
                while (i < n && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                    i++;
                }
                out.add(new Token(NUMBER, s.substring(start, i)));
            } else if (Character.isJavaIdentifierStart(c) || c == ':') {
                i++;
                while (i < n && (Character.isJavaIdentifierPart(s.charAt(i)) || s.charAt(i) == '.')) {
                    i++;
                }
                out.add(c == ':' ? new Token(VARIABLE, s.substring(start + 1, i)) : new Token(WORD, s.substring(start, i)));
            } else if ("<>!".indexOf(c) >= 0 && i + 1 < n && s.charAt(i + 1) == '=') {
                i += 2;
                out.add(new Token(SYMBOL, s.substring(start, i)));
            } else if ("=<>(),*".indexOf(c) >= 0) {
                i++;
                out.add(new Token(SYMBOL, String.valueOf(c)));
            } else {
                // Characters not listed above, such as +, - and /, throw here, so the arithmetic
                // and negative numbers that JoSQL allows can't be written in this stub.
                throw new QueryParseException("Unexpected '" + c + "' at " + i);
            }
        }
        return out;
    }

    // ---- evaluation ----

    private static boolean matches(String op, Object a, Object b) {
        if (op.equals("like")) {
            return a != null && b != null && likePattern(b.toString()).matcher(a.toString()).matches();
        }
        if (a == null || b == null) {
            boolean same = a == b;
            return op.equals("=") ? same : op.equals("!=") && !same;
        }
        int c = compare(a, b);
        switch (op) {
            case "=":
                return c == 0;
            case "!=":
                return c != 0;
            case "<":
                return c < 0;
            case "<=":
                return c <= 0;
            case ">":
                return c > 0;
            default:
                return c >= 0;
        }
    }

    /**
     * Orders two values: null first, numbers (and numeric text beside a number) by value, values of
     * one comparable class by their own order, anything else by its text.
     */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number || b instanceof Number) {
            Double x = toDouble(a);
            Double y = toDouble(b);
            if (x != null && y != null) {
                return Double.compare(x, y);
            }
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Double toDouble(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.valueOf(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Pattern likePattern(String like) {
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : like.toCharArray()) {
            if (c == '%' || c == '_') {
                regex.append(Pattern.quote(literal.toString())).append(c == '%' ? ".*" : ".");
                literal.setLength(0);
            } else {
                literal.append(c);
            }
        }
        regex.append(Pattern.quote(literal.toString()));
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }
}
