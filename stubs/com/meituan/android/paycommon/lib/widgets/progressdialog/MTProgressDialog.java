// Stand-in for the pay SDK's progress dialog (com.meituan.android.paycommon.lib.widgets.progressdialog):
// a plain dialog with a spinner and the text of its type.
package com.meituan.android.paycommon.lib.widgets.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MTProgressDialog extends Dialog {
    /** Which pay flow the progress belongs to; each shows its own text. */
    public enum ProcessType {
        DEFAULT("Loading"),
        HELLO_PAY("Paying"),
        COMMON_PAY("Paying"),
        CASHIER("Loading");

        private final String text;

        ProcessType(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final ProcessType type;

    public MTProgressDialog(Context context, ProcessType type) {
        super(context);
        this.type = type == null ? ProcessType.DEFAULT : type;
    }

    public ProcessType getType() {
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(type.getText());
        root.addView(text);
        setContentView(root);
    }
}
