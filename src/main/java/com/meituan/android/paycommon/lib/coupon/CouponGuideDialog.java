/*
 * Shows a non-cancelable post-payment promotion dialog built from a Promotion, and reports the
 * user's choice to a CouponDialogCallback. The dialog can contain a title and final price, a
 * discount, reward coupons, a notice, an ad image and one or two buttons. The fragment holds the
 * Promotion, passed through its arguments, and the callback, found when it attaches. The inner
 * PromotionGuideDialog inflates and fills the view, caps its height after layout, and handles
 * clicks. A click dismisses the dialog and either confirms at once or opens the button's url with
 * request code 66, in which case onActivityResult confirms on return. Each method first offers its
 * call to PatchProxy and skips its own body when PatchProxy.isSupport says the call is redirected.
 */
package com.meituan.android.paycommon.lib.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.BaseDialogFragment;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.paybase.moduleinterface.picasso.coupondialog.CouponDialogCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JumpUtils;
import com.meituan.android.paybase.utils.UserInfo;
import com.meituan.android.paycommon.lib.coupon.model.Promotion;
import com.meituan.android.paycommon.lib.coupon.model.PromotionDialogButtonDetail;
import com.meituan.android.paycommon.lib.coupon.model.PromotionReward;
import com.meituan.android.paycommon.lib.coupon.model.PromotionRewardDetail;
import com.meituan.android.paycommon.lib.PayCommonResources;
import com.meituan.android.paycommon.lib.utils.PayUtils;
import com.meituan.android.paycommon.lib.utils.ImageLoadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment half: owns the arguments, the callback lookup and the analytics parameters, and hands
 * all view work to PromotionGuideDialog through createDialog.
 */
public class CouponGuideDialog extends BaseDialogFragment {
    /**
     * Hook passed to PatchProxy.isSupport at the entry of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "promotion" argument in onCreate; stays null if the fragment has no arguments.
     */
    private Promotion promotion;
    /**
     * Receiver of the confirm event; set in onAttach, cleared in onDetach, and used by both
     * handleClick and onActivityResult.
     */
    private CouponDialogCallback couponCallback;

    /**
     * Public no-argument constructor so the framework can recreate the fragment; the data travels
     * in the arguments that newInstance sets.
     */
    public CouponGuideDialog() {
    }

