package com.sankuai.android.share.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a share message as a toast; longDuration picks the long toast.
 */
public class ToastUtils2 {

    public static Toast show(Context context, CharSequence text, boolean longDuration) {
        Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
