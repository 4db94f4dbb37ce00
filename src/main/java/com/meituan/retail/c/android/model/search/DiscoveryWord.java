/*
 * Holds a title and a list of names; with no SerializedName tags, Gson matches JSON keys to the
 * field names as written.
 */
package com.meituan.retail.c.android.model.search;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class DiscoveryWord implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<String> itemListName;
    public String itemsTitle;
}
