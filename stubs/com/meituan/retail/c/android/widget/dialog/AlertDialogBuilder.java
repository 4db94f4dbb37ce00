// Stands in for the maker's retail dialog builder (c.android.widget.dialog): the app's alert dialog.
package com.meituan.retail.c.android.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** Builds the app's alert dialogs: message and buttons. */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
