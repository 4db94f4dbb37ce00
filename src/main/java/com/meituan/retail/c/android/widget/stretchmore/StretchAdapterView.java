/*
 * Shows a list whose item views are made, bound, counted and sized by an ItemProvider supplied
 * from outside. The constructor installs an inner adapter that reads the provider field on every
 * call, and setAdapter stores the provider and applies its margin and padding through the
 * inherited setters. When binding, the adapter gives each item its width: a single item spans the
 * screen minus the padding on both sides, and several items each take the provider's fixed width.
 */
package com.meituan.retail.c.android.widget.stretchmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.client.android.utils.DensityUtils;

public class StretchAdapterView extends StretchRecyclerView {
    /**
     * Stays null until setAdapter gets a non-null provider, so getItemCount reports 0 and no item
     * view is created before then.
     */
    private ItemProvider provider;

    public StretchAdapterView(Context context) {
        this(context, null);
    }

    public StretchAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StretchAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRecyclerAdapter(new StretchAdapter());
    }

    //使用自定义实现布局展示
    public interface ItemProvider {
         View createItemView(Context context);
         void bindItemView(Context context, View view, int position);
         int getCount();
         int getItemMargin(Context context);
         int getItemWidth(Context context);
         int getPadding(Context context);
    }

    /**
     * A null provider is ignored and the previous one is kept. Margin and padding are read from
     * the provider only once, here.
     */
    public void setAdapter(ItemProvider provider) {
        if (null == provider) {
            return;
        }
        this.provider = provider;
        final Context context = getContext();
        setItemMargin(provider.getItemMargin(context));
        setPadding(provider.getPadding(context));
    }

    /**
     * Installs a fresh adapter instance that still reads the same provider field.
     */
    public void resetAdapter() {
        setRecyclerAdapter(new StretchAdapter());
        }

    private class StretchAdapter extends RecyclerView.Adapter<StretchAdapterView.StretchViewHolder> {

        @Override
        public StretchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is no null check, because this is only reached when getItemCount is above
            // zero, which needs a provider.
            View view = provider.createItemView(getContext());
            return new StretchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StretchViewHolder holder, int position) {
            Context context = getContext();
            View itemView = holder.itemView;
            int itemWidth;
            int count = getItemCount();
            int screenWidth = DensityUtils.getScreenWidth(context);
            // The padding is doubled for both sides. For example, a 1080 px screen with 16 px
            // padding gives a single item 1080 - 32 = 1048 px.
            int padding = provider.getPadding(context) * 2;
            // a single item stretches over the screen width minus the padding on both sides
            if (count == 1) {
                itemWidth = screenWidth - padding;
            } else {
                itemWidth = provider.getItemWidth(context);
            }
            // Existing params are reused so that only the width changes and any margins already
            // set stay in place. Without params, the height defaults to WRAP_CONTENT.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = itemWidth;
            }
            itemView.setLayoutParams(layoutParams);
            provider.bindItemView(context, itemView, position);
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (provider != null) {
                count = provider.getCount();
            }
            return count;
        }
    }

    /**
     * Keeps the item view as its own typed field alongside itemView, while the adapter uses this
     * class without a type argument.
     */
    public class StretchViewHolder<T extends View> extends RecyclerView.ViewHolder {
        private T view;

        public StretchViewHolder(T view) {
            super(view);
            this.view = view;
        }

        public T getView() {
            return view;
        }
    }

}
