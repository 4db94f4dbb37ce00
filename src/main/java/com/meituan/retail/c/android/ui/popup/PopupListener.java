/*
 * Callbacks for handles that are enqueued and removed, plus a handle type with a settable identity
 * and a dismiss action.
 */
package com.meituan.retail.c.android.ui.popup;

public interface PopupListener {
    void onEnqueued(PopupHandle handle);
    void onRemoved(PopupHandle handle);
    boolean isRegistered(PopupHandle handle);


    interface PopupHandle {
        int getIdentity();
        void setIdentity(int identity);
        void dismiss();
    }
}
