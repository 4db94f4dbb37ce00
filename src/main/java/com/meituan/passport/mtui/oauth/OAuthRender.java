package com.meituan.passport.mtui.oauth;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.pojo.OAuthItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the other sign-in ways in a row: up to four are shown; with more, three are shown and
 * a "more" item gathers the rest (opened as a sheet by the page).
 */
public class OAuthRender {

    /** How many ways the row holds. */
    public enum ItemDisplayStyle {
        LESS_TWO, THREE_OR_FOUR, MORE_FOUR;

        static ItemDisplayStyle of(int count) {
            return count <= 2 ? LESS_TWO : count <= 4 ? THREE_OR_FOUR : MORE_FOUR;
        }
    }

    /** Told the way the user chose. */
    public interface OnItemClickListener {
        void onItemClick(OAuthItem item);
    }

    private final List<OAuthItem> items;
    private final LinearLayout container;
    private final List<OAuthItem> moreItems = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public OAuthRender(List<OAuthItem> items, LinearLayout container) {
        this.items = items;
        this.container = container;
    }

    public OAuthRender setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public OAuthRender build() {
        container.removeAllViews();
        moreItems.clear();
        List<OAuthItem> shown = new ArrayList<>(items);
        switch (ItemDisplayStyleSwitchMap.$SwitchMap$com$meituan$passport$mtui$oauth$OAuthRender$ItemDisplayStyle[ItemDisplayStyle.of(items.size()).ordinal()]) {
            case 3:
                shown = new ArrayList<>(items.subList(0, 3));
                moreItems.addAll(items.subList(3, items.size()));
                shown.add(new OAuthItem("more", "More", 0));
                container.setGravity(Gravity.CENTER);
                break;
            case 1:
                container.setGravity(Gravity.CENTER);
                break;
            default:
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
        for (OAuthItem item : shown) {
            TextView view = new TextView(container.getContext());
            view.setText(item.name);
            view.setTag(item.type);
            if (item.iconResId != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
            }
            view.setOnClickListener(OAuthItemClickListener.create(this, item));
            container.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    public List<OAuthItem> getMoreItems() {
        return moreItems;
    }

    public void handleItemClick(OAuthItem item, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }
}
