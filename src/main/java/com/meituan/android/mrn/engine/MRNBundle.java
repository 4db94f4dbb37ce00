package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An MRN bundle installed on the device: a folder holding the bundle's script ({@link #INDEX}) and
 * its description ({@link #META}: name, version, type, the bundles it needs, its fonts). A name
 * reads "rn_{biz}_{entry}".
 */
public class MRNBundle {

    public static final String INDEX = "index.js";
    public static final String META = "bundle.json";
    public static final String LOCK = ".locked";

    public String name;
    public String biz;
    public String entry;
    public String version;
    /** 1: an entry bundle (pages), 0: a library bundle. */
    public int bundleType;
    public boolean manualStopLoading;
    public long timestamp;
    public String location;
    public String dir;
    public List<MRNBundleDependency> dependencies = new ArrayList<>();
    private Map<String, String> fonts;

    public static class MRNBundleDependency {
        public String name;
        public String version;

        public MRNBundleDependency(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    /** The bundle the folder holds, or null when the folder holds none. */
    public static MRNBundle fromDirectory(File folder) throws IOException {
        File meta = new File(folder, META);
        if (!meta.isFile()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(meta.toPath()), StandardCharsets.UTF_8));
            MRNBundle bundle = new MRNBundle();
            bundle.name = json.getString("name");
            bundle.version = json.getString("version");
            String[] parts = bundle.name.split("_", 3);
            bundle.biz = json.optString("biz", parts.length == 3 ? parts[1] : "");
            bundle.entry = json.optString("entry", parts.length == 3 ? parts[2] : "");
            bundle.bundleType = json.optInt("bundleType", 1);
            bundle.manualStopLoading = json.optBoolean("manualStopLoading", false);
            bundle.timestamp = json.optLong("timestamp", meta.lastModified());
            bundle.dir = folder.getPath();
            bundle.location = new File(folder, INDEX).getPath();
            JSONObject deps = json.optJSONObject("dependencies");
            if (deps != null) {
                for (Iterator<String> keys = deps.keys(); keys.hasNext(); ) {
                    String dep = keys.next();
                    bundle.dependencies.add(new MRNBundleDependency(dep, deps.getString(dep)));
                }
            }
            JSONObject fontsJson = json.optJSONObject("fonts");
            if (fontsJson != null) {
                bundle.fonts = new HashMap<>();
                for (Iterator<String> keys = fontsJson.keys(); keys.hasNext(); ) {
                    String font = keys.next();
                    bundle.fonts.put(font, new File(folder, fontsJson.getString(font)).getPath());
                }
            }
            return TextUtils.isEmpty(bundle.name) || TextUtils.isEmpty(bundle.version) ? null : bundle;
        } catch (org.json.JSONException e) {
            throw new IOException("bad " + META + " in " + folder, e);
        }
    }

    /** A locked bundle is kept: it is neither deleted nor cleared. */
    public boolean isLocked() {
        return dir != null && new File(dir, LOCK).exists();
    }

    /** The bundle's fonts: name to font file. */
    public Map<String, String> getFonts() {
        return fonts;
    }
}
