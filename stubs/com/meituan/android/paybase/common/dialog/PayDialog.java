// Stand-in for the pay SDK's message dialog (com.meituan.android.paybase.common.dialog.PayDialog): a
// BasePayDialog with a message, a sub-message and two buttons; the theme colour tints the right button.
package com.meituan.android.paybase.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paybase.dialog.BasePayDialog;

public class PayDialog extends BasePayDialog {
    public PayDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final BasePayDialog.Builder delegate;
        private CharSequence message;
        private CharSequence subMessage;
        private int rightButtonColor;

        public Builder(Context context) {
            delegate = new BasePayDialog.Builder(context);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setSubMessage(CharSequence subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public Builder setLeftButton(CharSequence text, final OnDialogClickListener listener) {
            delegate.setLeftButton(text, new OnButtonClickListener() {
                @Override
                public void onButtonClick(Dialog dialog) {
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                }
            });
            return this;
        }

        public Builder setRightButton(CharSequence text, final OnClickListener listener) {
            delegate.setRightButton(text, new OnButtonClickListener() {
                @Override
                public void onButtonClick(Dialog dialog) {
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                }
            });
            return this;
        }

        public Builder setThemeColor(int color) {
            return setRightButtonColor(color);
        }

        public Builder setRightButtonColor(int color) {
            this.rightButtonColor = color;
            return this;
        }

        public int getRightButtonColor() {
            return rightButtonColor;
        }

        public BasePayDialog build() {
            delegate.setMessage(TextUtils.isEmpty(subMessage) ? message : message + "\n" + subMessage);
            return delegate.build();
        }

        public BasePayDialog create() {
            return build();
        }
    }
}
