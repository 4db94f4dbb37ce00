/*
 * Pairs a render module with its latest data and a ready flag. AtmosphereManager fills the data
 * from loader callbacks and sets ready after pushing that data to the module.
 */
package com.meituan.retail.client.android.ui.home.atmosphere;

public class RenderItem<T> {

    private boolean ready;
    private RenderModule<T> module;
    private T data;

    public RenderItem() {
    }

    public RenderItem(RenderModule<T> module, T data) {
        this.module = module;
        this.data = data;
    }

    public RenderModule<T> getModule() {
        return module;
    }

    public T getData() {
        return data;
    }

    public void setData(T t) {
        this.data = t;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
