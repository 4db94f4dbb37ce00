/*
 * Base pager adapter that reports a pager page to GAExposeTracker when that page is destroyed,
 * using the page name as the id. Subclasses supply the pages; setPageName must be given a
 * non-empty name, otherwise destroyItem reports nothing. The destroyed page is wrapped in an
 * ExposeViewHolder whose view and position go to removeGAView.
 */
package com.valritor.widget.view;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.judas.expose.ExposeViewHolder;
import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class GAPagerAdapter extends PagerAdapter implements NovaViewPager.PageSelectListener {

    public static ChangeQuickRedirect quickRedirect;

    private String pageName;

    /**
     * Holder of the last page passed to removeGAView; it stays set between calls.
     */
    private ExposeViewHolder exposeDispatcher;

    private int selectedIndex;

    /**
     * Position of the last reported page; it starts at 0, so destroying position 0 first returns
     * early at the equality check.
     */
    private int currentPosition;

    public GAPagerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3e961b4d7710ba0932dd01650d7178a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3e961b4d7710ba0932dd01650d7178a9");
            return;
        }
        selectedIndex = -1;
        currentPosition = 0;
        pageName = null;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is the view itself, so subclasses' instantiateItem must return the
        // view it added.
        return view == object;
    }

    /**
     * Example: after page 2 was reported, destroying page 2 again returns early; destroying page
     * 4, a View that is a GAViewDotter, sets currentPosition to 4 and reports it with index 4.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, "7a71a4596fc24aa7d25c2d0d51ce59a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, "7a71a4596fc24aa7d25c2d0d51ce59a5");
            return;
        }
        super.destroyItem(container, position, object);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (this.currentPosition == position) {
            return;
        }
        if (object instanceof GAViewDotter) {
            if (object instanceof View) {
                this.currentPosition = position;
                exposeDispatcher = new ExposeViewHolder();
                exposeDispatcher.setView((View) object);
                exposeDispatcher.setPosition(currentPosition);
                exposeDispatcher.setOffsetY(currentPosition);
                exposeDispatcher.setDepth(currentPosition);
            }
        }
        if (exposeDispatcher != null) {
            GAExposeTracker.getInstance().removeGAView(pageName, exposeDispatcher.getView(), currentPosition);
        }
    }
}
