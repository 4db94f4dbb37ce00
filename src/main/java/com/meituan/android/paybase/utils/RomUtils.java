/*
 * Identifies the device ROM once by querying system properties through the getprop command, then
 * answers later isRom calls from cached static fields. Properties are probed in a fixed order, and
 * the first non-empty one decides the name. If none is set, Build.DISPLAY is checked for Flyme;
 * otherwise the upper-cased manufacturer becomes the name.
 */
package com.meituan.android.paybase.utils;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RomUtils {

    /**
     * Null until the first isRom call; once it is set, no further getprop processes are started.
     */
    private static String romName = null;
    private static String romVersion = null;

    public static boolean isVivo() {
        return isRom("VIVO");
    }

    public static boolean isRom(String name) {
        if (romName != null) {
            return romName.equals(name);
        }
        // Each condition also stores the property into romVersion, so the version left behind
        // belongs to the branch that matched. The first call can start up to five processes.
        if (!TextUtils.isEmpty(romVersion = getProp(""))) {
            romName = "";
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.emui"))) {
            romName = Rom.EMUI;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.opporom"))) {
            romName = Rom.OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.vivo.os.version"))) {
            romName = Rom.VIVO;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.smartisan.version"))) {
            romName = Rom.SMARTISAN;
        } else {
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(Rom.FLYME)) {
                romName = Rom.FLYME;
            } else {
                romVersion = "unknown";
                // Example: with no ROM property set, a DISPLAY without FLYME and MANUFACTURER
                // vivo, romName becomes VIVO, so isVivo still returns true.
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(name);
    }

    private static String getProp(String property) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first line of output is kept; readLine gives null when getprop prints
            // nothing.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            AnalyseUtils.logEvent("", new AnalyseUtils.InfoBuilder().add("scene", "RomUtils_getProp").add("message", ex.getMessage()).build());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    AnalyseUtils.logEvent("", new AnalyseUtils.InfoBuilder().add("scene", "RomUtils_getProp").add("message", e.getMessage()).build());
                }
            }
        }
        return line;
    }

    static class Rom {
        static final String EMUI = "EMUI";
        static final String OPPO = "OPPO";
        static final String VIVO = "VIVO";
        static final String SMARTISAN = "SMARTISAN";
        static final String FLYME = "FLYME";
    }
}
