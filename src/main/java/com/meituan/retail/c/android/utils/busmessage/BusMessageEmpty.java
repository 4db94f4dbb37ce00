/*
 * Generic class with no members; T is never used.
 */
package com.meituan.retail.c.android.utils.busmessage;

public class BusMessageEmpty<T> {
}
