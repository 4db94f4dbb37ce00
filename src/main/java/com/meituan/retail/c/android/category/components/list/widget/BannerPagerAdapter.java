package com.meituan.retail.c.android.category.components.list.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Pages of banner images. With more than one banner it pages on without end (the position taken
 * modulo the banners); a subclass gives the item view, the image and what a tap does.
 */
public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    private final List<T> items;

    public BannerPagerAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public abstract void onItemClick(ViewGroup container, int position);

    public abstract String getImageUrl(int position);

    public abstract boolean needClip(int position);

    public abstract View createItemView(ViewGroup container);

    public abstract void loadImage(View view, SimpleDraweeView imageView, String url, boolean needClip);

    /** Integer.MAX_VALUE pages when the banners loop, else the number of banners. */
    public int getItemCount() {
        int size = items == null ? 0 : items.size();
        return size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int index = position % items.size();
        View view = createItemView(container);
        SimpleDraweeView image = view instanceof SimpleDraweeView ? (SimpleDraweeView) view : findImage(view);
        loadImage(view, image, getImageUrl(index), needClip(index));
        view.setOnClickListener(v -> onItemClick(container, index));
        container.addView(view);
        return view;
    }

    private static SimpleDraweeView findImage(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SimpleDraweeView found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof SimpleDraweeView ? (SimpleDraweeView) view : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
