// Stand-in for the pay SDK's progress dialog with an icon (com.meituan.android.paybase.dialog.progressdialog):
// the icon and the message of what is going on.
package com.meituan.android.paybase.dialog.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PayProgressDialog extends Dialog {
    private final int icon;
    private final String message;

    public PayProgressDialog(Context context, int icon, String message) {
        super(context);
        this.icon = icon;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        ImageView iconView = new ImageView(getContext());
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        root.addView(iconView);
        TextView text = new TextView(getContext());
        text.setText(message);
        root.addView(text);
        setContentView(root);
    }
}
