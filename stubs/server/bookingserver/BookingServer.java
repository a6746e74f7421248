// Stand-in for the booking server that the app's Retrofit interfaces (service/Api*.java) talk to,
// which can't be had: a small working replacement over the data in stubs/server/seed.json and
// what the app sends it. It answers in the app's ApiResult envelope: {"code", "message", "content"},
// code 100 meaning success (ApiCodeEnum.SUCCESS).
package bookingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BookingServer {

    /** Success code of the envelope (the app's ApiCodeEnum.SUCCESS). */
    public static final int SUCCESS = 100;
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A handler answers one call with the envelope's content, or throws Fail. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refusal: the envelope carries this code and message instead of content. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(500, message);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(normalize(path));
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(normalize(path).substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(normalize(path).substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public BookingServer(Store store) {
        this.store = store;
        Routes.registerAll(this);
    }

    /** Registers a handler; the path may hold {name} segments and is matched after normalize(). */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** Collapses repeated slashes and drops the blanks some of the app's paths end with. */
    static String normalize(String path) {
        String p = path.trim().replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = normalize(URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8"));
            Call call = new Call(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()),
                    body(ex.getRequestBody()), ex.getRequestHeaders(), store);
            Route found = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(call.method) && m.matches()) {
                    for (int i = 0; i < r.names.size(); i++) {
                        call.vars.put(r.names.get(i), m.group(i + 1));
                    }
                    found = r;
                    break;
                }
            }
            if (found == null) {
                status = 404;
                envelope.addProperty("code", 404);
                envelope.addProperty("message", "no such endpoint: " + call.method + " " + path);
            } else {
                Object content = found.handler.handle(call);
                // Content before message: the app reads one answer as raw text that starts this way.
                envelope.addProperty("code", SUCCESS);
                envelope.add("content", content == null ? JsonNull.INSTANCE : GSON.toJsonTree(content));
                envelope.addProperty("message", "成功");
            }
        } catch (Call.Unauthorized e) {
            status = 401;
            envelope.addProperty("code", 401);
            envelope.addProperty("message", e.getMessage());
        } catch (Fail e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (Exception e) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("message", String.valueOf(e));
        }
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static JsonElement body(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String text = buf.toString("UTF-8").trim();
        if (text.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        // A multipart upload (or any text that isn't JSON) is kept as it came.
        return text.startsWith("{") || text.startsWith("[") ? JsonParser.parseString(text) : new JsonPrimitive(text);
    }

    /** Starts the server: args [port] [seed file]; the port defaults to 8090. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String seed = args.length > 1 ? args[1] : Store.DEFAULT_SEED;
        int bound = new BookingServer(Store.load(seed)).start(port);
        System.out.println("booking server on http://127.0.0.1:" + bound + "/");
    }
}
