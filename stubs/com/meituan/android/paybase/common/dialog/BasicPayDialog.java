// Stand-in for the pay SDK's basic two-button dialog (com.meituan.android.paybase.common.dialog).
package com.meituan.android.paybase.common.dialog;

import android.content.Context;

import com.meituan.android.paybase.dialog.BasePayDialog;

public class BasicPayDialog extends BasePayDialog {
    public BasicPayDialog(Context context) {
        super(context);
    }

    public static class Builder extends BasePayDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setLeftButton(CharSequence text, OnButtonClickListener listener) {
            super.setLeftButton(text, listener);
            return this;
        }

        @Override
        public Builder setRightButton(CharSequence text, OnButtonClickListener listener) {
            super.setRightButton(text, listener);
            return this;
        }

        @Override
        public BasicPayDialog build() {
            return (BasicPayDialog) fill(new BasicPayDialog(context));
        }
    }
}
