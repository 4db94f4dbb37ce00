package com.meituan.android.mrn.monitor;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One report of the MRN container about a bundle (its install, its download time). Reports go to
 * the monitoring server in the product; here they are logged and the last 100 kept.
 */
public final class MonitorReporter {

    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());

    private String bundleName;
    private String moduleName;
    private String bundleVersion;
    private String hash;
    private final Map<String, String> tags = new LinkedHashMap<>();

    public static MonitorReporter getInstance() {
        return new MonitorReporter();
    }

    /** The business of a bundle: "rn_{biz}_{entry}". */
    public static String getBiz(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return "";
        }
        String[] parts = bundleName.split("_");
        return parts.length >= 3 ? parts[1] : "";
    }

    public MonitorReporter setBundleName(String name) {
        bundleName = name;
        return this;
    }

    public MonitorReporter setModuleName(String name) {
        moduleName = name;
        return this;
    }

    public MonitorReporter setBundleVersion(String version) {
        bundleVersion = version;
        return this;
    }

    public MonitorReporter setHash(String value) {
        hash = value;
        return this;
    }

    public MonitorReporter addTag(String key, String value) {
        tags.put(key, value);
        return this;
    }

    /** Reports a patch's use: whether it applied. */
    public void report(boolean success) {
        send("MRNBundlePatch", success ? 1 : 0);
    }

    /** Reports an install: whether it succeeded. */
    public void setSuccess(boolean success) {
        send("MRNBundleInstall", success ? 1 : 0);
    }

    public void reportDownloadTime(String name, String version, long cost) {
        setBundleName(name).setBundleVersion(version).send("MRNBundleDownloadTime", cost);
    }

    private void send(String event, double value) {
        String line = event + " " + value + " bundle=" + bundleName + " version=" + bundleVersion + " module=" + moduleName
                + " biz=" + getBiz(bundleName) + " hash=" + hash + " " + tags;
        Log.i("MonitorReporter", line);
        synchronized (REPORTS) {
            if (REPORTS.size() >= 100) {
                REPORTS.remove(0);
            }
            REPORTS.add(line);
        }
    }

    public static List<String> getReports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
