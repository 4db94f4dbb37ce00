// Stand-in for the pay SDK's base dialog (com.meituan.android.paybase.dialog.BaseDialog): a plain
// Android dialog, optionally with a theme.
package com.meituan.android.paybase.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The activity the dialog is shown over, or null. */
    public android.app.Activity getHostActivity() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
