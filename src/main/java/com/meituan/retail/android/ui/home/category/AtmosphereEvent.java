/*
 * Bus event telling subscribers whether the atmosphere image is now visible.
 */
package com.meituan.retail.android.ui.home.category;

public class AtmosphereEvent {
    public boolean visible;
}
