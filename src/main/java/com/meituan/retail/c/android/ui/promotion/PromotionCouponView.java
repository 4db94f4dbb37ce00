/*
 * Shows a popup panel of user coupons: a header image, a RecyclerView filled by CouponAdapter, a
 * tinted container and one action button. The constructors inflate the layout and wire the adapter
 * through initView, and callers then set the content with the setters. Order matters.
 * setSourceType must come before setItems, because setItems reads it to choose the button text and
 * behaviour. setItems overwrites the button text and listener, so setBtnLabel and setButtonAction
 * should follow it. Colours pass through parseColor, which falls back to opaque white.
 */
package com.meituan.retail.c.android.ui.promotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.app.image.ImageLoader;
import com.meituan.retail.c.android.model.user.UserCouponItem;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PromotionCouponView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private View containerView;
    /**
     * The constructor's context, stored by initView and used to open URIs from the button
     * handlers.
     */
    private Context context;
    private CouponAdapter couponAdapter;
    private SimpleDraweeView frontImage;
    private View rootView;
    private RecyclerView recyclerView;
    private Button button;
    /**
     * Zero until setSourceType runs. Only setItems branches on it, where the value 2 selects the
     * coupon-list button.
     */
    private int sourceType;


    public PromotionCouponView(Context context) {
        super(context);
        // When PatchProxy has a redirect, the call is dispatched to it and initView is skipped.
        // All view fields then stay null for this instance.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "bf6e3b9c53d59d06d7b138784ce315e2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "bf6e3b9c53d59d06d7b138784ce315e2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        initView(context);
    }

    public PromotionCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "7f213524479ca4531edf007e98e4dbe6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "7f213524479ca4531edf007e98e4dbe6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView(context);
    }

    public void setSourceType(int sourceType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sourceType)}, this, patchRedirect, false, "b6818dcaa3f3a2496011ec2a12a7c4df", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sourceType)}, this, patchRedirect, false, "b6818dcaa3f3a2496011ec2a12a7c4df", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only records the value; nothing is redrawn until setItems runs again.
        Logger.log("throwable", "setSourceType:" + sourceType);
        this.sourceType = sourceType;
    }

    public void setItems(List<UserCouponItem> couponItemsResult) {
        if (PatchProxy.isSupport(new Object[]{couponItemsResult}, this, patchRedirect, false, "38a884930377d5727b52168c6bd8da94", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponItemsResult}, this, patchRedirect, false, "38a884930377d5727b52168c6bd8da94", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A list of 3 or more items fixes the list height at 223dp so it scrolls; 2 items keep the
        // height from the layout. A null list throws at size(). A later call with fewer items
        // leaves an earlier 223dp height in place.
        int MaxItemCount = 3;
        if (couponItemsResult.size() >= MaxItemCount) {
            ViewGroup.LayoutParams para = recyclerView.getLayoutParams();
            para.height = DisplayUtils.dp2px(getContext(), 223.0F);// 设置RecyclerView的高度
            recyclerView.setLayoutParams(para);
        }
        couponAdapter.setData(couponItemsResult);
        // The layout manager is set here rather than in initView, so no items are laid out before
        // setItems. Each call installs a fresh manager from the adapter.
        recyclerView.setLayoutManager(couponAdapter.createLayoutManager());
        // Source type 2 makes the button open the coupon list; any other value shows the default
        // label and disables clicks.
        if (sourceType == 2) {
            Logger.log("throwable", "mSourceType:" + sourceType);
            button.setText(rootView.getContext().getString(R.string.coupon_popup_button));
            // Setting a click listener also makes the button clickable.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCouponList(v);
                }
            });
        } else {
            button.setText(rootView.getContext().getString(R.string.btn_activity_coupon));
            // Only clickability is turned off here. A later setButtonAction makes the button
            // clickable again and installs its own listener.
            button.setClickable(false);
        }

    }

    private void openCouponList(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "f428d8aefb44bd54657ab7c8e08553de", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "f428d8aefb44bd54657ab7c8e08553de", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Opens the coupon-list URI with the stored context, then finishes the host. getContext()
        // must be an Activity, or the cast throws ClassCastException after the URI has been
        // opened.
        IntentUtils.openUri(context, "iretail://www.retail.com/coupon_list");
        ((Activity) getContext()).finish();
    }

    public void setFrontImage(String frontUrl) {
        if (PatchProxy.isSupport(new Object[]{frontUrl}, this, patchRedirect, false, "6d1aa4974a82f2296690cf5e09759ea3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{frontUrl}, this, patchRedirect, false, "6d1aa4974a82f2296690cf5e09759ea3", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ImageLoader.load(frontImage, frontUrl);
    }

    /**
     * A String overload beside View.setBackgroundColor(int). It colours the inflated container
     * rather than this view, and empty or unparsable input gives white.
     */
    public void setBackgroundColor(String color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, patchRedirect, false, "24e43c8db420fc36833de09e44eef7a0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, patchRedirect, false, "24e43c8db420fc36833de09e44eef7a0", new Class[]{String.class}, Void.TYPE);
            return;
        }
        containerView.setBackgroundColor(parseColor(color));
    }

    public void setBtnColor(String btnColor) {
        if (PatchProxy.isSupport(new Object[]{btnColor}, this, patchRedirect, false, "487ba479ac561e28958af9953f01e8c7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{btnColor}, this, patchRedirect, false, "487ba479ac561e28958af9953f01e8c7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        button.setBackgroundColor(parseColor(btnColor));
    }

    public void setBtnLabel(String btnLabel) {
        if (PatchProxy.isSupport(new Object[]{btnLabel}, this, patchRedirect, false, "f360b7b0283eb22d7eb2cbf7604b4938", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{btnLabel}, this, patchRedirect, false, "f360b7b0283eb22d7eb2cbf7604b4938", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Labels of 15 characters or more keep their first 15 and gain "...". For example, a
        // 20-character label becomes 18 characters, and a label of exactly 15 still gets the
        // suffix. A null label throws.
        button.setText(btnLabel.length() >= 15 ? btnLabel.substring(0, 15) + "..." : btnLabel);
    }

    /**
     * Replaces any listener that setItems installed, including the coupon-list one, so a custom
     * action takes effect only when called after setItems.
     */
    public void setButtonAction(String action, final PopupWindow popupwindow) {
        if (PatchProxy.isSupport(new Object[]{action, popupwindow}, this, patchRedirect, false, "7e9b882460c9137a9cdb8d3075bd1b7f", 4611686018427387904L, new Class[]{String.class, PopupWindow.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, popupwindow}, this, patchRedirect, false, "7e9b882460c9137a9cdb8d3075bd1b7f", new Class[]{String.class, PopupWindow.class}, Void.TYPE);
            return;
        }
        // Undoes the setClickable(false) that setItems applies for source types other than 2.
        button.setClickable(true);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrlAndDismiss(action, popupwindow, v);
            }
        });
    }

    private void openUrlAndDismiss(String action, PopupWindow popupWindow, View v) {
        if (PatchProxy.isSupport(new Object[]{action, popupWindow, v}, this, patchRedirect, false, "88c71cc5d8849d1ceab0218320f470e1", 4611686018427387904L, new Class[]{String.class, PopupWindow.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, popupWindow, v}, this, patchRedirect, false, "88c71cc5d8849d1ceab0218320f470e1", new Class[]{String.class, PopupWindow.class, View.class}, Void.TYPE);
            return;
        }
        // The URI opens with the context stored by initView. A null popup is accepted and is
        // simply not dismissed.
        IntentUtils.openUri(context, action);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public int parseColor(String color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, patchRedirect, false, "5adc8c000e067a6aa3fe76754e0828df", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{color}, this, patchRedirect, false, "5adc8c000e067a6aa3fe76754e0828df", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Opaque white, returned for null or empty input and whenever parsing fails.
        int colorDefault = 0xffffffff;
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name.
                // For example, "#FF0000" gives 0xFFFF0000, and an unknown string throws and is
                // logged, leaving white.
                colorDefault = Color.parseColor(color);
            } catch (Exception e) {
                Logger.error("throwable", "color error!!!" + e.getMessage());
            }
        }
        return colorDefault;
    }


    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "2b1fa8209fce906f9f64d2bfae88b1f1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "2b1fa8209fce906f9f64d2bfae88b1f1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Runs from the constructors before any setter can be called, so it always logs type 0.
        Logger.log("throwable", "init" + " + type:" + sourceType);
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view and
        // the layout's children become its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_user_activity_coupon, this, true);
        containerView = rootView.findViewById(R.id.fl_container);
        this.context = context;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_coupon);
        // The adapter starts with null data; setItems later supplies the list through setData.
        couponAdapter = new CouponAdapter(context, null);
        recyclerView.setAdapter(couponAdapter);
        frontImage = (SimpleDraweeView) rootView.findViewById(R.id.iv);
        button = (Button) rootView.findViewById(R.id.btn);
    }
}
