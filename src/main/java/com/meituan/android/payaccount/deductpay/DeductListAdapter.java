package com.meituan.android.payaccount.deductpay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.deductpay.bean.DeductItemInfo;
import com.meituan.android.payaccount.deductpay.bean.DeductTitleInfo;
import com.meituan.android.paycommon.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The automatic deduction list: group title rows and deduction rows (name, state, icon), in the
 * order the page gives them; only deduction rows open a detail.
 */
public class DeductListAdapter extends BaseAdapter {
    public enum TYPE {
        TITLE,
        ITEM
    }

    private final Context context;
    private final List<Object> items = new ArrayList<>();

    public DeductListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof DeductItemInfo ? TYPE.ITEM : TYPE.TITLE).ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE.ITEM.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof DeductItemInfo) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.payaccount_deduct_list_item, parent, false);
            DeductItemInfo info = (DeductItemInfo) item;
            ((TextView) view.findViewById(R.id.deduct_item_name)).setText(info.getName());
            ((TextView) view.findViewById(R.id.deduct_item_status)).setText(info.getStatusText());
            if (!TextUtils.isEmpty(info.getIcon())) {
                ImageUtils.loadImage(info.getIcon(), (ImageView) view.findViewById(R.id.deduct_item_icon));
            }
            return view;
        }
        TextView title = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.payaccount_deduct_list_title, parent, false);
        title.setText(item instanceof DeductTitleInfo ? ((DeductTitleInfo) item).getTitle() : null);
        return title;
    }
}
