/*
 * Feeds a looping image banner to a pager: it holds the item list, reports an effectively endless
 * page count when there are two or more items, and folds each pager position back onto the list by
 * modulus. For each page, instantiateItem calls the subclass hooks createView, getImageUrl,
 * isClickable and bindView in that order. It then attaches a BannerClickListener, which later
 * routes taps through onItemClick to onBannerClick. The page view itself serves as the page's key
 * object, which destroyItem and isViewFromObject rely on.
 */
package com.meituan.retail.core.android.ui.banner;

import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

public abstract class BannerAdapter<T> extends GAPagerAdapter {

    /**
     * Redirect slot read by the PatchProxy guards below; when PatchProxy.isSupport reports a
     * redirect for a method, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Never null: the constructor falls back to an immutable empty list and setItems ignores null,
     * so getCount and instantiateItem read it without checks.
     */
    private List<T> items;

    /**
     * A null or empty argument keeps the empty list; a non-empty list is stored by reference, so
     * later changes the caller makes to it show up here.
     */
    public BannerAdapter(List<T> items) {
        Object[] objArr = {items};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "93ff6e51782cfd9c73e51c0522d64af1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "93ff6e51782cfd9c73e51c0522d64af1");
            return;
        }
        this.items = Collections.emptyList();
        if (!CollectionUtils.isEmpty(items)) {
            this.items = items;
        }
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Null is ignored and nothing is notified; any non-null list, an empty one included, replaces
     * the items and then notifyDataSetChanged is called.
     */
    public void setItems(List<T> items) {
        Object[] objArr = {items};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fadd7073cb26b7b8d43cea5469c94073", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fadd7073cb26b7b8d43cea5469c94073");
        } else if (items == null) {
        } else {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9daa5777958df2604815bb49bc276946", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9daa5777958df2604815bb49bc276946")).intValue();
        } else if (this.items.isEmpty()) {
            return 0;
        } else {
            // With more than one item the pager reports a practically endless count so the banner loops
            return this.items.size() == 1 ? 1 : Integer.MAX_VALUE;
        }
    }

    /**
     * The true item count, unlike getCount, which reports Integer.MAX_VALUE for two or more items.
     */
    public int getRealCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e07fbb8bfeca724ecda8cc0722823231", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e07fbb8bfeca724ecda8cc0722823231")).intValue();
        }
        return this.items.size();
    }

    /**
     * Gets the view from createView, the image view found in it, and the URL and clickable flag
     * for the same real index.
     */
    public abstract void bindView(View view, SimpleDraweeView simpleDraweeView, String str, boolean z);

    /**
     * The returned view must contain the view_banner_image_icon id, because instantiateItem looks
     * it up and casts it to SimpleDraweeView.
     */
    public abstract View createView(ViewGroup viewGroup);

    /**
     * instantiateItem passes the real list index here and to isClickable, not the raw pager
     * position.
     */
    public abstract String getImageUrl(int i);

    public abstract boolean isClickable(int i);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Object[] objArr = {container, new Integer(position), object};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "288ef196fe97440a07ca1feb9ff96110", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "288ef196fe97440a07ca1feb9ff96110");
        } else {
            container.removeView((View) object);
        }
    }

    public abstract void onBannerClick(ViewGroup viewGroup, int position);

    @Override
    public int getItemPosition(Object object) {
        // Always treated as changed, so pages are recreated when the data changes
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        boolean clickable = true;
        Object[] objArr = {viewGroup, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8b986c2d1208cf700fac81429daa8298", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8b986c2d1208cf700fac81429daa8298");
        }
        // Folds the pager position onto the list, e.g. position 7 with 3 items gives index 1; this
        // relies on a non-empty list, which getCount's 0 for an empty list provides.
        int realPosition = position % this.items.size();
        View view = createView(viewGroup);
        // Null when the created view lacks this id, in which case bindView receives null.
        SimpleDraweeView sdvImageIcon = (SimpleDraweeView) view.findViewById(HomeResources.IdRes2.view_banner_image_icon);
        String imageUrl = getImageUrl(realPosition);
        if (!isClickable(realPosition)) {
            clickable = false;
        }
        bindView(view, sdvImageIcon, imageUrl, clickable);
        // The listener captures realPosition, so a tap reports the list index rather than the
        // looping pager position.
        view.setOnClickListener(BannerClickListener.create(this, viewGroup, realPosition));
        viewGroup.addView(view);
        return view;
    }

    public static void onItemClick(BannerAdapter bannerAdapter, ViewGroup viewGroup, int position, View view) {
        Object[] objArr = {bannerAdapter, viewGroup, new Integer(position), view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "897ad8fc05203add691e8198227fa793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "897ad8fc05203add691e8198227fa793");
        } else {
            bannerAdapter.onBannerClick(viewGroup, position);
        }
    }

    /**
     * Identity match, because instantiateItem returns the page view itself as the key object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
