// Part of the booking-server stand-in (see BookingServer): one request as the handlers see it.
package bookingserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Call {

    /** No valid session token: answered with HTTP 401, which sends the app back to login. */
    static final class Unauthorized extends RuntimeException {
        Unauthorized() {
            super("请重新登录");
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> vars = new HashMap<>();
    public final Map<String, String> query;
    public final JsonElement body;
    private final Map<String, List<String>> headers;
    private final Store store;

    Call(String method, String path, Map<String, String> query, JsonElement body,
         Map<String, List<String>> headers, Store store) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.headers = headers;
        this.store = store;
    }

    /** A path variable ({name} in the route). */
    public String var(String name) {
        return vars.get(name);
    }

    /** A query parameter, or null. */
    public String q(String name) {
        return query.get(name);
    }

    /** The JSON body as an object (empty when there is none). */
    public JsonObject json() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The signed-in account of this call's token (company "Authorization", personal "token"), or null. */
    public JsonObject account() {
        for (String h : new String[]{"Authorization", "token"}) {
            JsonObject a = store.session(header(h));
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** The signed-in account; refuses the call with 401 when there is none. */
    public JsonObject user() {
        JsonObject a = account();
        if (a == null) {
            throw new Unauthorized();
        }
        return a;
    }
}
