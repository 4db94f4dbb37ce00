// Stand-in for the log (Logan) server, a service the app can't reach here: a small HTTP server on
// localhost that takes POST /logan/upload?date=yyyy-MM-dd&unionId=... with the day's log file as
// the body and keeps it under the device/user and day; while a test has it refusing, it answers 503
// and keeps nothing. The app's log finds it through the setting "logan.host" (a system property),
// which start() points here.
package loganserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LoganServer {
    /** The log's server setting (networklog.a reads it). */
    public static final String HOST_PROPERTY = "logan.host";

    /** "unionId date" -> the log sent for it, the latest */
    private final Map<String, String> logs = new LinkedHashMap<>();
    private boolean refusing;
    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 and points the log's setting here. */
    public synchronized LoganServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/logan/upload", this::handle);
        server.start();
        System.setProperty(HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** While refusing, uploads are answered 503 and not kept. */
    public synchronized void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    /** The log of the day (yyyy-MM-dd) sent for the device or user (null: sent with none), or null. */
    public synchronized String log(String unionId, String date) {
        return logs.get(unionId + " " + date);
    }

    private void handle(HttpExchange exchange) throws IOException {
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
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        int status;
        synchronized (this) {
            String date = query.get("date");
            if (!"POST".equals(exchange.getRequestMethod()) || date == null || date.isEmpty()) {
                status = 400;
            } else if (refusing) {
                status = 503;
            } else {
                logs.put(query.get("unionId") + " " + date, new String(body.toByteArray(), StandardCharsets.UTF_8));
                status = 200;
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
