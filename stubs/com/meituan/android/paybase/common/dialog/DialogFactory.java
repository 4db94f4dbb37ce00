// Stand-in for the pay SDK's dialog builder (com.meituan.android.paybase.common.dialog.DialogFactory):
// builds a BasePayDialog with a title, a message (or content) and one or two buttons; each button
// dismisses the dialog and hands it to its listener.
package com.meituan.android.paybase.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class DialogFactory {
    private DialogFactory() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;
        private BasePayDialog.OnClickListener leftListener;
        private BasePayDialog.OnClickListener rightListener;
        private boolean cancelable = true;
        private android.content.DialogInterface.OnDismissListener dismissListener;
        private android.content.DialogInterface.OnDismissListener leftDismissListener;
        private android.content.DialogInterface.OnDismissListener rightDismissListener;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setContent(CharSequence content) {
            return setMessage(content);
        }

        public Builder setLeftButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** The left (cancelling) button. */
        public Builder setNegativeButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            return setLeftButton(text, listener);
        }

        /** The right (confirming) button. */
        public Builder setPositiveButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            return setRightButton(text, listener);
        }

        /** Hears the dialog go, however it goes. */
        public Builder setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /** Hears the dialog go after its left button. */
        public Builder setLeftDismissListener(android.content.DialogInterface.OnDismissListener listener) {
            leftDismissListener = listener;
            return this;
        }

        /** Hears the dialog go after its right button. */
        public Builder setRightDismissListener(android.content.DialogInterface.OnDismissListener listener) {
            rightDismissListener = listener;
            return this;
        }

        /** A single button. */
        public Builder setButton(CharSequence text, BasePayDialog.OnClickListener listener) {
            return setRightButton(text, listener);
        }

        /** Marks the right button as the one the dialog suggests; the plain buttons here look alike. */
        public Builder setRightButtonHighlight(boolean highlight) {
            return this;
        }

        public BasePayDialog build() {
            BasePayDialog.Builder builder = new BasePayDialog.Builder(context).setTitle(title).setMessage(message).setBtnType(btnType);
            if (leftText != null) {
                builder.setLeftButton(leftText, adapt(leftListener, leftDismissListener));
            }
            if (rightText != null) {
                builder.setRightButton(rightText, adapt(rightListener, rightDismissListener));
            }
            BasePayDialog dialog = builder.setCancelable(cancelable).build();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        private static BasePayDialog.OnButtonClickListener adapt(final BasePayDialog.OnClickListener listener,
                final android.content.DialogInterface.OnDismissListener afterDismiss) {
            return new BasePayDialog.OnButtonClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                    if (afterDismiss != null) {
                        afterDismiss.onDismiss(dialog);
                    }
                }
            };
        }

        // The buttons' look, and whether a button dismisses the dialog (here every button does)
        private BasePayDialog.BtnType btnType = BasePayDialog.BtnType.SAME;

        public Builder setBtnType(BasePayDialog.BtnType btnType) {
            this.btnType = btnType;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            return this;
        }
    }
}
