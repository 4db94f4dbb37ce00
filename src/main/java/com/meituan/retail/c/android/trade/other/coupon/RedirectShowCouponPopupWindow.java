/*
 * Shows a coupon popup fed from one of two sources: a redeem code in the launching link's query,
 * exchanged through CouponService, or a coupon pushed to the CouponManager listener. onCreate
 * registers the listener, binds the two views, then inspects the link. A redeem_code parameter
 * unregisters the listener and takes the network path instead. Both paths end in showCouponPopup,
 * tagged input type 1 for the redeem path and 2 for the listener path, or in finish when data is
 * missing, the user is logged out or a request fails. Every click on a shown popup closes the
 * activity, and onDestroy drops the listener.
 */
package com.meituan.retail.c.android.trade.other.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.b.CouponService;
import com.meituan.retail.c.android.trade.b.ServiceLocator;
import com.meituan.retail.c.android.trade.c.CouponTracker;
import com.meituan.retail.c.android.trade.other.promotion.CouponListener;
import com.meituan.retail.c.android.trade.other.promotion.CouponManager;
import com.meituan.retail.android.trade.other.promotion.PromotionCouponView;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * 根据跳转链接中的兑换码或{@link CouponManager}的回调显示优惠券弹框
 */
public class RedirectShowCouponPopupWindow extends BaseActivity
    implements CouponListener {

  /**
   * Static redirect read by each PatchProxy.isSupport check. When a check succeeds, the call is
   * dispatched through it with accessDispatch and the rest of that method body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private String redeemCodeKey;
  private String inputTypeKey;
  private int defaultSourceType;
  private int altSourceType;

  //视图部分
  private View contentView;
  /**
   * Receives the coupon list, front image and source type in showCouponPopup. contentView,
   * declared above, is the view made visible and given the click listener that closes the
   * activity.
   */
  private PromotionCouponView promotionView;

  @SuppressWarnings("all")
  public RedirectShowCouponPopupWindow() {
    // Same PatchProxy guard as the methods below: a supported redirect replaces the constructor
    // body, so the field assignments after it do not run.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ababf9264fc37b908193d366021ec97", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ababf9264fc37b908193d366021ec97", new Class[0], Void.TYPE);
      return;
    }
    redeemCodeKey = "redeem_code";
    inputTypeKey = "input_type";
    defaultSourceType = 1;
    altSourceType = 2;
  }

  /**
   * Puts uri in the intent data, where handleRedeemIntent reads it. A uri with a redeem_code query
   * parameter selects the redeem path; any other uri leaves the activity waiting on CouponManager.
   */
  public static void start(Activity activity, Uri uri) {
    if (PatchProxy.isSupport(new Object[]{activity, uri}, null, changeQuickRedirect, true, "ea0b4e19d90c26a48ce38f41d663b8da", 4611686018427387904L, new Class[]{Activity.class, Uri.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{activity, uri}, null, changeQuickRedirect, true, "ea0b4e19d90c26a48ce38f41d663b8da", new Class[]{Activity.class, Uri.class}, Void.TYPE);
      return;
    }
    Intent intent = new Intent(activity, RedirectShowCouponPopupWindow.class);
    intent.setData(uri);
    activity.startActivity(intent);
  }

  @SuppressWarnings("all")
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fedfce066e0f165d01815ea677ba8663", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fedfce066e0f165d01815ea677ba8663", new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(TradeResources.Layout2.trade_activity_redirect_show_coupon_popup_window);
    LogUtils2.log("throwable", "添加红包监听", new Object[0]);
    // Registered before handleRedeemIntent runs, so the listener path is live by default.
    // handleRedeemIntent removes it again when the link carries a redeem code.
    CouponManager.getInstance().addListener(this);
    // Views are bound before handleRedeemIntent because a redeem result or listener callback
    // reaches showCouponPopup, which uses contentView and promotionView.
    initViews();
    handleRedeemIntent();
  }

  @Override
  public void onDestroy() {
    // Covers the case where no coupon or error ever arrived. The listener may already have been
    // removed by handleRedeemIntent, onCouponReceived or onCouponError.
    CouponManager.getInstance().removeListener(this);
    super.onDestroy();
  }

  @SuppressWarnings("all")
  private void handleRedeemIntent() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79d5d5b9dbc0aa9ed96346eb29124bcf", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79d5d5b9dbc0aa9ed96346eb29124bcf", new Class[0], Void.TYPE);
      return;
    }
    // Precondition: the launching intent carries a data uri, as start sets it.
    final Uri deepLink = getIntent().getData();
    // The parameter's presence, not its value, picks the path. A link with ?redeem_code= and an
    // empty value still unregisters the listener, then finishes at the isEmpty check.
    if (deepLink.getQueryParameterNames().contains("redeem_code")) {
      // Removed so a CouponManager callback cannot also show a popup or finish while the redeem
      // request is pending.
      CouponManager.getInstance().removeListener(this);
      final String redeemCode = deepLink.getQueryParameter("redeem_code");
      if (StringUtils.isEmpty(redeemCode)) {
        finish();
      } else {
        redeemCoupon(redeemCode);
      }
    }
  }

  @SuppressWarnings("all")
  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f87d3b29c2c73c78e60d641b25677fe4", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f87d3b29c2c73c78e60d641b25677fe4", new Class[0], Void.TYPE);
      return;
    }
    contentView = findViewById(TradeResources.Id.content_view);
    promotionView = (PromotionCouponView) findViewById(TradeResources.Id.promotion_view);
  }

  /**
   * 显示对应类型的优惠券弹框
   */
  @SuppressWarnings("all")
  private void showCouponPopup(UserCoupon couponInfo, int inputType) {
    if (PatchProxy.isSupport(new Object[]{couponInfo, new Integer(inputType)}, this, changeQuickRedirect, false, "5c43aaeff1f53c4d5b4d44f4a5cf5aac", 4611686018427387904L, new Class[]{UserCoupon.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{couponInfo, new Integer(inputType)}, this, changeQuickRedirect, false, "5c43aaeff1f53c4d5b4d44f4a5cf5aac", new Class[]{UserCoupon.class, Integer.TYPE}, Void.TYPE);
      return;
    }
    // Nothing is shown when the coupon is null, issueCouponCode is any nonzero value, or
    // couponUserList is empty. In each case the content is hidden and the activity closes.
    if (couponInfo == null || couponInfo.issueCouponCode != 0 ||
        CollectionUtils.isEmpty(couponInfo.couponUserList)) {
      contentView.setVisibility(View.GONE);
      finish();
      return;
    }
    LogUtils2.log("throwable", "showCouponPopup:type:" + inputType, new Object[0]);
    // Input type maps to the other source type. Type 1 (redeem link) sets source type 2. Type 2
    // (CouponManager push) sets source type 1 and reports an impression for the first coupon's id,
    // which the empty check above guarantees exists. Other values leave the source type as it was.
    switch (inputType) {
      case 1:
        promotionView.setSourceType(2);
        break;
      case 2:
        promotionView.setSourceType(1);
        CouponTracker.reportPopupShown(couponInfo.couponUserList.get(0).couponId);
        break;
      default:
        break;
    }
    // The lambda passes inputType as handlePopupClick's sourceType. Only popups from the listener
    // path (input type 2) therefore report click and close events.
    contentView.setOnClickListener(view -> handlePopupClickFor(this, inputType, couponInfo, view));
    contentView.setVisibility(View.VISIBLE);
    promotionView.setItems(couponInfo.couponUserList);
    promotionView.setFrontImage(couponInfo.picURL);
  }

  /**
   * 处理点击事件
   */
  @SuppressWarnings("all")
  private void handlePopupClick(int sourceType, UserCoupon couponInfo, View view) {
    if (PatchProxy.isSupport(new Object[]{new Integer(sourceType), couponInfo, view}, this, changeQuickRedirect, false, "9ad96751c2433bd1f21e20a4513604f2", 4611686018427387904L, new Class[]{Integer.TYPE, UserCoupon.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(sourceType), couponInfo, view}, this, changeQuickRedirect, false, "9ad96751c2433bd1f21e20a4513604f2", new Class[]{Integer.TYPE, UserCoupon.class, View.class}, Void.TYPE);
      return;
    }
    // Only source type 2 reports tracking, using the first coupon's id for both the click and the
    // close event. Every source type then finishes.
    switch (sourceType) {
      case 2:
        long couponId = couponInfo.couponUserList.get(0).couponId;
        CouponTracker.reportPopupClicked(couponId);
        CouponTracker.reportPopupClosed(couponId);
        break;
    }
    finish();
  }

  @SuppressWarnings("all")
  @Override
  public void onCouponReceived(UserCoupon coupon) {
    if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "bd093292d6d61bc4912c6cc6f3304b57", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "bd093292d6d61bc4912c6cc6f3304b57", new Class[]{UserCoupon.class}, Void.TYPE);
      return;
    }
    // A logged-out user gets no popup; the activity just closes. After a popup is shown, the
    // listener is removed so later pushes do not redraw it.
    if (RetailAccountManager.getInstance().isLogin()) {
      showCouponPopup(coupon, 2);
      CouponManager.getInstance().removeListener(this);
    } else {
      finish();
    }
  }

  @SuppressWarnings("all")
  @Override
  public void onCouponError(ApiError<BaseResponse> error) {
    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "004a073ca4ccd0a9911e34c774e5fc48", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "004a073ca4ccd0a9911e34c774e5fc48", new Class[]{ApiError.class}, Void.TYPE);
      return;
    }
    // Any coupon error drops the listener and closes the activity without a message, unlike the
    // redeem path, which shows an error dialog.
    CouponManager.getInstance().removeListener(this);
    finish();
  }

  @SuppressWarnings("all")
  @Override
  public void finish() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4e6d1d29ecacd9e8d94d2025033fe1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4e6d1d29ecacd9e8d94d2025033fe1a", new Class[0], Void.TYPE);
      return;
    }
    if (!RetailAccountManager.getInstance().isLogin()) {
      super.finish();
    } else {
      super.finish();
    }
  }

  @SuppressWarnings("all")
  public void redeemCoupon(String redeemCode) {
    if (PatchProxy.isSupport(new Object[]{redeemCode}, this, changeQuickRedirect, false, "eea728d894056254dfe03c68169f8c53", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{redeemCode}, this, changeQuickRedirect, false, "eea728d894056254dfe03c68169f8c53", new Class[]{String.class}, Void.TYPE);
      return;
    }
    // Exchanges the code via CouponService. bindUntilEvent(DESTROY) ties the subscription to this
    // activity's lifecycle, so results arriving after destruction are not delivered. Success shows
    // the popup as input type 1; failure shows the error dialog with the ApiError message.
    ServiceLocator.getInstance().create(CouponService.class)
      .exchangeRedeemCode(redeemCode).<ResponseEntity<UserCoupon, BaseResponse>>compose(bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new RequestCallback<UserCoupon, BaseResponse>() {
        // Redirect for the anonymous callback's own PatchProxy checks, separate from the
        // activity's changeQuickRedirect.
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onSuccess(@Nullable UserCoupon userCoupon) {
          if (PatchProxy.isSupport(new Object[]{userCoupon}, this, patchRedirect, false, "c0b4e20b061348c1406090bcbe562002", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userCoupon}, this, patchRedirect, false, "c0b4e20b061348c1406090bcbe562002", new Class[]{UserCoupon.class}, Void.TYPE);
          } else {
            // userCoupon may be null here. showCouponPopup treats null as nothing to show and
            // finishes.
            showCouponPopupFor(RedirectShowCouponPopupWindow.this, userCoupon, 1);
          }
        }

        @Override
        public void onFailure(@NonNull final ApiError<BaseResponse> errorMsg) {
          if (PatchProxy.isSupport(new Object[]{errorMsg}, this, patchRedirect, false, "929a2358796fd01c44e47881a702951a", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, patchRedirect, false, "929a2358796fd01c44e47881a702951a", new Class[]{ApiError.class}, Void.TYPE);
          } else {
            showRedeemError(RedirectShowCouponPopupWindow.this, errorMsg.getErrorMessage());
          }
        }
      });
  }

  @SuppressWarnings("all")
  private void showErrorDialog(String errorCode) {
    if (PatchProxy.isSupport(new Object[]{errorCode}, this, changeQuickRedirect, false, "83650086f0fb4b42adc50ef7ef53c20d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{errorCode}, this, changeQuickRedirect, false, "83650086f0fb4b42adc50ef7ef53c20d", new Class[]{String.class}, Void.TYPE);
      return;
    }
    // The text shown comes from ApiError.getErrorMessage in the failure callback. The dialog's
    // only button finishes the activity through onErrorDialogClickFor.
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    alertBuilder.setMessage(errorCode);
    alertBuilder.setPositiveButton(TradeResources.StringRes.trade_redeem_code_error_finish,
        (dialog, which) -> onErrorDialogClickFor(this, dialog, which));
    alertBuilder.show();
  }

  /**
   * 领取优惠券出错弹框，点击事件处理
   */
  @SuppressWarnings("all")
  private void onErrorDialogClick(DialogInterface dialog, int which) {
    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "99db72a6d40011a7cc09d95aa0df1155", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "99db72a6d40011a7cc09d95aa0df1155", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
      return;
    }
    // The dialog and button index are ignored; pressing the positive button closes the activity.
    finish();
  }

  /**
   * These static forwarders let the lambdas and the anonymous RequestCallback reach the private
   * methods, with the activity instance passed explicitly as target.
   */
  public static void showCouponPopupFor(RedirectShowCouponPopupWindow target, UserCoupon coupon, int inputType) {
    target.showCouponPopup(coupon, inputType);
  }

  public static void showRedeemError(RedirectShowCouponPopupWindow target, String errorCode) {
    target.showErrorDialog(errorCode);
  }

  public static void handlePopupClickFor(RedirectShowCouponPopupWindow target, int sourceType, UserCoupon couponInfo, View view) {
    target.handlePopupClick(sourceType, couponInfo, view);
  }

  public static void onErrorDialogClickFor(RedirectShowCouponPopupWindow target, DialogInterface dialog, int which) {
    target.onErrorDialogClick(dialog, which);
  }
}
