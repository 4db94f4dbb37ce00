// Stand-in for the pay SDK's action sheet: a dialog listing the action items, one row each; a tap
// on a row closes it and hands the row's position and item to the listener.
package com.meituan.android.paybase.widgets.actionsheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog extends Dialog {
    public interface OnItemClickListener {
        void onItemClick(int position, ActionItem item);
    }

    private ActionSheetDialog(Context context, List<ActionItem> items, OnItemClickListener listener) {
        super(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final ActionItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.getName());
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            });
            rows.addView(row);
        }
        setContentView(rows);
    }

    public static class Builder {
        private final Context context;
        private List<ActionItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setActionItems(List<ActionItem> items) {
            this.items = items == null ? new ArrayList<>() : items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog build() {
            return new ActionSheetDialog(context, items, listener);
        }
    }
}
