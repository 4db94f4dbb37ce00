package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Rows of the developer A/B screen: "key: value" for each test; a tap moves the test's override to
 * its next value (after the last, back to the first).
 */
public class AbTestListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ABTestBean> beans;
    private final Map<String, String> overrides;

    public AbTestListAdapter(Context context, List<ABTestBean> beans, Map<String, String> overrides) {
        this.context = context;
        this.beans = beans;
        this.overrides = overrides;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public ABTestBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final ABTestBean bean = getItem(position);
        row.setPadding(32, 24, 32, 24);
        row.setText(bean.getKey() + ": " + overrides.get(bean.getKey()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] values = bean.getValues();
                int next = 0;
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(overrides.get(bean.getKey()))) {
                        next = (i + 1) % values.length;
                    }
                }
                overrides.put(bean.getKey(), values[next]);
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
