package com.sankuai.conch.discount.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The map apps offered for navigation, one row per app, in the order of the list given. */
public class MapAppAdapter extends BaseAdapter {
    private final Context context;
    private final List<ResolveInfo> apps;

    public MapAppAdapter(Context context, List<ResolveInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PackageManager pm = context.getPackageManager();
        CharSequence label = apps.get(position).loadLabel(pm);
        row.setText(label == null ? apps.get(position).activityInfo.packageName : label);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
