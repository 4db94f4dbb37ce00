/*
 * Feeds a ViewPager with one ImageView page per banner item. Once there are two or more items it
 * reports Integer.MAX_VALUE pages, so the carousel seems to have no end. Each virtual position is
 * folded back into the real list with a modulo, so many pager positions share one item. Each page
 * is inflated, padded horizontally, handed to the listener for image loading and given a
 * BannerClickListener. Clicks return through onItemClicked, which notifies the listener of the
 * selection and then of the click.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter<T extends BannerView.BannerItem2> extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private BannerView.BannerListener<T> listener;
    /**
     * Never null after construction: a null list is replaced by an empty ArrayList. A non-null
     * list is kept by reference, so the adapter reads the caller's list directly.
     */
    private List<T> items;
    private int paddingLeft;
    private int paddingRight;

    public BannerPagerAdapter(Context context, List<T> items, BannerView.BannerListener<T> listener, int paddingLeft, int paddingRight) {
        Object[] args = {context, items, listener, new Integer(paddingLeft), new Integer(paddingRight)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2af6f2bf39f05e6d5f129c25107f2d6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2af6f2bf39f05e6d5f129c25107f2d6a");
            return;
        }
        this.context = context;
        this.listener = listener;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;

        if (items == null) {
            this.items = new ArrayList<T>();
        } else {
            this.items = items;
        }
    }

    /**
     * Zero or one item returns the real count, so a single banner cannot be swiped. From two items
     * on, the pager sees 2147483647 pages.
     */
    @Override
    public int getCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "978cf610716d0e4dec186e14793ade84", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "978cf610716d0e4dec186e14793ade84");
        }
        // Since this is an infinite pager, we return really large value
        return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        Object[] args = {view, new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "114b7cf535d947e3ac839d325948eda8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, redirect, false, "114b7cf535d947e3ac839d325948eda8");
        }
        // Maps the virtual position onto the list. For example, with 3 items, position 121 gives
        // 121 % 3 = 1.
        int relPos = position % getItemCount();
        View pv = createItemView(relPos);
        // The page view is itself returned as the key object. That is why isViewFromObject
        // compares by identity and destroyItem casts the key back to a View to remove it.
        view.addView(pv);
        return pv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Object[] args = {container, new Integer(position), object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7d970cb720ba56334a02a2e0094e4f8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7d970cb720ba56334a02a2e0094e4f8c");
            return;
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        boolean equal = (view == object);
        return equal;
    }

    /**
     * Real number of items. instantiateItem uses it as the modulo base, and BannerView uses it for
     * page selection and for the starting position.
     */
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "01d4ecbab104cf4c09a652336a69e1a3", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "01d4ecbab104cf4c09a652336a69e1a3");
        }
        return items.size();
    }

    private View createItemView(int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a6eb9fa5e6fe571fc94de79ce9ebbf6e", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "a6eb9fa5e6fe571fc94de79ce9ebbf6e");
        }
        // The view is inflated without a parent, so padding and the click handler are set before
        // instantiateItem attaches it to the container.
        ImageView imageView = (ImageView) View.inflate(context, R.layout.paybase__banner_item_image, null);
        imageView.setPadding(paddingLeft, 0, paddingRight, 0);
        BannerView.BannerItem2 item = items.get(position);

        // Without a listener the page stays an unloaded, unclickable image. The click handler is
        // attached only in this branch, so onItemClicked is reached only when a listener exists.
        if (listener != null) {
            listener.loadImage(imageView, item.getImgUrl());
            imageView.setOnClickListener(BannerClickListener.create(this, item, position));
        }
        return imageView;
    }

    /**
     * Called by BannerClickListener. It tells the listener first that the item was selected and
     * then that it was clicked, both times with the real list index.
     */
    public void onItemClicked(BannerView.BannerItem2 item, int position, View view) {
        Object[] args = {item, new Integer(position), view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1be34a3a6729f38753ab5600f42ffd22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1be34a3a6729f38753ab5600f42ffd22");
            return;
        }
        ((BannerView.BannerListener) listener).onItemSelected(item, position);
        ((BannerView.BannerListener) listener).onItemClick(item, position);
    }
}
