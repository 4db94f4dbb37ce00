package com.dianping.networklog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Front of the local log (Logan): lines are written with a type and tags to the file of the day in
 * the log folder (named by the day's start in millis, as LoganTestActivity reads it; lines written
 * before the folder is known wait, the last 500, until it is). An upload sends the files of the
 * days asked for to the log server (the setting "logan.host") and tells LogConfig's send callback
 * how each day went.
 */
public final class Logan {

    /** The day's log was sent and the log server took it. */
    public static final int SEND_DONE = -101;
    /** There is no log of the day to send. */
    public static final int SEND_NO_FILE = -102;
    /** The log server refused the day's log. */
    public static final int SEND_REFUSED = -103;
    /** The log server could not be reached. */
    public static final int SEND_FAILED = -104;

    /** The log server's base URL setting. */
    public static final String HOST_PROPERTY = "logan.host";

    private static final int MAX = 500;
    private static final List<String> LINES = new ArrayList<>();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "logan-send");
        t.setDaemon(true);
        return t;
    });
    private static Context context;
    private static File logDir;
    private static int type;

    private Logan() {
    }

    /** Sets the log up in the app's files folder. */
    public static synchronized void a(Context ctx, int logType) {
        context = ctx == null ? null : ctx.getApplicationContext();
        type = logType;
        if (context != null) {
            logDir = new File(context.getFilesDir(), "logan");
            logDir.mkdirs();
            b();
        }
    }

    public static void a(String msg, int logType) {
        a(msg, logType, new String[0]);
    }

    public static synchronized void a(String msg, int logType, String[] tags) {
        if (LINES.size() >= MAX) {
            LINES.remove(0);
        }
        StringBuilder line = new StringBuilder().append(logType).append(' ');
        if (tags != null) {
            for (String tag : tags) {
                line.append('[').append(tag).append(']');
            }
        }
        LINES.add(line.append(' ').append(msg).toString());
        Log.d("networklog", String.valueOf(msg));
        b();
    }

    /**
     * Asks for the logs of the given days ("yyyy-MM-dd"; none given: today's) to be uploaded for
     * this device or user. The upload runs off the caller's thread; the send callback is told each
     * day's outcome on the main thread.
     */
    public static void a(String[] days, String unionId) {
        b();
        final List<String> asked = new ArrayList<>();
        if (days == null || days.length == 0) {
            asked.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        } else {
            for (String day : days) {
                asked.add(day);
            }
        }
        final File dir;
        synchronized (Logan.class) {
            dir = logDir;
        }
        SENDER.execute(() -> {
            for (String day : asked) {
                int status = send(dir, day, unionId);
                new Handler(Looper.getMainLooper()).post(() -> LogConfig.onSendStatus(day, status));
            }
        });
    }

    /**
     * Writes what waits to the day's file.
     */
    public static synchronized void b() {
        if (logDir == null || LINES.isEmpty()) {
            return;
        }
        try (FileWriter out = new FileWriter(new File(logDir, String.valueOf(dayStart(new Date()))), true)) {
            for (String line : LINES) {
                out.write(line);
                out.write('\n');
            }
            LINES.clear();
        } catch (IOException ignored) {
        }
    }

    /** The log folder, null until the log is set up. */
    public static synchronized String getLogDir() {
        return logDir == null ? null : logDir.getAbsolutePath();
    }

    private static int send(File dir, String day, String unionId) {
        File file;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
            file = dir == null ? null : new File(dir, String.valueOf(dayStart(date)));
        } catch (ParseException | NullPointerException e) {
            file = null;
        }
        if (file == null || !file.isFile()) {
            return SEND_NO_FILE;
        }
        HttpURLConnection connection = null;
        try {
            String base = System.getProperty(HOST_PROPERTY, "http://localhost:8080/");
            String query = "date=" + URLEncoder.encode(day, "UTF-8")
                    + (unionId == null ? "" : "&unionId=" + URLEncoder.encode(unionId, "UTF-8"));
            connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "logan/upload?" + query).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(read(file));
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300 ? SEND_DONE : SEND_REFUSED;
        } catch (IOException e) {
            return SEND_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    private static long dayStart(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
