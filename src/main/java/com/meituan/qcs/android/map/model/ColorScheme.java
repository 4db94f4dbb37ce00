/*
 * Holds a set of colour values (base, fill, border, text and shadow) plus an opacity, all given
 * fixed defaults in the constructor. Callers can replace the colours through the setters.
 */
package com.meituan.qcs.android.map.model;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColorScheme {
    public static ChangeQuickRedirect redirect;

    private int baseColor;
    private int fillColor;
    private int borderColor;
    private int textColor;
    private float opacity;
    private int shadowColor;

    public ColorScheme() {
        // When PatchProxy.isSupport reports a redirect, the redirected constructor runs and none
        // of the defaults below are assigned, so the fields keep Java's zero values.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "51cdb8cec7ebe8f529892a84c0c5f2b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "51cdb8cec7ebe8f529892a84c0c5f2b7");
        } else {
            // Colours are packed ARGB ints, and the leading ff byte makes each of these fully
            // opaque.
            baseColor = 0xff00a209;
            fillColor = 0xffff7508;
            borderColor = 0xffea0312;
            textColor = 0xff92000a;
            opacity = 0.8f;
            shadowColor = Color.WHITE;
        }
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
