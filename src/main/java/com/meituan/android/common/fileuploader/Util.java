/*
 * Blocking I/O helpers for the upload flow: packing one file into a single-entry zip, POSTing a
 * JSON body and reading the reply as text, and PUTting a file's bytes to a URL. Failures inside
 * the bodies come back as false or null instead of exceptions. Each HTTP helper opens its own
 * HttpURLConnection with 10-second connect and read timeouts and disconnects it in finally. Each
 * method first lets PatchProxy handle the call when isSupport returns true.
 */
package com.meituan.android.common.fileuploader;

import android.text.TextUtils;

import com.meituan.metrics.traffic.a.b_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class Util {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ten seconds in milliseconds, the figure the connections below pass directly for both
     * timeouts.
     */
    private static final int TIME_OUT = 10000;

    public Util() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "712bd103c617fac120af3dd49fd59321", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "712bd103c617fac120af3dd49fd59321", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns false for an empty path or a missing source, and deletes any existing target before
     * writing. The entry is named by the source's file name alone, e.g. /a/b/log.txt is stored as
     * log.txt. True is returned once the copy loop ends, and the finally block still runs
     * afterwards to complete the archive; a failure there is only printed.
     */
    public static boolean compress(String originFilePath, String targetFilePath) {
        if (PatchProxy.isSupport(new Object[]{originFilePath, targetFilePath}, null, changeQuickRedirect, true, "7ca305370ab36884d28a91ab5fc77845", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{originFilePath, targetFilePath}, null, changeQuickRedirect, true, "7ca305370ab36884d28a91ab5fc77845", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(originFilePath) || TextUtils.isEmpty(targetFilePath)) {
            return false;
        } else {
            File originFile = new File(originFilePath);
            if (!originFile.exists()) {
                return false;
            }
            File targetFile = new File(targetFilePath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            ZipOutputStream zipOutputStream = null;
            FileInputStream fileInputStream = null;
            try {
                zipOutputStream = new ZipOutputStream(new FileOutputStream(targetFilePath));
                zipOutputStream.putNextEntry(new ZipEntry(originFile.getName()));
                fileInputStream = new FileInputStream(originFile);
                byte[] buffer = new byte[8192];
                while (true) {
                    // read may return fewer than 8192 bytes and returns -1 at end of file, so only
                    // length bytes are written per pass.
                    int length = fileInputStream.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, length);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (zipOutputStream != null) {
                    try {
                        // Closing the entry and then the stream writes the zip's closing records;
                        // without them the archive on disk would be incomplete even though true
                        // was returned.
                        zipOutputStream.closeEntry();
                        zipOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * POSTs params as one JSON object and returns the response body as text. Any status other than
     * 200 is read from the error stream, so callers still see server error payloads. Any
     * exception, such as a timeout or unknown host, gives null.
     */
    public static String request(String urlStr, Map<String, String> params) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{urlStr, params}, null, changeQuickRedirect, true, "3000a1aea7a839409a00c37cb6e19392", 4611686018427387904L, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlStr, params}, null, changeQuickRedirect, true, "3000a1aea7a839409a00c37cb6e19392", new Class[]{String.class, Map.class}, String.class);
        }
        InputStream inputStream = null;
        DataOutputStream dataOutputStream = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) b_2.a(new URL(urlStr).openConnection());
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json");
            // Opening the output stream connects, so every setRequestProperty call has to come
            // before it; HttpURLConnection rejects header changes after connecting.
            dataOutputStream = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null or empty key or value are skipped, e.g.
                    // {contentType=application/zip, fileNamePrefix=""} sends
                    // {"contentType":"application/zip"}.
                    if (!(entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue()))) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    // getBytes uses the platform default charset, UTF-8 on Android, matching the
                    // Charset header.
                    dataOutputStream.write(jsonObject.toString().getBytes());
                }
            }
            // getResponseCode finishes sending the body and waits for the status. When the error
            // stream is null, streamToString returns null, so the whole call returns null.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }
            return streamToString(inputStream);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // Streams are closed before disconnect, each in its own try so a failing close does
            // not stop the others.
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * PUTs the zip bytes as the raw body and returns true only for status 200, so 201 or 204 also
     * count as failure. An empty path, a missing file or any exception returns false.
     */
    public static boolean reportFile(String url, String zipFilePath) {
        if (PatchProxy.isSupport(new Object[]{url, zipFilePath}, null, changeQuickRedirect, true, "31126ca0018f4db179e29013cddc261a", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url, zipFilePath}, null, changeQuickRedirect, true, "31126ca0018f4db179e29013cddc261a", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        if (TextUtils.isEmpty(zipFilePath)) {
            return false;
        }
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            return false;
        }
        DataOutputStream dataOutputStream = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) b_2.a(new URL(url).openConnection());
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("content-type", "application/zip");
            dataOutputStream = new DataOutputStream(conn.getOutputStream());
            FileInputStream fileInputStream = new FileInputStream(zipFile);
            // Only count bytes are written per pass since read can return a partial chunk; -1
            // marks end of file.
            byte[] buffer = new byte[4096];
            while (true) {
                int count = fileInputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                dataOutputStream.write(buffer, 0, count);
            }
            fileInputStream.close();
            // Flush pushes buffered bytes out before getResponseCode completes the request and
            // reads the status.
            dataOutputStream.flush();
            if (conn.getResponseCode() == 200) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end into memory, closes it and decodes the bytes with the default
     * charset. Any exception, including one from a null stream, is swallowed and leaves str null,
     * which request then returns. request's finally closes the stream again, which has no further
     * effect.
     */
    private static String streamToString(InputStream inputStream) {
        String str = null;
        if (PatchProxy.isSupport(new Object[]{inputStream}, null, changeQuickRedirect, true, "ff8a452ba5a4589f6ae8a352a9572fad", 4611686018427387904L, new Class[]{InputStream.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{inputStream}, null, changeQuickRedirect, true, "ff8a452ba5a4589f6ae8a352a9572fad", new Class[]{InputStream.class}, String.class);
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
            inputStream.close();
            byte[] data = byteArrayOutputStream.toByteArray();
            str = new String(data);
        } catch (Exception e) {
        }
        return str;
    }
}
