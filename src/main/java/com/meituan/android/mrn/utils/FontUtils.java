/*
 * Registers font files with React Native's ReactFontManager under given family names. loadFont
 * takes either an http or https address, which it downloads into the app cache directory, or a
 * local path; registerFonts walks a bundle's name-to-path map. Both end in registerFont, which
 * ignores missing or unreadable files and logs load errors. joinPath builds a path under a root
 * directory.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.facebook.react.views.text.ReactFontManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.monitor.MrnMonitor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class FontUtils {

    private static void registerFont(String fontName, File fontPath) {
        if (TextUtils.isEmpty(fontName)
                || fontPath == null
                || !fontPath.isFile()
                || !fontPath.exists()
                || !fontPath.canRead()) {
            return;
        }
        MrnMonitor.log("FontsUtils", new Object[]{String.format("registerFont fontName: %s fontPath: %s", fontName, fontPath.getAbsolutePath())});
        try {
            Typeface typeface = Typeface.createFromFile(fontPath);
            ReactFontManager fontManager = ReactFontManager.getInstance();
            if (fontManager != null) {
                // The style comes from the font file itself, so a bold file is registered as the
                // bold style of that family.
                fontManager.setTypeface(fontName, typeface.getStyle(), typeface);
            }
        } catch (Throwable e) {
            // Any error from reading the font is logged and swallowed, so a bad file leaves the
            // family unregistered without reaching the caller.
            MrnMonitor.logError("FontsUtils", e, new Object[0]);
        }
    }

    /**
     * 加载字体，fontSrc可为网络地址或本地路径
     */
    public static void loadFont(Context context, String fontName, String fontSrc) {
        if (context == null
                || TextUtils.isEmpty(fontName)
                || TextUtils.isEmpty(fontSrc)) {
            return;
        }
        File file;
        if (URLUtil.isNetworkUrl(fontSrc)) {
            // The cache file is named by the last path segment, so an address ending in
            // /fonts/a.ttf is saved as a.ttf and two addresses with the same last segment share
            // one file.
            String fileName = Uri.parse(fontSrc).getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                return;
            }
            file = new File(context.getCacheDir(), fileName);
            try {
                NetworkUtils.downloadFile(fontSrc,file, true);
            } catch (IOException e) {
                Log.e("FontsUtils", String.format("下载字体文件 %s 失败", fontSrc));
                e.printStackTrace();
                return;
            }
        } else {
            // Anything that is not an http or https address is taken as a local file path.
            file = new File(fontSrc);
        }
        registerFont(fontName, file);
    }

    /**
     * 注册自定义字体文件
     */
    public static void registerFonts(MRNBundle bundle) {
        if (bundle == null || bundle.getFonts() == null) {
            return;
        }
        for (Map.Entry<String, String> entry : bundle.getFonts().entrySet()) {
            // Entries with a null path are skipped; an empty name is rejected later by
            // registerFont.
            if (entry.getValue() != null) {
                registerFont(entry.getKey(), new File(entry.getValue()));
            }
        }
    }

    /**
     * Examples: root "/r/" with "./a.js" gives "/r/a.js", with "../a.js" gives "/r/a.js" because
     * the leading dots are dropped, with "a.js" gives "/r/a.js", and an empty path gives "/r/".
     */
    public static String joinPath(String mrnRoot, String path) {
        if (TextUtils.isEmpty(path)) {
            path = "/";
        } else if (path.startsWith("./")) {
            path = path.substring(1);
        } else if (path.startsWith("../")) {
            path = path.substring(2);
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (TextUtils.isEmpty(mrnRoot)) {
            return path;
        }
        if (mrnRoot.endsWith("/")) {
            mrnRoot = mrnRoot.substring(0, mrnRoot.length() - 1);
        }
        return mrnRoot + path;
    }
}
