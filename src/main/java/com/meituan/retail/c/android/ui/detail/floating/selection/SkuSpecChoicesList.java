/*
 * Wraps the chosen SKU specifications under the JSON key selectedSkuSpecList; the list starts
 * empty rather than null for instances built in code.
 */
package com.meituan.retail.c.android.ui.detail.floating.selection;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkuSpecChoicesList implements Serializable {
    public static ChangeQuickRedirect ChangeQuickRedirect;
    @SerializedName("selectedSkuSpecList")
    public List<SkuSpecChoices> mSelectedSkuSpecList = new ArrayList<>();
}
