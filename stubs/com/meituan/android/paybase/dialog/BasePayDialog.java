// Stand-in for the pay SDK's base dialog (com.meituan.android.paybase.dialog.BasePayDialog): a plain
// Android dialog with an optional title, a message and up to two buttons; a button dismisses the
// dialog and then calls its listener.
package com.meituan.android.paybase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BasePayDialog extends Dialog {
    /** Whether both buttons look the same or the right one is stressed. */
    public enum BtnType {
        SAME,
        DIFF
    }

    /** A button's listener; implementations override one of the two forms. */
    public interface OnButtonClickListener {
        default void onClick(Dialog dialog) {
            onButtonClick(dialog);
        }

        default void onButtonClick(Dialog dialog) {
        }
    }

    /** A dialog button's listener, told which dialog was clicked. */
    public interface OnDialogClickListener extends OnClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    public interface DialogCallback {
        void onCallback(Dialog dialog);
    }

    public interface OnDialogActionListener {
        void onDialogAction(Dialog dialog);
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface DialogListener {
        void onDialogEvent(Dialog dialog);
    }

    protected CharSequence title;
    protected CharSequence message;
    protected CharSequence leftText;
    protected CharSequence rightText;
    protected OnButtonClickListener leftListener;
    protected OnButtonClickListener rightListener;
    protected BtnType btnType = BtnType.SAME;
    private TextView messageView;

    public BasePayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            root.addView(titleView);
        }
        messageView = new TextView(getContext());
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, leftText, leftListener);
        addButton(buttons, rightText, rightListener);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, CharSequence text, final OnButtonClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(BasePayDialog.this);
                }
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public CharSequence getMessage() {
        return message;
    }

    /** Builds a BasePayDialog; subclasses' builders return their own dialog from build(). */
    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence message;
        protected CharSequence leftText;
        protected CharSequence rightText;
        protected OnButtonClickListener leftListener;
        protected OnButtonClickListener rightListener;
        protected BtnType btnType = BtnType.SAME;
        protected boolean cancelable = true;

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

        public Builder setMsg(CharSequence message) {
            return setMessage(message);
        }

        public Builder setLeftButton(CharSequence text, OnButtonClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, OnButtonClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setBtnType(BtnType btnType) {
            this.btnType = btnType;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        protected BasePayDialog fill(BasePayDialog dialog) {
            dialog.title = title;
            dialog.message = message;
            dialog.leftText = leftText;
            dialog.rightText = rightText;
            dialog.leftListener = leftListener;
            dialog.rightListener = rightListener;
            dialog.btnType = btnType;
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public BasePayDialog build() {
            return fill(new BasePayDialog(context));
        }

        /** The single (right) button under the name the discount pages use. */
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            return setRightButton(text, listener == null ? null : new OnButtonClickListener() {
                @Override
                public void onButtonClick(Dialog dialog) {
                    listener.onClick(dialog);
                }
            });
        }

        public BasePayDialog create() {
            return build();
        }
    }
}
