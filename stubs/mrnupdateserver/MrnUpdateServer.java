// Stand-in for the MRN bundle update service and the MRN debug server, services the app can't reach
// here: a small HTTP server on localhost. POST /appupdate/mrn/checkUpdateV3 (the address the tree's
// IMRNCheckUpdate names) answers, for the bundles the request lists (and the names of its
// "bundleNames" header), the newest version a test published when it is newer than the one the
// app holds, with the address and md5 of its archive; and the versions a test retired that the app
// holds, to delete. GET /bundles/{name}/{version}.zip serves the archive it zipped from the files
// the test gave. GET /index.config answers the debug page config a test put (404 without one).
package mrnupdateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MrnUpdateServer {

    private static final class Published {
        final String name;
        final String version;
        final byte[] zip;
        final String md5;
        final String contentMd5;

        Published(String name, String version, byte[] zip, String contentMd5) {
            this.name = name;
            this.version = version;
            this.zip = zip;
            this.md5 = md5(zip);
            this.contentMd5 = contentMd5;
        }
    }

    /** name -> version -> archive */
    private final Map<String, Map<String, Published>> bundles = new LinkedHashMap<>();
    /** name -> retired versions */
    private final Map<String, List<String>> retired = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private String debugConfig;
    private HttpServer server;

    public synchronized MrnUpdateServer start() throws IOException {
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

    /** The server's root, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Publishes a bundle version: an archive of a folder holding bundle.json (name, version and
     * {@code meta}'s fields) and the files given (path -> text).
     */
    public synchronized void publish(String name, String version, Map<String, String> files) {
        try {
            JSONObject meta = new JSONObject().put("name", name).put("version", version);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            StringBuilder content = new StringBuilder(meta.toString());
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                String folder = name + "_" + version + "/";
                zip.putNextEntry(new ZipEntry(folder + "bundle.json"));
                zip.write(meta.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                for (Map.Entry<String, String> file : files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(folder + file.getKey()));
                    zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                    content.append(file.getKey()).append(file.getValue());
                }
            }
            bundles.computeIfAbsent(name, k -> new LinkedHashMap<>())
                    .put(version, new Published(name, version, bytes.toByteArray(), md5(content.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app is to delete this version when it holds it. */
    public synchronized void retire(String name, String version) {
        retired.computeIfAbsent(name, k -> new ArrayList<>()).add(version);
    }

    /** The debug page config the debug server answers at /index.config. */
    public synchronized void setDebugConfig(String json) {
        debugConfig = json;
    }

    /** The requests it was sent: method, path and query. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        int code = 404;
        byte[] answer = new byte[0];
        String type = "application/json";
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            try {
                if (path.equals("/appupdate/mrn/checkUpdateV3") && exchange.getRequestMethod().equals("POST")) {
                    answer = checkUpdate(new JSONObject(new String(body, StandardCharsets.UTF_8)),
                            exchange.getRequestHeaders().getFirst("bundleNames")).toString().getBytes(StandardCharsets.UTF_8);
                    code = 200;
                } else if (path.startsWith("/bundles/") && path.endsWith(".zip")) {
                    String[] parts = path.substring("/bundles/".length(), path.length() - ".zip".length()).split("/");
                    Map<String, Published> versions = parts.length == 2 ? bundles.get(parts[0]) : null;
                    Published published = versions == null ? null : versions.get(parts[1]);
                    if (published != null) {
                        answer = published.zip;
                        type = "application/zip";
                        code = 200;
                    }
                } else if (path.equals("/index.config") && debugConfig != null) {
                    answer = debugConfig.getBytes(StandardCharsets.UTF_8);
                    code = 200;
                }
            } catch (JSONException e) {
                code = 400;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private JSONObject checkUpdate(JSONObject request, String namesHeader) throws JSONException {
        Map<String, String> held = new LinkedHashMap<>();
        JSONArray local = request.optJSONArray("bundles");
        for (int i = 0; local != null && i < local.length(); i++) {
            held.put(local.getJSONObject(i).getString("id"), local.getJSONObject(i).getString("version"));
        }
        List<String> asked = new ArrayList<>(held.keySet());
        if (namesHeader != null) {
            for (String name : namesHeader.split(",")) {
                if (!name.trim().isEmpty() && !asked.contains(name.trim())) {
                    asked.add(name.trim());
                }
            }
        }
        JSONArray offered = new JSONArray();
        for (String name : asked) {
            Published newest = null;
            Map<String, Published> versions = bundles.get(name);
            for (Published p : versions == null ? new ArrayList<Published>() : versions.values()) {
                if (newest == null || compare(p.version, newest.version) > 0) {
                    newest = p;
                }
            }
            String have = held.get(name);
            if (newest != null && (have == null || compare(newest.version, have) > 0)) {
                offered.put(new JSONObject()
                        .put("bundleName", newest.name)
                        .put("bundleVersion", newest.version)
                        .put("version", newest.version)
                        .put("zip0zip9Url", url() + "bundles/" + newest.name + "/" + newest.version + ".zip")
                        .put("md5Zip0Zip9", newest.md5)
                        .put("md5Zip0", newest.contentMd5));
            }
        }
        JSONArray delete = new JSONArray();
        for (Map.Entry<String, String> entry : held.entrySet()) {
            List<String> versions = retired.get(entry.getKey());
            if (versions != null && versions.contains(entry.getValue())) {
                delete.put(new JSONObject().put("id", entry.getKey()).put("version", entry.getValue()));
            }
        }
        return new JSONObject().put("code", 0).put("message", "ok")
                .put("body", new JSONObject().put("bundles", offered).put("bundlesToDel", delete));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
