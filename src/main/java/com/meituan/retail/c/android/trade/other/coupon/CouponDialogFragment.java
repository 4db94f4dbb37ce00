/*
 * Shows a coupon as a borderless, centered dialog and closes it once the coupon is used, closed or
 * unavailable. loadArguments picks one of three sources for its content. The first is a coupon
 * serialized in the arguments, drawn by bindCoupon. The second is a redeem code fetched through
 * ICouponService and drawn by showCouponPopup as type 1. The third is a coupon pushed later by
 * PromotionCouponManager, which the fragment listens to from onCreateView and draws by
 * showCouponPopup as type 2. The small listener and callback classes in this package route clicks
 * and dismiss requests back into this fragment. On dismiss it stops listening and sends a local
 * dialog_close broadcast.
 */
package com.meituan.retail.c.android.trade.other.coupon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.client.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.net.ICouponService;
import com.meituan.retail.android.trade.other.promotion.CouponListener;
import com.meituan.retail.android.trade.other.promotion.PromotionCouponManager;
import com.meituan.retail.android.trade.other.promotion.PromotionCouponView;
import com.meituan.retail.c.android.trade.report.TradeReportLogger;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class CouponDialogFragment extends DialogFragment implements CouponListener {

    /**
     * Checked at the top of the constructor and each method below. When PatchProxy takes a call,
     * the rest of that body does not run, including the field defaults in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View contentView;
    private View rootView;
    private PromotionCouponView promotionView;
    /**
     * Set only on the has_data path in loadArguments. The popup and redeem paths pass their coupon
     * as a parameter instead.
     */
    private UserCoupon coupon;
    /**
     * Read from the is_from_redeem_code argument. bindCoupon uses it to pick source type 2 and
     * skip the first report event. handleCouponViewClick uses it to skip the second and third
     * events.
     */
    private boolean fromRedeemCode ;
    private String redeemCodeKey;
    private String inputTypeKey;
    private int defaultType;
    private int secondaryType;

    public CouponDialogFragment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7ababf9264fc37b908193d366021ec97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7ababf9264fc37b908193d366021ec97");
            return;
        }
        redeemCodeKey = "redeem_code";
        inputTypeKey = "input_type";
        defaultType = 1;
        secondaryType = 2;
    }

    /**
     * Static entry point to the private showCouponPopup. The redeem-code subscriber calls it with
     * type 1.
     */
    public static void showCouponPopupFor(CouponDialogFragment dialog, UserCoupon coupon, int type) {
        dialog.showCouponPopup(coupon, type);
    }

    /**
     * Used by the redeem-code failure callback to show the error text.
     */
    public static void showErrorFor(CouponDialogFragment dialog, String msg) {
        dialog.showErrorDialog(msg);
    }

    /**
     * Replaces DialogFragment.show so the same instance can be shown again. It resets the support
     * library's private dismissed and shown flags by reflection, then adds itself in a
     * transaction.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        Object[] args = {manager, tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "88e1af7ae8062671f6b8a24c85ab2698", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "88e1af7ae8062671f6b8a24c85ab2698");
            return;
        }


        //因默认情况下，不是强制刷新弹窗，所以针对多次调用该方法进行如下处理
        try {
            // If either field is missing or not accessible, the exception is swallowed and the
            // transaction below still runs with the flags as they were.
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false); //去掉dismiss 标志，其中包含了了多次调用时候的stop 标志
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (Exception e1) {
            //ignore
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);

        // Committing while allowing state loss means a call after the host has saved its state
        // does not throw. The added fragment can then be lost if that state is restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fedfce066e0f165d01815ea677ba8663", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fedfce066e0f165d01815ea677ba8663");
            return;
        }


        super.onCreate(savedInstanceState);

        // Cancelable, so the back key can close the dialog.
        setCancelable(true);
        // 去掉默认的标题栏
        setStyle(STYLE_NO_TITLE, TradeResources.ResStyle.maicai_controls_SimpleDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {


        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5d3998f0bd1d0bb40cb737bf3eb88054", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "5d3998f0bd1d0bb40cb737bf3eb88054");
        }


        // Registers before the arguments are read. loadArguments removes this listener again on
        // the has_data and redeem-code paths, so only the case with neither flag waits for
        // PromotionCouponManager.
        PromotionCouponManager.getInstance().addListener(this);

        // The window gets a transparent background and no decor padding. It is full width, as tall
        // as its content, and centered.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawableResource(TradeResources.ResColor.maicai_controls_transparent);
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        return inflater.inflate(TradeResources.ResLayout.maicai_trade_activity_redirect_show_coupon_popup_window, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "febcafbd645b9d347aeee09125120ad6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "febcafbd645b9d347aeee09125120ad6");
            return;
        }


        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before bindViews looks up the child views. bindViews must run
        // before loadArguments, because every bind path writes to contentView and promotionView.
        rootView = view;

        bindViews();
        loadArguments();


    }

    /**
     * Picks the content source, and has_data wins over is_from_redeem_code. For example, with both
     * true the serialized coupon is bound and the code is never fetched. With both false nothing
     * is drawn yet and the listener stays registered. The arguments bundle must be set before
     * showing, because a null bundle fails on the first read.
     */
    private void loadArguments() {


        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "79d5d5b9dbc0aa9ed96346eb29124bcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "79d5d5b9dbc0aa9ed96346eb29124bcf");
            return;
        }


        Bundle arguments = getArguments();

        boolean hasData = arguments.getBoolean("has_data", false);
        // Stored on every path, because bindCoupon and handleCouponViewClick read it later.
        fromRedeemCode = arguments.getBoolean("is_from_redeem_code", false);
        if (hasData) {
            PromotionCouponManager.getInstance().removeListener(this);

            coupon = (UserCoupon) arguments.getSerializable("coupon");
            bindCoupon(coupon);
        } else if (fromRedeemCode) {
            PromotionCouponManager.getInstance().removeListener(this);
            String redeemCode = arguments.getString("redeem_code");
            redeemCode(redeemCode);
        }
    }

    private void bindViews() {


        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f87d3b29c2c73c78e60d641b25677fe4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f87d3b29c2c73c78e60d641b25677fe4");
            return;
        }


        // The cast below assumes promotion_view in the inflated layout is a PromotionCouponView.
        contentView = rootView.findViewById(TradeResources.Id.content_view);

        promotionView = (PromotionCouponView) rootView.findViewById(TradeResources.Id.promotion_view);
    }

    /**
     * Draws a coupon that came from the redeem code (type 1) or from the manager push (type 2).
     */
    private void showCouponPopup(UserCoupon coupon, int type) {


        Object[] args = {coupon, new Integer(type)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5c43aaeff1f53c4d5b4d44f4a5cf5aac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5c43aaeff1f53c4d5b4d44f4a5cf5aac");
            return;
        }


        // Closes the dialog without drawing when the coupon is null, issueCouponCode is non-zero,
        // or couponUserList is empty per CollectionUtils.isEmpty. The later get(0) calls here and
        // in handleCouponClick rely on this check.
        if (coupon == null || coupon.issueCouponCode != 0 || CollectionUtils.isEmpty(coupon.couponUserList)) {
            contentView.setVisibility(View.GONE);
            dismissAllowingStateLoss();
            return;
        }

        Logger2.debugFormat("throwable", "showCouponPopup:type:" + type);
        // The popup type maps in reverse to the view's source type: 1 gives source type 2, and 2
        // gives source type 1. Only type 2 reports the first event here, with the first coupon's
        // id. Any other type leaves the source type unchanged.
        switch (type) {
            case 1:
                promotionView.setSourceType(2);

                break;
            case 2:
                promotionView.setSourceType(1);
                TradeReportLogger.reportEventFirst(coupon.couponUserList.get(0).couponId);
                break;
        }

        // The click handler keeps the same type, so handleCouponClick reports the second and third
        // events only for type 2.
        contentView.setOnClickListener(CouponClickListener.create(this,type,coupon));
        contentView.setVisibility(View.VISIBLE);

        promotionView.setOnDismissCallback(DismissOnPopupCallback.create(this));

        promotionView.setItems(coupon.couponUserList);
        promotionView.setFrontImage(coupon.picURL);
    }

    /**
     * Called from CouponClickListener. For type 2 it reports the second and third events with the
     * first coupon's id, which showCouponPopup already checked is present. Every type then
     * dismisses the dialog.
     */
    public static void handleCouponClick(CouponDialogFragment dialog, int type, UserCoupon coupon, View v) {
        Object[] args = {dialog, new Integer(type), coupon, v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "30beba5d36d977b5fb93ad31af9e6491", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "30beba5d36d977b5fb93ad31af9e6491");
            return;
        }


        switch (type) {
            case 2:
                long couponId = coupon.couponUserList.get(0).couponId;
                TradeReportLogger.reportEventSecond(couponId);
                TradeReportLogger.reportEventThird(couponId);
                break;
        }
        dialog.dismissAllowingStateLoss();

    }


    /**
     * Callback from PromotionCouponManager on the path with neither flag. When logged in, it shows
     * the coupon as type 2 and then stops listening, so later pushes do not redraw it. When logged
     * out, it closes without drawing, and onDismiss removes the listener.
     */
    @Override
    public void onCouponReceived(UserCoupon coupon) {

        Object[] args = {coupon};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bd093292d6d61bc4912c6cc6f3304b57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bd093292d6d61bc4912c6cc6f3304b57");
            return;
        }


        if (RetailAccountManager.getInstance().isLogin()) {
            showCouponPopup(coupon, 2);
            PromotionCouponManager.getInstance().removeListener(this);
        } else {
            dismissAllowingStateLoss();
        }


    }

    @Override
    public void onCouponFailed(NetworkResult<ResponseError> error) {

        Object[] args = {error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "004a073ca4ccd0a9911e34c774e5fc48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "004a073ca4ccd0a9911e34c774e5fc48");
            return;
        }


        // The listener is removed before the dialog is closed, so a failed request ends this path
        // the same way as a received coupon.
        PromotionCouponManager.getInstance().removeListener(this);

        dismissAllowingStateLoss();
    }

    public void redeemCode(String redeemCode) {

        Object[] args = {redeemCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "eea728d894056254dfe03c68169f8c53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "eea728d894056254dfe03c68169f8c53");
            return;
        }


        // Fetches the coupon for the code and shows it as type 1. On failure it shows an error
        // alert instead.
        Networks.getService(ICouponService.class).getRedeemCoupon(redeemCode)
                .subscribe(new ResponseSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(@Nullable Object value) {
                        // The value is cast to UserCoupon without a check. A null value reaches
                        // showCouponPopup, which closes the dialog on null.
                        onCouponFetched((UserCoupon) value);
                    }


                    public void onCouponFetched(@Nullable UserCoupon coupon) {


                        Object[] args = {coupon};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(args, this, redirect, false, "c0b4e20b061348c1406090bcbe562002",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(args, this, redirect, false, "c0b4e20b061348c1406090bcbe562002");
                            return;
                        }


                        // Type 1 marks the redeem-code source, which showCouponPopup maps to
                        // source type 2 and reports nothing for.
                        showCouponPopupFor(CouponDialogFragment.this, coupon, 1);
                    }

                    @Override
                    public void onFailed(@NonNull final NetworkResult error) {

                        Object[] args = {error};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(args, this, redirect, false, "929a2358796fd01c44e47881a702951a",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(args, this, redirect, false, "929a2358796fd01c44e47881a702951a");
                            return;
                        }


                        // The failed result's message becomes the alert text. The alert's button
                        // then dismisses this fragment as well.
                        showErrorFor(CouponDialogFragment.this, error.getErrorMessage());
                    }

                });
    }
    /**
     * Shows a plain AlertDialog over the host activity. Its single positive button, through
     * ErrorConfirmListener, dismisses this fragment.
     */
    private void showErrorDialog(String message) {

        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "83650086f0fb4b42adc50ef7ef53c20d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "83650086f0fb4b42adc50ef7ef53c20d");
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(TradeResources.ResString.maicai_trade_redeem_code_error_finish,ErrorConfirmListener.create(this));
        builder.show();
    }

    /**
     * Called from ErrorConfirmListener. The alert's interface and button index are passed along,
     * but only the fragment is dismissed here.
     */
    public static void dismissFromErrorDialog(CouponDialogFragment dialog, DialogInterface dialogInterface, int which) {
        Object[] args = {dialog, dialogInterface, new Integer(which)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e4d33a077cea81b71e77ffc3ed73531e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "e4d33a077cea81b71e77ffc3ed73531e");
            return;
        }

        dialog.dismissAllowingStateLoss();
    }

    /**
     * Draws a coupon passed in the arguments after the same validity check as showCouponPopup. The
     * optional colors, button label and link are applied only when non-empty, so otherwise the
     * view keeps its own values.
     */
    private void bindCoupon(UserCoupon coupon) {

        Object[] args = {coupon};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "696677c18a51dff855d192db161963e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "696677c18a51dff855d192db161963e6");
            return;
        }


        if (coupon == null || coupon.issueCouponCode != 0 || CollectionUtils.isEmpty(coupon.couponUserList)) {
            contentView.setVisibility(View.GONE);
            dismissAllowingStateLoss();
            return;
        }
        // Reports the first event only without the redeem flag. For example, has_data and
        // is_from_redeem_code both true shows the coupon with source type 2 and no report.
        if (!fromRedeemCode) {
            TradeReportLogger.reportEventFirst(coupon.couponUserList.get(0).couponId);
        }
        contentView.setVisibility(View.VISIBLE);
        if (fromRedeemCode) {
            promotionView.setSourceType(2);
        }
        // Unlike showCouponPopup, this path uses DismissOnCouponCallback and
        // CouponViewClickListener. Both of them end in dismissAllowingStateLoss.
        promotionView.setOnDismissCallback(DismissOnCouponCallback.create(this));

        promotionView.setItems(coupon.couponUserList);
        promotionView.setFrontImage(coupon.picURL);

        if (!TextUtils.isEmpty(coupon.backgroundColor)) {
            promotionView.setBackgroundColor(coupon.backgroundColor);
        }
        if (!TextUtils.isEmpty(coupon.btnColor)) {
            promotionView.setBtnColor(coupon.btnColor);
        }

        if (!TextUtils.isEmpty(coupon.btnLabel)) {
            promotionView.setBtnLabel(coupon.btnLabel);
        }
        if (!TextUtils.isEmpty(coupon.btnLink)) {
            promotionView.setBtnLink(coupon.btnLink);
        }
        contentView.setOnClickListener(CouponViewClickListener.create(this,coupon));

    }
    /**
     * Reads fromRedeemCode from the dialog at click time. Without the flag it reports the second
     * and third events with the first coupon's id, then always dismisses.
     */
    public static void handleCouponViewClick(CouponDialogFragment dialog,UserCoupon coupon, View v) {
        Object[] args = {dialog, coupon, v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ba09d53344b785159327680c20f87e7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "ba09d53344b785159327680c20f87e7e");
            return;
        }


        if (!dialog.fromRedeemCode) {
            TradeReportLogger.reportEventSecond(coupon.couponUserList.get(0).couponId);
            TradeReportLogger.reportEventThird(coupon.couponUserList.get(0).couponId);
        }
        dialog.dismissAllowingStateLoss();
    }



    @Override
    public void onDismiss(DialogInterface dialog) {

        Object[] args = {dialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8b76d8e91d9dc075c1ef215b599a0a84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8b76d8e91d9dc075c1ef215b599a0a84");
            return;
        }


        // Each close path above ends here. It stops listening to PromotionCouponManager, then
        // sends the dialog_close broadcast through rootView's context, so it relies on
        // onViewCreated having set rootView.
        super.onDismiss(dialog);
        PromotionCouponManager.getInstance().removeListener(this);
        Intent localIntent = new Intent("dialog_close");
        Logger2.info("dialog_diss", "onDismiss");
        android.support.v4.content.LocalBroadcastManager.getInstance(rootView.getContext()).sendBroadcast(localIntent);

    }



}
