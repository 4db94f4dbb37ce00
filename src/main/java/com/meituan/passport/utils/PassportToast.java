package com.meituan.passport.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The passport pages' short message: made for a view (its page) or a context, shown by
 * {@link #show()} (also named {@link #g()}).
 */
public final class PassportToast {

    private final Toast toast;

    private PassportToast(Toast toast) {
        this.toast = toast;
    }

    public static PassportToast make(View view, int resId) {
        return makeText(view.getContext(), resId);
    }

    public static PassportToast make(View view, CharSequence text) {
        return makeText(view.getContext(), text);
    }

    public static PassportToast makeText(Context context, int resId) {
        return new PassportToast(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }

    public static PassportToast makeText(Context context, CharSequence text) {
        return new PassportToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }

    public void g() {
        show();
    }

    public static PassportToast make(android.content.Context context, int resId) {
        return makeText(context, resId);
    }
}
