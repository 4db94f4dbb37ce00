// Stand-in for the pay SDK's two-button dialog (com.meituan.android.paybase.common.dialog.PayDialog):
// the pay dialog with a colour for its right button; each button dismisses it and tells its listener
// (a sub-message line, the theme colour, create()).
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
        private CharSequence message;
        private CharSequence subMessage;

        public Builder(Context context) {
            builder = new DialogFactory.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            builder.setMessage(message);
            return this;
        }

        /** A second line under the message. */
        public Builder setSubMessage(CharSequence subMessage) {
            this.subMessage = subMessage;
            if (subMessage != null && subMessage.length() > 0) {
                builder.setMessage(message == null ? subMessage : message + "\n" + subMessage);
            }
            return this;
        }

        /** The page's theme colour, which tints the right button. */
        public Builder setThemeColor(int color) {
            return setRightButtonColor(color);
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

        // The single button of a notice (face pay), in either listener form
        public Builder setPositiveButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            return setRightButton(text, listener);
        }

        public Builder setPositiveButton(CharSequence text, final BasePayDialog.OnButtonClickListener listener) {
            return setRightButton(text, listener == null ? null : listener::onClick);
        }

        /** The same as build. */
        public BasePayDialog create() {
            return build();
        }
    }
}
