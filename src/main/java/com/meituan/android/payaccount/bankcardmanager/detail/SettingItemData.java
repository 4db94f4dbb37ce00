package com.meituan.android.payaccount.bankcardmanager.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.payaccount.bankcardmanager.bean.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The service tiles of the bank card detail page: one tile per service, showing its name.
 */
public class SettingItemData extends BaseAdapter {
    private final Context context;
    private final List<ServiceInfo> services = new ArrayList<>();

    public SettingItemData(Context context) {
        this.context = context;
    }

    public void clear() {
        services.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ServiceInfo> data) {
        services.clear();
        services.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tile = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tile.setText(services.get(position).getName());
        return tile;
    }
}