    /**
     * Resolves the callback in a fixed priority: target fragment first, then the activity itself,
     * then whatever the activity's public no-argument getConfirmCallBack method returns.
     */
    @Override
    public void onAttach(Activity activity) {
        Object[] objArr = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        super.onAttach(activity);
        Object obj = getTargetFragment();
        if (obj instanceof CouponDialogCallback) {
            this.couponCallback = (CouponDialogCallback) obj;
        } else if (activity instanceof CouponDialogCallback) {
            this.couponCallback = (CouponDialogCallback) activity;
        } else {
            try {
                // Reflection fallback: a missing method, an invocation error, or a return value
                // that is not a CouponDialogCallback all land in the catch, are logged, and leave
                // couponCallback null.
                java.lang.reflect.Method m = activity.getClass().getMethod("getConfirmCallBack", new Class[0]);
                this.couponCallback = (CouponDialogCallback) m.invoke(activity, new Object[0]);
            } catch (Exception e) {
                AnalyseUtils.logException(e);
            }
        }
        // Covers every failed lookup, including a getConfirmCallBack that returned null;
        // dismissAllowingStateLoss avoids the state-loss exception if this runs after the host
        // saved its state.
        if (this.couponCallback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        // Drops the callback so the fragment holds no reference to the host after detaching; a
        // later onActivityResult then skips confirming because of its null check.
        this.couponCallback = null;
        super.onDetach();
    }

    @Override
    public BaseDialog createDialog(Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (BaseDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        }
        // The back key and outside touches do not close the dialog, so the user closes it through
        // its buttons.
        setCancelable(false);
        // Uses the promotion read from the arguments in onCreate; createView dereferences it
        // without a null check, so the arguments must carry a Promotion.
        return new PromotionGuideDialog(getActivity(), this.promotion);
    }

    /**
     * Factory to use instead of the constructor: stores the Promotion in the arguments under
     * "promotion", where onCreate reads it back, so it is restored when the framework recreates
     * the fragment.
     */
    public static CouponGuideDialog newInstance(Promotion promotion) {
        Object[] objArr = new Object[]{promotion};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (CouponGuideDialog) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "");
        }
        CouponGuideDialog couponGuideDialog = new CouponGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("promotion", promotion);
        couponGuideDialog.setArguments(bundle);
        return couponGuideDialog;
    }

    public static void show(@NonNull FragmentActivity activity, Promotion promotion2) {
        Object[] objArr = new Object[]{activity, promotion2};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "");
            return;
        }
        // Builds the fragment through newInstance and shows it with the activity's support
        // fragment manager; the activity must offer the callback that onAttach looks for, or the
        // dialog dismisses itself.
        newInstance(promotion2).showDialog(activity.getSupportFragmentManager());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        super.onCreate(bundle);
        // Without arguments, as when the constructor is used directly, promotion stays null.
        if (getArguments() != null) {
            this.promotion = (Promotion) getArguments().getSerializable("promotion");
        }
    }

    /**
     * True only when an ad is present and nothing else is: either reward and discount are both
     * null, or both exist and neither flag reports content. Example: an ad with a null reward but
     * a discount whose isHaveDiscount is false gives false, because one branch needs both to be
     * null and the other needs both to be non-null. A null promotion or ad also gives false.
     */
    public static boolean isAdOnly(Promotion promotion2) {
        Object[] objArr = new Object[]{promotion2};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "")).booleanValue();
        }
        return promotion2 != null && promotion2.getAd() != null && promotion2.getAd().isHaveAd() && ((promotion2.getReward() == null && promotion2.getDiscount() == null) || (promotion2.getReward() != null && !promotion2.getReward().isHaveReward() && promotion2.getDiscount() != null && !promotion2.getDiscount().isHaveDiscount()));
    }

    /**
     * Logs a click event whose extra data comes from buildAnalyseData, so each click record
     * carries the campaign ids.
     */
    private void sendClickAnalyse(String val1, String val2) {
        Object[] objArr = new Object[]{val1, val2};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        } else {
            AnalyseUtils.logEvent(val1, val2, buildAnalyseData(), AnalyseUtils.EventType.CLICK, -1);
        }
    }

    /**
     * Serializes the campaign id list with Gson into one JSON string; the value is null when there
     * is no promotion or no cam type list. Shared by sendClickAnalyse and the category event in
     * onClick.
     */
    public HashMap<String, Object> buildAnalyseData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        }
        String promoCarrier = null;
        if (!(this.promotion == null || this.promotion.getCamTypeList() == null)) {
            promoCarrier = new Gson().toJson(this.promotion.getCamTypeList().getCamIds());
        }
        return new AnalyseUtils.MapBuilder().put("", promoCarrier).build();
    }

    @Override
    public HashMap<String, Object> getAnalyseParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
        }
        // Extends the base parameters with whether any button links to a page and with the
        // campaign ids.
        HashMap<String, Object> params = super.getAnalyseParams();
        boolean isShowJump = false;
        // IS_LIMIT becomes true as soon as one non-null button has a non-empty url; null buttons
        // and blank urls are skipped. Example: for buttons [null, one with url "", one with url
        // "x"], the loop stops on the third and gives true.
        if (this.promotion != null && this.promotion.getButtonList() != null && this.promotion.getButtonList().isHaveButton()) {
            List<PromotionDialogButtonDetail> buttonDetail = this.promotion.getButtonList().getButtonList();
            if (!CollectionUtils.isEmpty((Collection) buttonDetail)) {
                Iterator<PromotionDialogButtonDetail> it = buttonDetail.iterator();
                while (true) {
                    if (it.hasNext()) {
                        PromotionDialogButtonDetail detail = it.next();
                        if (detail != null && !TextUtils.isEmpty(detail.getUrl())) {
                            isShowJump = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // Same serialization as buildAnalyseData, but the fallback is an empty string rather than
        // null.
        String promoCarrier = "";
        if (!(this.promotion == null || this.promotion.getCamTypeList() == null)) {
            promoCarrier = new Gson().toJson(this.promotion.getCamTypeList().getCamIds());
        }
        params.put("IS_LIMIT", Boolean.valueOf(isShowJump));
        params.put("", promoCarrier);
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = CouponGuideDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the request code used when a button opens its url
        if (requestCode == 66 && this.couponCallback != null) {
            // Confirms on return from the page that handleClick opened, whatever the result code
            // or data; skipped once onDetach has cleared the callback.
            this.couponCallback.onClickCouponDialogConfirm();
        }
    }

    @Override
    public String getDialogName() {
        return "CouponGuideDialog";
    }

    /**
     * View half: a non-static inner BaseDialog with a transparent style. It uses the enclosing
     * fragment for strings, the activity and the callback, and acts as the click listener for all
     * three buttons.
     */
    public class PromotionGuideDialog extends BaseDialog implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same Promotion that the fragment passed in createDialog.
         */
        private Promotion promotion;

        public PromotionGuideDialog(Context context, Promotion promotion2) {
            super(context, PayCommonResources.StyleResources.paycommon__transparent_dialog);
            Object[] objArr = new Object[]{CouponGuideDialog.this, context, promotion2};
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            // Only stored here; the view is built later, in onCreate.
            this.promotion = promotion2;
        }

        @Override
        public void onCreate(Bundle bundle) {
            Object[] objArr = new Object[]{bundle};
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            super.onCreate(bundle);
            // Builds the view once the dialog is created; initView reads the enclosing fragment's
            // activity for the width.
            initView();
        }

        private void initView() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            // adjustHeight only registers a listener; the actual sizing happens after the view is
            // laid out inside the dialog.
            View container = createView(this.promotion);
            adjustHeight(container, this.promotion);
            // Width is 83.3% of the display width, truncated to int, and the height wraps content
            // (-2). Example: a 1080 px display gives 1080 × 0.833 = 899.64, so 899 px.
            setContentView(container, new ViewGroup.LayoutParams((int) (((double) CouponGuideDialog.this.getActivity().getWindowManager().getDefaultDisplay().getWidth()) * 0.833d), -2));
        }

        /**
         * Registers a one-shot global layout listener that resizes the view once real sizes are
         * known, because getHeight is 0 before layout. Caps the whole dialog at maxHeight, letting
         * the reward scroll view absorb the shortfall while the top and bottom parts keep their
         * sizes.
         */
        private void adjustHeight(@NonNull final View container, final Promotion promotion2) {
            Object[] objArr = new Object[]{container, promotion2};
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            // The dialog may take at most three quarters of the screen height
            final int maxHeight = (int) (((float) fetchScreenMetrics().heightPixels) * 0.75f);
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "");
                        return;
                    }
                    // Removing itself first makes this run once; otherwise the requestLayout below
                    // would cause another layout pass and call it again. Below API 16 the older
                    // removeGlobalOnLayoutListener is used because removeOnGlobalLayoutListener
                    // does not exist there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    ScrollView scrollview = (ScrollView) container.findViewById(PayCommonResources.IdResources.middle_scrollview);
                    View topContainer = container.findViewById(PayCommonResources.IdResources.top_container);
                    // Read after the layout pass, so this is the real height of the top part.
                    int topHeight = topContainer.getHeight();
                    // For an ad-only promotion the picture gets a fixed 240 dp height, but only if
                    // that fits in the space left below the top part. Example: density 3 gives 720
                    // px; with maxHeight 1500 and topHeight 200 the limit is 1300, so 720 is
                    // applied. Zero density from unfilled metrics gives 0, which is skipped.
                    if (promotion2 != null && promotion2.getAd() != null && promotion2.getAd().isHaveAd() && CouponGuideDialog.isAdOnly(promotion2)) {
                        ImageView imageView = (ImageView) container.findViewById(PayCommonResources.IdResources.ad_picture);
                        int picHeight = (int) (PromotionGuideDialog.this.fetchScreenMetrics().density * 240.0f);
                        if (imageView.getLayoutParams() != null && picHeight > 0 && picHeight < maxHeight - topHeight) {
                            imageView.getLayoutParams().height = picHeight;
                        }
                    }
                    // The second element of PayUtils.measureView's result is used as the height of
                    // the bottom part.
                    int bottomHeight = PayUtils.measureView(container.findViewById(PayCommonResources.IdResources.bottom_container))[1];
                    // Only an overflowing dialog is resized; a shorter one keeps its wrapped
                    // height.
                    if (container.getHeight() > maxHeight) {
                        // With no reward entries the scroll view collapses to 0, leaving only the
                        // top and bottom parts. Otherwise it gets what remains of the capped
                        // height after top and bottom, never negative. Example: measured 1800,
                        // maxHeight 1500, bottom 250, top 200 gives min(1800, 1500) − 250 − 200 =
                        // 1050.
                        if (promotion2 == null || promotion2.getReward() == null || CollectionUtils.isEmpty((Collection) promotion2.getReward().getRewards())) {
                            scrollview.getLayoutParams().height = 0;
                        } else {
                            scrollview.getLayoutParams().height = Math.max(Math.min(PayUtils.measureView(container)[1], maxHeight) - bottomHeight - topHeight, 0);
                        }
                        // Container height is top plus bottom plus the scroll view's measured
                        // height, again capped at maxHeight. Example: if the scroll view measures
                        // 1050, then 250 + 200 + 1050 = 1500.
                        container.getLayoutParams().height = Math.min(bottomHeight + topHeight + PayUtils.measureView(scrollview)[1], maxHeight);
                    }
                    // Applies any changed layout params; runs even when nothing was resized.
                    container.requestLayout();
                }
            });
        }

        @SuppressLint("InflateParams")
        private View createView(Promotion promotion2) {
            Object[] objArr = new Object[]{promotion2};
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            }
            View view = LayoutInflater.from(getContext()).inflate(PayCommonResources.LayoutResources.paycommon__dialog_success_promotion_guide, null);
            // With indispensable info, the title and final price come from it, and the price uses
            // the UserInfo typeface. Otherwise a default pay-success string becomes the title and
            // the price view is left as inflated.
            if (promotion2.getIndispensableInfo() != null) {
                ((TextView) view.findViewById(PayCommonResources.IdResources.title)).setText(promotion2.getIndispensableInfo().getPageTitle());
                TextView finalPrice = (TextView) view.findViewById(PayCommonResources.IdResources.final_price);
                finalPrice.setText(promotion2.getIndispensableInfo().getFinalMoney());
                finalPrice.setTypeface(UserInfo.getTypeface(getContext()));
            } else {
                ((TextView) view.findViewById(PayCommonResources.IdResources.title))
                        .setText(CouponGuideDialog.this.getString(PayCommonResources.StringResources.paycommon__dialog_coupon_guide_pay_success));
            }
            // The discount row shows if either the tips or the value is non-empty; the
            // struck-through original price shows only when outMoney is set.
            if (promotion2.getDiscount() != null && promotion2.getDiscount().isHaveDiscount()) {
                if (!TextUtils.isEmpty(promotion2.getDiscount().getOutMoney())) {
                    TextView originalPrice = (TextView) view.findViewById(PayCommonResources.IdResources.original_price);
                    originalPrice.setVisibility(View.VISIBLE);
                    originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPrice.setText(promotion2.getDiscount().getOutMoney());
                }
                if (!TextUtils.isEmpty(promotion2.getDiscount().getTips())) {
                    view.findViewById(PayCommonResources.IdResources.discount).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(PayCommonResources.IdResources.discount_name)).setText(promotion2.getDiscount().getTips());
                }
                if (!TextUtils.isEmpty(promotion2.getDiscount().getValue())) {
                    view.findViewById(PayCommonResources.IdResources.discount).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(PayCommonResources.IdResources.discount_amount)).setText(promotion2.getDiscount().getValue());
                }
            }
            // Revealing the scroll view and filling coupon_list here gives adjustHeight the part
            // it later sizes.
            if (promotion2.getReward() != null && promotion2.getReward().isHaveReward()) {
                view.findViewById(PayCommonResources.IdResources.middle_scrollview).setVisibility(View.VISIBLE);
                fillRewards((LinearLayout) view.findViewById(PayCommonResources.IdResources.coupon_list), promotion2.getReward());
            }
            // The check-coupon row shows if either the tag or the tip is set; each fills its own
            // text view.
            if (promotion2.getNotifyMessage() != null) {
                if (!TextUtils.isEmpty(promotion2.getNotifyMessage().getTag())) {
                    view.findViewById(PayCommonResources.IdResources.check_coupon).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(PayCommonResources.IdResources.check_path)).setText(promotion2.getNotifyMessage().getTag());
                }
                if (!TextUtils.isEmpty(promotion2.getNotifyMessage().getTip())) {
                    view.findViewById(PayCommonResources.IdResources.check_coupon).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(PayCommonResources.IdResources.check_tip)).setText(promotion2.getNotifyMessage().getTip());
                }
            }
            // An ad flagged as present but without an image url hides the picture explicitly
            // instead of leaving an empty slot.
            if (promotion2.getAd() != null && promotion2.getAd().isHaveAd()) {
                ImageView adPicture = (ImageView) view.findViewById(PayCommonResources.IdResources.ad_picture);
                if (!TextUtils.isEmpty(promotion2.getAd().getImgUrl())) {
                    adPicture.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImage(promotion2.getAd().getImgUrl(), adPicture);
                } else {
                    adPicture.setVisibility(View.GONE);
                }
            }
            if (promotion2.getButtonList() != null && promotion2.getButtonList().isHaveButton()) {
                TextView iKnowButton = (TextView) view.findViewById(PayCommonResources.IdResources.btn_i_know);
                List<PromotionDialogButtonDetail> buttonList = promotion2.getButtonList().getButtonList();
                if (!CollectionUtils.isEmpty((Collection) buttonList)) {
                    if (buttonList.size() == 1) {
                        if (buttonList.get(0) != null) {
                            iKnowButton.setText(buttonList.get(0).getName());
                            // The url tag is what handleClick reads to choose between opening a
                            // page and confirming at once.
                            iKnowButton.setTag(buttonList.get(0).getUrl());
                        } else {
                            iKnowButton.setText(CouponGuideDialog.this.getString(PayCommonResources.StringResources.paycommon__dialog_coupon_guide_i_know));
                        }
                        iKnowButton.setOnClickListener(this);
                    } else {
                        // Pair mode hides the single button. A null entry leaves its button with
                        // the layout's text and no tag, so clicking it confirms directly.
                        view.findViewById(PayCommonResources.IdResources.choice_container).setVisibility(View.VISIBLE);
                        iKnowButton.setVisibility(View.GONE);
                        TextView cancelButton = (TextView) view.findViewById(PayCommonResources.IdResources.btn_cancel);
                        cancelButton.setOnClickListener(this);
                        TextView nextPageButton = (TextView) view.findViewById(PayCommonResources.IdResources.btn_go_to_next_page);
                        nextPageButton.setOnClickListener(this);
                        if (buttonList.get(0) != null) {
                            cancelButton.setText(buttonList.get(0).getName());
                            cancelButton.setTag(buttonList.get(0).getUrl());
                        }
                        if (buttonList.get(1) != null) {
                            nextPageButton.setText(buttonList.get(1).getName());
                            nextPageButton.setTag(buttonList.get(1).getUrl());
                        }
                    }
                } else {
                    iKnowButton.setText(CouponGuideDialog.this.getString(PayCommonResources.StringResources.paycommon__dialog_coupon_guide_i_know));
                    iKnowButton.setOnClickListener(this);
                }
            } else {
                TextView iKnowButton = (TextView) view.findViewById(PayCommonResources.IdResources.btn_i_know);
                iKnowButton.setText(CouponGuideDialog.this.getString(PayCommonResources.StringResources.paycommon__dialog_coupon_guide_i_know));
                iKnowButton.setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            // All three buttons dismiss and act through handleClick before logging. The next-page
            // button also logs a "pay" category event under the fragment's page cid, with the
            // campaign ids. Views with other ids are ignored.
            Object[] objArr = new Object[]{v};
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387906L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            } else if (v.getId() == PayCommonResources.IdResources.btn_i_know) {
                handleClick(v);
                CouponGuideDialog.this.sendClickAnalyse("", CouponGuideDialog.this.getString(PayCommonResources.StringResources.paycommon__dialog_coupon_guide_click_i_know));
            } else if (v.getId() == PayCommonResources.IdResources.btn_cancel) {
                handleClick(v);
                CouponGuideDialog.this.sendClickAnalyse("", CouponGuideDialog.this.getString(PayCommonResources.StringResources.paycommon__dialog_coupon_guide_click_cancel));
            } else if (v.getId() == PayCommonResources.IdResources.btn_go_to_next_page) {
                handleClick(v);
                AnalyseUtils.logCategoryEvent(CouponGuideDialog.this.getPageCid(), "", CouponGuideDialog.this.buildAnalyseData(), "pay");
                CouponGuideDialog.this.sendClickAnalyse("", CouponGuideDialog.this.getString(PayCommonResources.StringResources.paycommon__dialog_coupon_guide_click_go_to_next_page));
            }
        }

        private void handleClick(View v) {
            // Dismisses first, then routes by the view's tag. A non-empty url string opens that
            // page for result with request code 66 and leaves confirming to onActivityResult; a
            // missing, non-string or empty tag confirms immediately.
            Object[] objArr = new Object[]{v};
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            // Guarded because the fragment may have no dialog at this point.
            if (CouponGuideDialog.this.getDialog() != null) {
                CouponGuideDialog.this.dismissDialog();
            }
            if (v.getTag() instanceof String) {
                String url = (String) v.getTag();
                if (!TextUtils.isEmpty(url)) {
                    JumpUtils.openUrlForResult(getHostActivity(), url, 66);
                    return;
                }
            }
            CouponGuideDialog.this.couponCallback.onClickCouponDialogConfirm();
        }

        private DisplayMetrics fetchScreenMetrics() {
            // Fills metrics from the default display of the fragment's activity. Without an
            // activity it returns an unfilled DisplayMetrics whose sizes and density are 0, so
            // adjustHeight's picture-size check fails and is skipped.
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                return (DisplayMetrics) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
            }
            DisplayMetrics metrics = new DisplayMetrics();
            if (CouponGuideDialog.this.getActivity() != null) {
                CouponGuideDialog.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            return metrics;
        }

        private void fillRewards(@NonNull LinearLayout container, PromotionReward reward) {
            // Adds one inflated row per reward entry to coupon_list, in list order; an empty or
            // null list adds nothing. Inflating against the container with attachToRoot false
            // gives the row the container's layout params, and addView then attaches it. Example:
            // three entries give three rows, and only the first carries the reward tag.
            Object[] objArr = new Object[]{container, reward};
            ChangeQuickRedirect changeQuickRedirect = PromotionGuideDialog.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "");
                return;
            }
            List<PromotionRewardDetail> rewardDetails = reward.getRewards();
            if (!CollectionUtils.isEmpty((Collection) rewardDetails)) {
                for (int i = 0; i < rewardDetails.size(); i++) {
                    View couponItem = LayoutInflater.from(getContext()).inflate(PayCommonResources.LayoutResources.paycommon__dialog_success_guide_coupon_item, container, false);
                    // Only the first item shows the reward tag
                    if (i == 0) {
                        ((TextView) couponItem.findViewById(PayCommonResources.IdResources.reward_tag)).setText(reward.getRewardTag());
                    }
                    // A null entry still adds a row, keeping the layout's default texts.
                    if (rewardDetails.get(i) != null) {
                        ((TextView) couponItem.findViewById(PayCommonResources.IdResources.reward_name)).setText(rewardDetails.get(i).getTips());
                        ((TextView) couponItem.findViewById(PayCommonResources.IdResources.reward_amount)).setText(rewardDetails.get(i).getValue());
                    }
                    container.addView(couponItem);
                }
            }
        }
    }
}
