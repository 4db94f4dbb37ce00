/*
 * A LinearLayout base for item views that keeps the HoloAgent it is given, resolves a PicassoHost
 * from it for the MarginProvider contract, and styles its own background from an item's view info.
 * setHoloAgent must run before getHost can return a host built from a real agent. setDimensions
 * only records a size in protected fields for subclasses.
 */
package com.dianping.picassomodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.picassocontroller.vc.PicassoHost;
import com.dianping.picassomodule.R;
import com.dianping.picassomodule.interfaces.MarginProvider;
import com.dianping.picassomodule.items.ItemModel;
import com.dianping.picassomodule.utils.PMUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PMBaseMarginView extends LinearLayout implements MarginProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int DEFAULT_VALUE = 1;

    /**
     * Set through setHoloAgent; getHost derives the host from it on every call rather than caching
     * a result.
     */
    protected HoloAgent holoAgent;
    /**
     * width and height are written only by setDimensions and are not read anywhere in this class.
     */
    protected int width;
    protected int height;


    public PMBaseMarginView(Context context) {
        // The one-argument constructor delegates first, so the two-argument constructor's
        // PatchProxy check runs before this one.
        this (context,null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6d5f2e7a325911e81a6416a83e4e93b8", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6d5f2e7a325911e81a6416a83e4e93b8", new Class[]{Context.class}, void.class);
        }
    }

    public PMBaseMarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cbe0c96aab9b03b00347a152cc684a22", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cbe0c96aab9b03b00347a152cc684a22", new Class[]{Context.class, AttributeSet.class}, void.class);
        }
    }

    @Override
    public PicassoHost getHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f668e2a1c774ff74bd067dd2218b6d1", 4611686018427387904L, new Class[0], PicassoHost.class)) {
            return (PicassoHost) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f668e2a1c774ff74bd067dd2218b6d1", new Class[0], PicassoHost.class);
        }
        return PMUtils.hostOf(holoAgent);
    }

    @Override
    public void setHoloAgent(HoloAgent holoAgent) {
        this.holoAgent = holoAgent;
    }

    /**
     * The three background steps run in order, and each later setBackground replaces what an
     * earlier step set, so selectionStyle 1 wins over a gradient, which wins over a plain color.
     */
    public void applyItemStyle(ItemModel itemModel){
        if (PatchProxy.isSupport(new Object[]{itemModel}, this, changeQuickRedirect, false, "2c96503b446fb1f151210f2a898280e2", 4611686018427387904L, new Class[]{ItemModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{itemModel}, this, changeQuickRedirect, false, "2c96503b446fb1f151210f2a898280e2", new Class[]{ItemModel.class}, void.class);
            return;
        }
        // An absent backgroundColor means white; a present value for which parseColor returns
        // Integer.MAX_VALUE leaves the current background untouched.
        if (!itemModel.getViewInfo().has("backgroundColor")) {
            setBackgroundColor(android.graphics.Color.WHITE);
        } else {
            int color = PMUtils.parseColor(itemModel.getViewInfo().optString("backgroundColor"));
            if(color != Integer.MAX_VALUE){
                setBackgroundColor(color);
            }
        }
        if(itemModel.getViewInfo().has("gradientBackgroundColor")){
            setBackground(PMUtils.parseGradient(itemModel.getViewInfo().optJSONObject("gradientBackgroundColor")));
        }
        // optInt gives 0 when selectionStyle is missing, so only an explicit 1 applies the
        // pm_table_view_item drawable.
        if(1 == itemModel.getViewInfo().optInt("selectionStyle")){
            setBackground(getContext().getResources().getDrawable(R.drawable.pm_table_view_item));
        }
    }

    public void setDimensions(int width, int height){
        this.width = width;
        this.height = height;
    }

}
