/*
 * Wrapper for the hotWords array of SearchHotWord, which stays a zero-length array when the key is
 * missing.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SearchHotWordsData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("hotWords")
    public SearchHotWord[] hotWords = new SearchHotWord[0];
}
