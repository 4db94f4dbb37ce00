// Stand-in for the remote config (Horn) server, a service the app can't reach here: a small HTTP
// server on localhost that answers GET /config/{type} with the config a test put for the type
// (404 when it holds none), with the type's poll interval in the Horn-Poll-Interval header, and
// keeps the source (horn_source) of each request it was sent.
package hornserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HornServer {
    private final Map<String, String> configs = new HashMap<>();
    private final Map<String, Integer> pollIntervals = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    /** Starts on a free port of 127.0.0.1. */
    public synchronized HornServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the client's horn_server_url setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Holds config for type (null: none), polled every pollInterval ticks (0: not polled). */
    public synchronized HornServer put(String type, String config, int pollInterval) {
        if (config == null) {
            configs.remove(type);
        } else {
            configs.put(type, config);
        }
        pollIntervals.put(type, pollInterval);
        return this;
    }

    /** The requests served so far, as "type:horn_source". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String type = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/config/".length()), "UTF-8");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String config;
        Integer poll;
        synchronized (this) {
            requests.add(type + ":" + query.get("horn_source"));
            config = configs.get(type);
            poll = pollIntervals.get(type);
        }
        if (config == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = config.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("Horn-Poll-Interval", String.valueOf(poll == null ? 0 : poll));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
