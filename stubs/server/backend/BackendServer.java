// Stand-in for the app's backend server, which can't be had here: a plain HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver only) that answers the app's form POSTs from the state it keeps in memory (Store).
// Point the app at it with the system property welbetra.site = baseUrl() (read by app.config.ApiConfig.siteUrl).
//
// Routing: a map path -> Handler. A handler gets the request's form fields (query string and
// application/x-www-form-urlencoded body, or a flat JSON object body) and returns a Map/List (sent as JSON) or a String
// (sent as is; as text/html when it starts with <!DOCTYPE html).
// Unknown paths answer 404; a handler's exception answers 500.
// Add endpoints with route(path, handler), e.g. in a class like SessionApi.register(server).
//
// Start: java -cp <classes> backend.BackendServer [port]   (no port or 0 = any free port; prints the base URL)
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    /** ApiConfig.mobileApiBaseUrl = siteUrl + MOBILE. */
    public static final String MOBILE = "/ws/mobile/v5";

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        /** The form field, or "" when absent. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public BackendServer() {
        this(new Store());
    }

    public BackendServer(Store store) {
        this.store = store;
        SessionApi.register(this);
        EkoApi.register(this);
        SettlementApi.register(this);
        KycApi.register(this);
        IpayApi.register(this);
        RechargeApi.register(this);
        WalletApi.register(this);
        ReportsApi.register(this);
        RblApi.register(this);
        SpApi.register(this);
        SettingsApi.register(this);
        ProfileApi.register(this);
        UpiApi.register(this);
        StartApi.register(this);
        DmtApi.register(this);
        BillApi.register(this);
        UpiPayApi.register(this);
    }

    public Store store() {
        return store;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts on any free port; returns the base URL. */
    public String start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1:port (0 = any free port); returns the base URL "http://127.0.0.1:port". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain", "Not Found: " + path);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            } else if (type.startsWith("application/json") && body.trim().startsWith("{")) {
                new com.google.gson.Gson().<Map<String, Object>>fromJson(body, Map.class).forEach((k, v) -> params.put(k, String.valueOf(v)));
            }
            Object answer;
            synchronized (store) {
                answer = handler.handle(new Request(exchange.getRequestMethod(), path, params));
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) answer);
            } else if (answer instanceof Map || answer instanceof List) {
                send(exchange, 200, "application/json; charset=utf-8", Json.write(answer));
            } else {
                String text = String.valueOf(answer);
                send(exchange, 200, (text.startsWith("<!DOCTYPE html") ? "text/html" : "text/plain") + "; charset=utf-8", text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "Internal Server Error: " + e);
        } finally {
            exchange.close();
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer();
        System.out.println(server.start(port));
    }
}
