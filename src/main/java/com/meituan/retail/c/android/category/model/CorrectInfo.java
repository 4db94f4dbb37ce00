/*
 * Pair of strings whose JSON keys match the field names exactly. Both default to "", so an omitted
 * key never leaves null.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CorrectInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("mCorrect")
    public String mCorrect = "";
    @SerializedName("mOriginalWords")
    public String mOriginalWords = "";
}
