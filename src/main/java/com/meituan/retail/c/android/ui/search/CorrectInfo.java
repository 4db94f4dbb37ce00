/*
 * Serializable holder that pairs a correction string with the original words, both starting as
 * empty strings rather than null.
 */
package com.meituan.retail.c.android.ui.search;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CorrectInfo implements Serializable {
    public static ChangeQuickRedirect patchRedirect;
    public String mCorrect = "";
    public String mOriginalWords = "";
}
