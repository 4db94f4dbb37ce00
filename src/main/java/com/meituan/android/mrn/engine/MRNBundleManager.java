package com.meituan.android.mrn.engine;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.utils.AssetReader;
import com.meituan.android.mrn.utils.StreamUtils;
import com.meituan.android.mrn.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bundles installed on the device: each in a folder of its own under the engine's bundle
 * folder (BundleRegistry), read from there on each call.
 */
public final class MRNBundleManager {

    /** The app's preset bundles, in its assets. */
    public static final String PRESET_ASSETS = "mrnbundle";

    private static final MRNBundleManager INSTANCE = new MRNBundleManager();

    public static MRNBundleManager sharedInstance() {
        return INSTANCE;
    }

    /** Runs once the base bundle is ready; nothing sets the base up ahead here, so it runs now. */
    public void executeWhenBaseInitialized(Runnable runnable) {
        runnable.run();
    }

    public synchronized List<MRNBundle> getAllBundles() {
        List<MRNBundle> bundles = new ArrayList<>();
        File[] folders = BundleRegistry.getInstance().getBundleDir().listFiles();
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                try {
                    MRNBundle bundle = folder.isDirectory() ? MRNBundle.fromDirectory(folder) : null;
                    if (bundle != null) {
                        bundles.add(bundle);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bundles;
    }

    /** The newest installed version of the bundle, or null. */
    public MRNBundle getBundle(String name) {
        MRNBundle newest = null;
        for (MRNBundle bundle : getAllBundles()) {
            if (bundle.name.equals(name) && (newest == null || compareVersion(bundle.version, newest.version) > 0)) {
                newest = bundle;
            }
        }
        return newest;
    }

    public MRNBundle getBundle(String name, String version) {
        for (MRNBundle bundle : getAllBundles()) {
            if (bundle.name.equals(name) && bundle.version.equals(version)) {
                return bundle;
            }
        }
        return null;
    }

    /** Locks (or unlocks) an installed bundle; a locked one is kept when bundles are cleared. */
    public void lockSpecifiedBundle(String name, String version, boolean lock) throws IOException {
        MRNBundle bundle = getBundle(name, version);
        if (bundle == null) {
            throw new IllegalArgumentException("no bundle " + name + " " + version);
        }
        File marker = new File(bundle.dir, MRNBundle.LOCK);
        if (lock) {
            marker.createNewFile();
        } else {
            marker.delete();
        }
    }

    /** Deletes an installed bundle's files; a locked one only when {@code force}. */
    public synchronized boolean deleteBundle(MRNBundle bundle, boolean force) {
        if (bundle == null || bundle.dir == null || (bundle.isLocked() && !force)) {
            return false;
        }
        return AssetReader.deleteFile(new File(bundle.dir));
    }

    /** The names of the preset bundles the app ships; IOException when it ships none. */
    public List<String> getPresetBundleInfo() throws IOException {
        Context context = AppContextHolder.getContext();
        String[] names = context == null ? null : context.getAssets().list(PRESET_ASSETS);
        if (names == null || names.length == 0) {
            throw new IOException("no preset bundles in assets/" + PRESET_ASSETS);
        }
        List<String> list = new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    /** Installs a bundle folder: copied under the bundle folder (replacing the same version). */
    public synchronized MRNBundle installBundleFromDirectory(File folder) throws IOException {
        MRNBundle bundle = MRNBundle.fromDirectory(folder);
        if (bundle == null) {
            throw new IOException("not a bundle folder: " + folder);
        }
        File root = BundleRegistry.getInstance().getBundleDir();
        File target = new File(root, bundle.name + "_" + bundle.version);
        if (!target.getCanonicalFile().equals(folder.getCanonicalFile())) {
            AssetReader.copyDirectory(folder, target, true);
        }
        return MRNBundle.fromDirectory(target);
    }

    /** Installs a zipped bundle (a file or content uri): its folder at the top or alone inside. */
    public MRNBundle installBundleFromZipFile(Uri uri) throws IOException {
        Context context = AppContextHolder.getContext();
        BundleRegistry registry = BundleRegistry.getInstance();
        String stamp = String.valueOf(System.nanoTime());
        File zip = new File(registry.getBundleDownloadDir(), stamp + ".zip");
        File unzipped = new File(registry.getBundleUnzipDir(), stamp);
        InputStream input = context.getContentResolver().openInputStream(uri);
        try {
            if (input == null || !StreamUtils.copyToFile(input, zip) || !ZipUtils.unzip(zip, unzipped)) {
                throw new IOException("can't unpack " + uri);
            }
            File folder = unzipped;
            File[] children = unzipped.listFiles();
            if (!AssetReader.isValid(folder) && children != null && children.length == 1 && children[0].isDirectory()) {
                folder = children[0];
            }
            return installBundleFromDirectory(folder);
        } finally {
            StreamUtils.closeQuietly(input);
            zip.delete();
            AssetReader.deleteFile(unzipped);
        }
    }

    /** Compares versions part by part ("1.10.0" after "1.9.2"). */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
