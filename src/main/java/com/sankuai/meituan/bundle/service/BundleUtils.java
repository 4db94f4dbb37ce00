package com.sankuai.meituan.bundle.service;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The bundle download service: fetches a bundle archive, checks its md5, unpacks it into a folder
 * of its own (kept by the md5 of the bundle it makes) and hands the folder over. Codes of
 * onError: 1 no address or the fetch failed, 2 no patch can be applied, 3 writing failed, 4 the md5
 * is not the one given, 5 the archive can't be unpacked, 6 the service is not set up.
 */
public final class BundleUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Map<Integer, File> ROOTS = new HashMap<>();

    private BundleUtils() {
    }

    /** What a download's caller hears; {@link #cleanInstall} tells a fresh download from a kept folder. */
    public abstract static class BundleCallback {
        public int source;
        public boolean updated;
        public boolean cleanInstall;

        public abstract void onSuccess(File file, long costTime, int attempt, int downloadSource);

        public abstract void onError(int errorCode);
    }

    public static synchronized void init(Context context, int bundleVersion, BundleStatus status) {
        ROOTS.put(bundleVersion, new File(context.getFilesDir(), "bundle_service/" + bundleVersion));
        if (status != null) {
            status.status = 1;
        }
    }

    private static synchronized File root(int bundleVersion) {
        return ROOTS.get(bundleVersion);
    }

    /** Drops the folder kept for the bundle of {@code info.md5}. */
    public static void uninstall(int bundleVersion, BundleInfo2 info, BundleCallback callback) {
        File root = root(bundleVersion);
        if (root != null && info != null && !TextUtils.isEmpty(info.md5)) {
            delete(new File(root, info.md5));
        }
    }

    /** Fetches the whole archive {@code whole} unpacking to the bundle {@code current}. */
    public static void download(final int bundleVersion, final BundleInfo2 whole, final BundleInfo2 current,
                                final BundleOptions options, final BundleCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(bundleVersion, whole, current, options, callback);
            }
        });
    }

    /**
     * A patch from {@code old} to {@code current}: the patch format of the service is not known
     * here, so no patch is applied (code 2) and callers fetch the whole archive.
     */
    public static void downloadDiff(int bundleVersion, BundleInfo2 diff, BundleInfo2 current, BundleInfo2 old,
                                    BundleOptions options, final BundleCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(2);
            }
        });
    }

    private static void fetch(int bundleVersion, BundleInfo2 whole, BundleInfo2 current, BundleOptions options, BundleCallback callback) {
        long start = System.currentTimeMillis();
        File root = root(bundleVersion);
        if (root == null) {
            callback.onError(6);
            return;
        }
        if (whole == null || TextUtils.isEmpty(whole.url) || TextUtils.isEmpty(whole.md5)) {
            callback.onError(1);
            return;
        }
        File folder = new File(root, current != null && !TextUtils.isEmpty(current.md5) ? current.md5 : whole.md5);
        boolean force = options != null && options.forceUpdate;
        if (folder.isDirectory() && !force) {
            callback.cleanInstall = false;
            callback.onSuccess(folder, System.currentTimeMillis() - start, 0, 1);
            return;
        }
        File archive = new File(root, whole.md5 + ".zip");
        try {
            archive.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(whole.url).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    callback.onError(1);
                    return;
                }
                try (InputStream input = connection.getInputStream(); OutputStream output = new java.io.FileOutputStream(archive)) {
                    copy(input, output);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            archive.delete();
            callback.onError(1);
            return;
        }
        try {
            if (!whole.md5.equalsIgnoreCase(md5(archive))) {
                callback.onError(4);
                return;
            }
            delete(folder);
            if (!unzip(archive, folder)) {
                delete(folder);
                callback.onError(5);
                return;
            }
        } catch (IOException e) {
            delete(folder);
            callback.onError(3);
            return;
        } finally {
            archive.delete();
        }
        callback.cleanInstall = true;
        callback.onSuccess(folder, System.currentTimeMillis() - start, 1, 0);
    }

    private static boolean unzip(File archive, File folder) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream input = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry;
            boolean any = false;
            while ((entry = input.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    return false;
                }
                any = true;
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream output = new java.io.FileOutputStream(target)) {
                        copy(input, output);
                    }
                }
            }
            return any;
        }
    }

    private static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) > 0) {
            output.write(buffer, 0, n);
        }
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
