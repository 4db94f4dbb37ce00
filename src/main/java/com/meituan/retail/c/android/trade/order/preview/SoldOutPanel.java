package com.meituan.retail.c.android.trade.order.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.SoldOutItem;
import com.meituan.retail.c.android.trade.model.order.SoldOutList;
import com.meituan.retail.core.android.trade.R;

import java.util.List;

/**
 * The panel at the foot of the online preview page: what to do when a goods is sold out. Its header
 * (text_sold_out) shows the choice and opens the options (sold_text rows, the option as tag) over a
 * dimmer; done (select_done) or the dimmer closes them. Hidden when the preview offers no options.
 */
public class SoldOutPanel implements CouponItemData {
    private final PreviewItemContext context;
    private SoldOutList soldOutList;
    private int selected = -1;
    private boolean expanded;
    private CouponItemData.OnChangeListener listener;

    public SoldOutPanel(PreviewItemContext context) {
        this.context = context;
    }

    public void setOnChangeListener(CouponItemData.OnChangeListener listener) {
        this.listener = listener;
    }

    public void setSoldOutList(SoldOutList soldOutList) {
        this.soldOutList = soldOutList;
        if (selected < 0 && soldOutList != null) {
            selected = SoldOutList.findSoldOut(soldOutList, soldOutList.getDefaultId());
        }
        changed();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        changed();
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    /** The option at that position is the one picked. */
    public void select(int index) {
        this.selected = index;
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.onChange(this, 0);
        }
    }

    private List<SoldOutItem> items() {
        return soldOutList == null ? java.util.Collections.<SoldOutItem>emptyList() : soldOutList.getSoldOutItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_fragment_order_preview;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        List<SoldOutItem> items = items();
        holder.findViewById(R.id.layout_preview_sold_out).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        TextView header = holder.findViewById(R.id.text_sold_out);
        header.setText(selected >= 0 && selected < items.size() ? items.get(selected).getDesc() : null);
        header.setOnClickListener(context.clickListener);
        View dimmer = holder.findViewById(R.id.dimmer_sold_out);
        dimmer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        dimmer.setOnClickListener(context.clickListener);
        ViewGroup options = holder.findViewById(R.id.sold_out_holder);
        options.setVisibility(expanded ? View.VISIBLE : View.GONE);
        options.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView option = new TextView(options.getContext());
            option.setId(R.id.sold_text);
            option.setPadding(24, 16, 24, 16);
            option.setText(items.get(i).getDesc());
            option.setSelected(i == selected);
            option.setTag(items.get(i));
            option.setOnClickListener(context.clickListener);
            options.addView(option);
        }
        View done = holder.findViewById(R.id.select_done);
        done.setVisibility(expanded ? View.VISIBLE : View.GONE);
        done.setOnClickListener(context.clickListener);
    }
}
