package com.meituan.retail.store.android.mine.utils;

import android.content.Context;
import android.widget.Toast;

/** The mine pages' short toasts. */
public class MineToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
