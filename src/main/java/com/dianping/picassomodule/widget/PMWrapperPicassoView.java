/*
 * Wraps one inflated PicassoView and positions it inside this LinearLayout by turning dp margins
 * into this wrapper's padding and gravity. Margins arrive as JSON under fixedMarginInfo for normal
 * items or marginInfo for grid items. parseMargin turns them into a MarginInfo that uses
 * Integer.MIN_VALUE for unset sides. applyMargin then converts that into padding and gravity, and
 * grid and non-grid handling differ only when no margin object is present. Picasso input and paint
 * calls are passed straight to the inner view, and setClipChildren keeps a copy of its flag for
 * isClipChildren.
 */
package com.dianping.picassomodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.DimensionUtils;
import com.dianping.picasso.PicassoInput;
import com.dianping.picasso.PicassoView;
import com.dianping.picassocontroller.vc.PaintInput;
import com.dianping.picassomodule.R;
import com.dianping.picassomodule.model.MarginInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PMWrapperPicassoView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mirrors the last value passed to setClipChildren and starts as true once the two-argument
     * constructor body has run.
     */
    private boolean clipChildren;
    /**
     * Found by id after inflation, so the forwarding methods and applyMargin all rely on the
     * layout containing picasso_view.
     */
    private PicassoView picassoView;

    public PMWrapperPicassoView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a2eff108cc323fb5785c821a76643c74", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a2eff108cc323fb5785c821a76643c74", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PMWrapperPicassoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "58f0d76bf35d4fd2532e44e2d374bcc6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "58f0d76bf35d4fd2532e44e2d374bcc6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // If PatchProxy takes the call, this return skips inflation and picassoView stays
            // null.
            return;
        }
        this.clipChildren = true;
        // inflate attaches the layout's views to this wrapper as children, which is why
        // findViewById on this view can find the PicassoView.
        inflate(context, R.layout.pm_wrapper_picassol_view, this);
        this.picassoView = (PicassoView) findViewById(R.id.picasso_view);
    }

    public void setPicassoInput(PicassoInput picassoInput) {
        if (PatchProxy.isSupport(new Object[]{picassoInput}, this, changeQuickRedirect, false, "6cabfbff11311166447617904774b0d0", 4611686018427387904L, new Class[]{PicassoInput.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picassoInput}, this, changeQuickRedirect, false, "6cabfbff11311166447617904774b0d0", new Class[]{PicassoInput.class}, Void.TYPE);
        } else {
            this.picassoView.setPicassoInput(picassoInput);
        }
    }

    public void paintInput(PaintInput paintInput) {
        if (PatchProxy.isSupport(new Object[]{paintInput}, this, changeQuickRedirect, false, "de9e977b694e3eb8ae1688d9dca11be4", 4611686018427387904L, new Class[]{PaintInput.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paintInput}, this, changeQuickRedirect, false, "de9e977b694e3eb8ae1688d9dca11be4", new Class[]{PaintInput.class}, Void.TYPE);
        } else {
            this.picassoView.paintPicassoInput(paintInput);
        }
    }

    public PicassoView getPicassoView() {
        return this.picassoView;
    }

    /**
     * Returns null only when the key is absent; a key holding a non-object value still yields a
     * MarginInfo whose side fields keep their initial values.
     */
    private MarginInfo parseMargin(JSONObject info, String key) {
        if (PatchProxy.isSupport(new Object[]{info, key}, this, changeQuickRedirect, false, "4d5d412eb48a5d905a266f3ccb595c85", 4611686018427387904L, new Class[]{JSONObject.class, String.class}, MarginInfo.class)) {
            return (MarginInfo) PatchProxy.accessDispatch(new Object[]{info, key}, this, changeQuickRedirect, false, "4d5d412eb48a5d905a266f3ccb595c85", new Class[]{JSONObject.class, String.class}, MarginInfo.class);
        } else if (!info.has(key)) {
            return null;
        } else {
            MarginInfo marginInfo = new MarginInfo();
            JSONObject marginObject = info.optJSONObject(key);
            if (marginObject != null) {
                // Each side is read separately, so an object with only leftMargin leaves the other
                // three sides at Integer.MIN_VALUE.
                marginInfo.left = optMarginValue(marginObject, "leftMargin");
                marginInfo.right = optMarginValue(marginObject, "rightMargin");
                marginInfo.top = optMarginValue(marginObject, "topMargin");
                marginInfo.bottom = optMarginValue(marginObject, "bottomMargin");
            }
            return marginInfo;
        }
    }

    // Integer.MIN_VALUE marks a margin that is not set
    private int optMarginValue(JSONObject marginObject, String key) {
        // A present but non-numeric value reads as 0 through optInt, so it counts as a set margin
        // of 0.
        return PatchProxy.isSupport(new Object[]{marginObject, key}, this, changeQuickRedirect, false, "01ff8de10289119a9a9837b6aad4771f", 4611686018427387904L, new Class[]{JSONObject.class, String.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{marginObject, key}, this, changeQuickRedirect, false, "01ff8de10289119a9a9837b6aad4771f", new Class[]{JSONObject.class, String.class}, Integer.TYPE)).intValue() : marginObject.has(key) ? marginObject.optInt(key) : Integer.MIN_VALUE;
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clipChildren ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2641c93c336b82151460bf5ddd2bb66f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clipChildren ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2641c93c336b82151460bf5ddd2bb66f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The superclass call changes the actual clipping; the field only records the value for
        // isClipChildren.
        super.setClipChildren(clipChildren);
        this.clipChildren = clipChildren;
    }

    public void setMarginByViewInfo(JSONObject viewInfo) {
        if (PatchProxy.isSupport(new Object[]{viewInfo}, this, changeQuickRedirect, false, "ba1661961f594120915f67ecb9670d02", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewInfo}, this, changeQuickRedirect, false, "ba1661961f594120915f67ecb9670d02", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // This is the non-grid path: an absent fixedMarginInfo gives a null MarginInfo, and
            // applyMargin then sets top-left gravity.
            setMargin(parseMargin(viewInfo, "fixedMarginInfo"));
        }
    }

    public void setMarginByGridItemInfo(JSONObject gridItemInfo) {
        if (PatchProxy.isSupport(new Object[]{gridItemInfo}, this, changeQuickRedirect, false, "718403be5a10dec4469194ce4c0e3737", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gridItemInfo}, this, changeQuickRedirect, false, "718403be5a10dec4469194ce4c0e3737", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (gridItemInfo != null) {
            // A null gridItemInfo changes nothing at all, while an absent marginInfo key gives
            // null and therefore centered gravity.
            setGridMargin(parseMargin(gridItemInfo, "marginInfo"));
        }
    }

    /**
     * Margins become padding of this wrapper, not margins of the inner view, and gravity places
     * the inner view within the padded area.
     */
    public void applyMargin(MarginInfo marginInfo, boolean isGrid) {
        if (PatchProxy.isSupport(new Object[]{marginInfo, new Byte(isGrid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f501943258dd3c3539dfb004b3ae3f92", 4611686018427387904L, new Class[]{MarginInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{marginInfo, new Byte(isGrid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f501943258dd3c3539dfb004b3ae3f92", new Class[]{MarginInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.picassoView.getLayoutParams();
        // With no MarginInfo only the gravity changes and any earlier padding stays in place; with
        // a MarginInfo whose four sides are all unset, padding resets to 0 and gravity is CENTER
        // for both grid and non-grid.
        if (marginInfo == null) {
            setGravity(isGrid ? Gravity.CENTER : Gravity.TOP | Gravity.LEFT);
        } else {
            // a set left margin wins over a right one, a set top margin over a bottom one
            int horizontalGravity = Gravity.CENTER;
            // For example, right 12 and top 8 with left and bottom unset give padding (0,
            // dp2px(8), dp2px(12), 0) and gravity RIGHT | TOP; an unset side keeps 0 padding.
            if (Integer.MIN_VALUE != marginInfo.right) {
                right = DimensionUtils.dp2px(getContext(), marginInfo.right);
                horizontalGravity = Gravity.RIGHT;
            }
            if (Integer.MIN_VALUE != marginInfo.left) {
                left = DimensionUtils.dp2px(getContext(), marginInfo.left);
                horizontalGravity = Gravity.LEFT;
            }
            int verticalGravity = Gravity.CENTER;
            if (Integer.MIN_VALUE != marginInfo.bottom) {
                bottom = DimensionUtils.dp2px(getContext(), marginInfo.bottom);
                verticalGravity = Gravity.BOTTOM;
            }
            if (Integer.MIN_VALUE != marginInfo.top) {
                top = DimensionUtils.dp2px(getContext(), marginInfo.top);
                verticalGravity = Gravity.TOP;
            }
            setPadding(left, top, right, bottom);
            // Or-ing works because Gravity.CENTER's bit on each axis is contained in LEFT, RIGHT,
            // TOP and BOTTOM, so LEFT | CENTER still means left-aligned and vertically centered.
            setGravity(horizontalGravity | verticalGravity);
        }
    }

    /**
     * setMargin and setGridMargin differ only in the isGrid flag, which matters only when the
     * MarginInfo is null.
     */
    public void setMargin(MarginInfo marginInfo) {
        if (PatchProxy.isSupport(new Object[]{marginInfo}, this, changeQuickRedirect, false, "884b5f2f16e17af90f6248a4946b5926", 4611686018427387904L, new Class[]{MarginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{marginInfo}, this, changeQuickRedirect, false, "884b5f2f16e17af90f6248a4946b5926", new Class[]{MarginInfo.class}, Void.TYPE);
        } else {
            applyMargin(marginInfo, false);
        }
    }

    public void setGridMargin(MarginInfo marginInfo) {
        if (PatchProxy.isSupport(new Object[]{marginInfo}, this, changeQuickRedirect, false, "d799ec9f26464c06902a9eef1d4c7c2c", 4611686018427387904L, new Class[]{MarginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{marginInfo}, this, changeQuickRedirect, false, "d799ec9f26464c06902a9eef1d4c7c2c", new Class[]{MarginInfo.class}, Void.TYPE);
        } else {
            applyMargin(marginInfo, true);
        }
    }

    /**
     * Returns true from construction until setClipChildren is called, then whatever value was last
     * passed to it.
     */
    public boolean isClipChildren() {
        return this.clipChildren;
    }
}
