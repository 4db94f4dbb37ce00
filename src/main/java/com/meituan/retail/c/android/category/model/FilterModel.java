package com.meituan.retail.c.android.category.model;

import java.io.Serializable;

/**
 * The sort a category list's header filter shows and edits: its tab name, the sort (0 default,
 * 1 price low to high, 2 price high to low) and whether the header is the one bound into the list.
 */
public class FilterModel implements Serializable {
    private static final long serialVersionUID = 1;
    public String tabName;
    public int sort;
    public boolean isListItem;
}
