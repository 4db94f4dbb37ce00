package com.meituan.mmp.lib.utils;

import android.graphics.Color;

/** Colours as pages write them: #RGB, #RRGGBB, #RRGGBBAA (alpha last), rgb(r,g,b), rgba(r,g,b,a). */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static int parseColor(String value) {
        String color = value.trim();
        if (color.startsWith("rgb")) {
            String[] parts = color.substring(color.indexOf('(') + 1, color.lastIndexOf(')')).split(",");
            int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        }
        if (color.length() == 4) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
        } else if (color.length() == 9) {
            color = "#" + color.substring(7) + color.substring(1, 7);
        }
        return Color.parseColor(color);
    }
}
