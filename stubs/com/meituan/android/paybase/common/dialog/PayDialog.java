// Stand-in for the pay SDK's two-button dialog (com.meituan.android.paybase.common.dialog.PayDialog):
// the pay dialog with a colour for its right button; each button dismisses it and tells its listener.
package com.meituan.android.paybase.common.dialog;

import android.content.Context;

import com.meituan.android.paybase.dialog.BasePayDialog;

public class PayDialog extends BasePayDialog {
    private int rightButtonColor;

    public PayDialog(Context context) {
        super(context);
    }

    public int getRightButtonColor() {
        return rightButtonColor;
    }

    public static class Builder {
        private final DialogFactory.Builder builder;
        private int rightButtonColor;

        public Builder(Context context) {
            builder = new DialogFactory.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setLeftButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            builder.setLeftButton(text, listener);
            return this;
        }

        public Builder setRightButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            builder.setRightButton(text, listener);
            return this;
        }

        public Builder setRightButtonColor(int color) {
            rightButtonColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            builder.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public BasePayDialog build() {
            return builder.build();
        }
    }
}
