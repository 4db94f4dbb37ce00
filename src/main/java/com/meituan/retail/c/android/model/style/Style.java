/*
 * Visual style settings: an optional gradient plus background, border and text colors and a text
 * decoration. All are kept as strings except the gradient, which has its own isValid check. The
 * fixed serialVersionUID keeps Java-serialized copies readable.
 */
package com.meituan.retail.c.android.model.style;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Style implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 渐变色
     */
    @SerializedName("gradientColor")
    public GradientColor gradientColor;

    /**
     * 背景颜色
     */
    @SerializedName("backgroundColor")
    public String backgroundColor;

    /**
     * 边框颜色
     */
    @SerializedName("borderColor")
    public String borderColor;

    /**
     * 文字颜色
     */
    @SerializedName("color")
    public String color;

    /**
     * 文字中划线
     */
    @SerializedName("textDecoration")
    public String textDecoration;

    private static final long serialVersionUID = 1L;
}
