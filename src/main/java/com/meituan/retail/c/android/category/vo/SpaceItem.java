package com.meituan.retail.c.android.category.vo;

/** A blank row of a list. */
public class SpaceItem {
}
