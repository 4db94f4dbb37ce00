package com.meituan.retail.c.android.category.components.addon;

/** The row of a list with no goods. */
public class EmptyStateItem {
}
