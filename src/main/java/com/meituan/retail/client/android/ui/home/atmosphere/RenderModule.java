/*
 * Target that receives atmosphere data, reports whether it can render, and releases.
 */
package com.meituan.retail.client.android.ui.home.atmosphere;

public interface RenderModule<T> {

    void setData(T data);

    boolean canRender();

    void release();

}
