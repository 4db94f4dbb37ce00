/*
 * Shows one dynamic cell inside a margin-aware container. The two-argument constructor inflates an
 * item layout into this view and keeps the wrapper view found in it. bindItem hands the item's
 * model to that wrapper, then turns off child and padding clipping on the wrapper's grandparent
 * when the wrapper reports clipping disabled. Each method first asks PatchProxy whether a patch
 * should run in place of its body.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dianping.shield.dynamic.ResourceIds;
import com.dianping.shield.dynamic.items.DynamicCellItem;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DMPicassoItemView extends DMBaseMarginView {
    /**
     * Static hook slot that PatchProxy consults at the top of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DMWrapperView wrapperView;

    public DMPicassoItemView(Context context) {
        // Delegating here means inflation and the wrapper lookup happen once, in the two-argument
        // constructor; the patch check that follows has no early return, so nothing is skipped by
        // it.
        this(context, null);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = DMPicassoItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67a16ee85b945542979eb903c26b9b10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67a16ee85b945542979eb903c26b9b10");
        }
    }

    public DMPicassoItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = DMPicassoItemView.changeQuickRedirect;
        // If a patch takes over this constructor it returns before inflating, and wrapperView
        // stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "15e98be790470b064ea82ef74bf1a5c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "15e98be790470b064ea82ef74bf1a5c1");
            return;
        }
        // Inflating with this view as the root attaches the layout's children, so the lookup on
        // the next line searches them; bindItem dereferences wrapperView without a null check.
        inflate(context, ResourceIds.PicassoLayoutIds.pm_picasso_view_item, this);
        this.wrapperView = (DMWrapperView) findViewById(ResourceIds.PicassoViewIds.wrapper_picasso_view);
    }

    public void bindItem(DynamicCellItem dynamicCellItem) {
        Object[] objArr = new Object[]{dynamicCellItem};
        ChangeQuickRedirect changeQuickRedirect = DMPicassoItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8f6b15d1612b42ad1ddcb5928c1cba3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8f6b15d1612b42ad1ddcb5928c1cba3");
            return;
        }
        // holoAgent is inherited from the base class and is passed through so the wrapper binds
        // against the same agent.
        this.wrapperView.bindCell(this.holoAgent, dynamicCellItem.getItem());
        DynamicUtils.disableClipping(this.wrapperView);
        // The wrapper must sit at least two levels below a ViewGroup, because the grandparent is
        // cast without checks.
        ViewGroup viewGroup = (ViewGroup) this.wrapperView.getParent().getParent();
        // Clipping is only ever switched off here, so a grandparent that was unclipped stays
        // unclipped after later rebinds.
        if (!this.wrapperView.isClippingEnabled()) {
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
        }
    }
}
