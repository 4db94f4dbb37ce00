package com.meituan.uuid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The other apps on the device that share the UUID: those that have a UUID provider.
 */
public final class PackageHelper {
    /** The apps asked when none on the device has a UUID provider: none are fixed here. */
    public static final List<String> DEFAULT_PACKAGES = Collections.emptyList();

    private PackageHelper() {
    }

    /** The installed packages with a provider of authority package + ".UUIDprovider". */
    public static List<String> getPackageNameList(Context context) {
        List<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (pm.resolveContentProvider(info.packageName + ".UUIDprovider", 0) != null) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    /** The packages, the longest installed first; packages not installed go last. */
    public static List<String> sortPackagesByPriority(Context context, List<String> packages) {
        final PackageManager pm = context.getPackageManager();
        List<String> sorted = new ArrayList<>(packages);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(installTime(pm, a), installTime(pm, b));
            }
        });
        return sorted;
    }

    private static long installTime(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return Long.MAX_VALUE;
        }
    }
}
