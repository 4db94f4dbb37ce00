/*
 * Supplies a tabbed pager with one page per PayInfo, where the tab count, each tab's label and
 * each page's PayCodeFragment all come from the same list, indexed by position. Every method first
 * asks PatchProxy whether a replacement is registered for it. If one is, the method returns the
 * dispatched result instead of running its own body.
 */
package com.meituan.android.barcodecashier.barcode.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.PayCodeFragment;
import com.meituan.android.barcodecashier.barcode.entity.PayInfo;
import com.meituan.android.barcodecashier.widget.indicator.IndicatorPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PayInfoTabAdapter extends IndicatorPagerAdapter.PagerAdapterBase {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Stored as passed, not copied, so getCount, getTabView and getItem all read the caller's
     * current list. Any position they receive must stay below its size, or get throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<PayInfo> payInfos;

    public PayInfoTabAdapter(FragmentManager fragmentManager, Context context, ArrayList<PayInfo> payInfos) {
        super(fragmentManager);
        if (PatchProxy.isSupport(new Object[]{fragmentManager, context, payInfos}, this, patchRedirect, false, "8b477d13ce2d3934b1a4dea909348b14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, context, payInfos}, this, patchRedirect, false, "8b477d13ce2d3934b1a4dea909348b14");
            return;
        }
        this.payInfos = payInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8b2bf7dcec6755e3add1dc7025396822", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8b2bf7dcec6755e3add1dc7025396822")).intValue() : this.payInfos.size();
    }

    @Override
    public View getTabView(int i, View view, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, patchRedirect, false, "603b74ec102f5ebfcbf7472537a4e765", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, patchRedirect, false, "603b74ec102f5ebfcbf7472537a4e765");
        }
        // A recycled tab view is reused as is and only relabelled. A new one is inflated with
        // attachToRoot false, so the parent only supplies layout parameters. The cast below
        // assumes the layout's root is a TextView.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(ResourceIds.LayoutRes.barcode__tab_content, viewGroup, false);
        }
        ((TextView) view).setText(this.payInfos.get(i).getName());
        return view;
    }

    @Override
    public Fragment getItem(int i) {
        // Each page's fragment is built from the tab's name alone, so two PayInfo entries with the
        // same name give their pages the same argument.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "a0d4d913a48dc3a8f3e37fa823474a15", 4611686018427387904L) ? (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "a0d4d913a48dc3a8f3e37fa823474a15") : createFragment(this.payInfos.get(i).getName());
    }

    // POSITION_NONE: pages are recreated whenever the data set changes
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    /**
     * This is the single place where a page fragment is created; getItem passes the name through
     * unchanged.
     */
    private PayCodeFragment createFragment(String str) {
        return PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "f1ce1408fceeae17c6d15fed84607e2f", 4611686018427387904L) ? (PayCodeFragment) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "f1ce1408fceeae17c6d15fed84607e2f") : PayCodeFragment.newInstance(str);
    }
}
