/*
 * Carries computed style values and the built text between steps; the boxed fields can be null,
 * unlike underlined, which defaults to false.
 */
package com.dianping.richtext;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;

public class RichTextStyleHolder {
    public Integer textColor;
    public Integer startColor;
    public Integer endColor;
    public Integer backgroundColor;
    public Integer borderColor;
    public Integer borderWidth;
    public Integer cornerRadius;
    public Float textSize;
    public Float kerning;
    public boolean underlined;
    public Double ratio;
    public GradientDrawable gradientDrawable;
    public SpannableStringBuilder spannableText;
}
