// Stand-in for the bank discount service (a pay-side server the app can't reach here): a small
// HTTP server on localhost that answers the discount pages' bank list from memory, marking the
// banks the request names (comma-separated) as chosen, or every bank when it names none; and the
// discount search over the credit cards and shops it holds.
package conchserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DiscountServer {
    private final Gson gson = new Gson();
    private final List<String> banks;
    private HttpServer server;
    private final List<String> creditCards = new ArrayList<>();
    private final List<String> shops = new ArrayList<>();

    public DiscountServer(String... bankNames) {
        banks = new ArrayList<>(Arrays.asList(bankNames));
    }

    /** Starts on a free port of 127.0.0.1. */
    public synchronized DiscountServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the app's pay settings point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For tests: a credit card with discounts that the search can find. */
    public synchronized DiscountServer addCreditCard(String name) {
        creditCards.add(name);
        return this;
    }

    /** For tests: a shop with discounts that the search can find. */
    public synchronized DiscountServer addShop(String name) {
        shops.add(name);
        return this;
    }

    /** The names holding the keyword, ignoring case, in the order they were added. */
    private static List<String> matching(List<String> names, String keyword) {
        List<String> found = new ArrayList<>();
        for (String name : names) {
            if (keyword != null && name.toLowerCase().contains(keyword.toLowerCase())) {
                found.add(name);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(readBody(exchange.getRequestBody())));
        Map<String, Object> reply;
        if ("/conch/discount/banks".equals(exchange.getRequestURI().getPath())) {
            String chosen = form.get("selectedBanks");
            List<String> picked = chosen == null || chosen.isEmpty() ? banks : Arrays.asList(chosen.split(","));
            List<Map<String, Object>> bankInfos = new ArrayList<>();
            for (String bank : banks) {
                bankInfos.add(map("bankName", bank, "selected", picked.contains(bank)));
            }
            reply = map("status", "success", "data", map("title", "Banks with discounts", "bankInfos", bankInfos));
        } else if ("/conch/discount/pois".equals(exchange.getRequestURI().getPath())) {
            synchronized (this) {
                List<Map<String, Object>> pois = new ArrayList<>();
                for (String shop : shops) {
                    pois.add(map("name", shop));
                }
                reply = map("status", "success", "data", map("titleName", shops.size() + " shops with bank discounts",
                        "poiInfos", pois, "labelList", banks, "hasMore", 0));
            }
        } else if ("/conch/discount/search".equals(exchange.getRequestURI().getPath())) {
            String keyword = form.get("keyword");
            String range = form.getOrDefault("rangeType", "1");
            synchronized (this) {
                reply = map("status", "success", "data", map(
                        "cards", "2".equals(range) ? new ArrayList<String>() : matching(creditCards, keyword),
                        "shops", "3".equals(range) ? new ArrayList<String>() : matching(shops, keyword)));
            }
        } else {
            reply = map("status", "fail", "error", map("code", 404, "message", "Unknown request"));
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
