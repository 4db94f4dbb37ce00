package com.sankuai.ehwebview.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.ehwebview.R;

/**
 * A sheet of buttons at the bottom of the screen: an optional title, one row per button, and a
 * cancel button (action_sheet_cancel) under them.
 */
public class ActionSheetDialog extends Dialog {

    private final TextView titleView;
    private final ListView itemsView;
    private final TextView cancelView;

    public ActionSheetDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eh_action_sheet);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        titleView = (TextView) findViewById(R.id.action_sheet_title);
        itemsView = (ListView) findViewById(R.id.action_sheet_items);
        cancelView = (TextView) findViewById(R.id.action_sheet_cancel);
    }

    public void setSheetTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setItems(String[] items, AdapterView.OnItemClickListener listener) {
        itemsView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        itemsView.setOnItemClickListener(listener);
    }
}
