// Stand-in for the ad resource service (a server the app can't reach here): a small HTTP server on
// localhost that offers the resource package a test puts (its files zipped here, the MD5 and the
// download URL computed from them) at /baymax/resource/getpackageinfo.bin, and the zip itself at
// /zip/{name}; with no package it answers 404.
package adserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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

public final class MidasResourceServer {
    private HttpServer server;
    private String version;
    private byte[] zip;
    private final List<Map<String, String>> cells = new ArrayList<>();

    public synchronized MidasResourceServer start() throws IOException {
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

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Offers version, holding the files (path to text); each file named *.cell is a Picasso cell. */
    public synchronized MidasResourceServer put(String version, Map<String, String> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        cells.clear();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
                if (file.getKey().endsWith(".cell")) {
                    Map<String, String> cell = new LinkedHashMap<>();
                    String name = file.getKey().substring(file.getKey().lastIndexOf('/') + 1);
                    cell.put("cellName", name.substring(0, name.length() - ".cell".length()));
                    cell.put("filePath", file.getKey());
                    cells.add(cell);
                }
            }
        }
        this.version = version;
        this.zip = bytes.toByteArray();
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        synchronized (this) {
            if (version != null && path.equals("/baymax/resource/getpackageinfo.bin")) {
                Map<String, Object> info = new LinkedHashMap<>();
                String name = "midas_" + version + ".zip";
                info.put("version", version);
                info.put("downloadUrl", baseUrl() + "/zip/" + name);
                info.put("md5", md5(zip));
                info.put("zipFileName", name);
                info.put("views", new ArrayList<>());
                info.put("cells", new ArrayList<>(cells));
                body = new Gson().toJson(info).getBytes(StandardCharsets.UTF_8);
            } else if (version != null && path.equals("/zip/midas_" + version + ".zip")) {
                body = zip;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
