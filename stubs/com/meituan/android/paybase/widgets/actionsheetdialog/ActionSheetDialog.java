// Stand-in for the pay SDK's action sheet (com.meituan.android.paybase.widgets.actionsheetdialog):
// a dialog listing the items and a cancel row; a tap on an item closes the sheet and tells the
// listener its position and item; cancelling tells the cancel listener.
package com.meituan.android.paybase.widgets.actionsheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog extends Dialog {
    public interface OnItemClickListener {
        void onItemClick(int where, ActionItem item);
    }

    private final List<ActionItem> items;
    private final OnItemClickListener listener;

    ActionSheetDialog(Context context, List<ActionItem> items, OnItemClickListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int where = i;
            final ActionItem item = items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.getName());
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(where, item);
                }
            });
            root.addView(row);
        }
        TextView cancel = new TextView(getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> cancel());
        root.addView(cancel);
        setContentView(root);
    }

    public static class Builder {
        private final Context context;
        private List<ActionItem> items = new ArrayList<>();
        private OnItemClickListener itemListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<ActionItem> items) {
            this.items = items;
            return this;
        }

        /** The items, under the name the pay account pages use. */
        public Builder setActionItems(List<ActionItem> items) {
            return setItems(items == null ? new ArrayList<>() : items);
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            itemListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        /** The sheet, under the name the pay account pages use. */
        public ActionSheetDialog build() {
            return create();
        }

        public ActionSheetDialog create() {
            ActionSheetDialog dialog = new ActionSheetDialog(context, items, itemListener);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }
    }
}
