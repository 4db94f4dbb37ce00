package com.sankuai.model.userlocked;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the model SDK's request base (com.sankuai.model): sends the request the subclass
 * builds, reads the JSON answer, and hands it to convertData, processData and saveData in turn.
 */
public abstract class RxRequest {

    public abstract HttpUriRequest createRequest();

    public abstract Object convertData(JsonElement jsonElement) throws IOException;

    public void processData(Object data) {
    }

    public void saveData(Object data) {
    }

    /** The key of the answer's payload. */
    public String getDataKey() {
        return "data";
    }

    /** The server's error: its message (or the element's text) as an IOException. */
    public void handleError(JsonElement error) throws IOException {
        String message = error.toString();
        if (error.isJsonObject()) {
            JsonObject object = error.getAsJsonObject();
            if (object.has("message")) {
                message = object.get("message").getAsString();
            }
        }
        throw new IOException(message);
    }

    /** Sends the request on the calling thread and returns the converted data. */
    public Object execute() throws IOException {
        JsonElement json = send(createRequest());
        Object data = convertData(json);
        processData(data);
        saveData(data);
        return data;
    }

    protected static JsonElement send(HttpUriRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        connection.setRequestMethod(request.getMethod());
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            if (entity != null) {
                connection.setDoOutput(true);
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(EntityUtils.toByteArray(entity));
                }
            }
        }
        try {
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new JsonParser().parse(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
