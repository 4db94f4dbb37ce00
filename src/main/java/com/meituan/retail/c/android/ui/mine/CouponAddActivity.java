/*
 * Lets the user redeem a coupon by typing its code, or opens a QR capture screen after a camera
 * permission check. onCreate inflates the layout, stores the activity as hostActivity and wires
 * the views. The text watcher then toggles the convert button, and onClick either runs the camera
 * permission flow or sends the typed code to ICouponService. A successful redemption opens
 * CouponActivity with the returned coupon, and a failure toasts the error message; camera
 * permission results handled under request code 1 start RetailCaptureActivity or show a dialog
 * pointing to the app settings. Most methods first ask PatchProxy.isSupport and, when it answers
 * true, hand the call to PatchProxy.accessDispatch instead of running their own body.
 */
package com.meituan.retail.c.android.ui.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.UserCoupon;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.CouponActivity;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.promotion.PromotionHelper;
import com.meituan.retail.c.android.ui.qrcode.RetailCaptureActivity;
import com.meituan.retail.android.utils.ClickUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.ToastUtils2;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.ClearEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public class CouponAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy call made by the outer class; each anonymous listener
     * declares its own field of the same name, so each listener is looked up separately from the
     * activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView scanButton;
    private ClearEditText couponCodeInput;
    private TextView convertButton;
    private PromotionHelper promotionHelper;
    /**
     * Holds this activity once onCreate runs and stays null before that; the anonymous callbacks
     * read it through getHostActivity to get a Context for intents, permission requests and the
     * settings call.
     */
    private Activity hostActivity;

    public CouponAddActivity() {
        // The constructor has nothing to skip, so a supported redirect runs in addition to normal
        // construction rather than replacing it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89b6352578f85e703c7842510ac8bf11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89b6352578f85e703c7842510ac8bf11", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static accessor that lets the anonymous text watcher reach the private convertButton of the
     * given activity instance.
     */
    public static TextView getConvertButton(CouponAddActivity activity) {
        return activity.convertButton;
    }

    public static Activity getHostActivity(CouponAddActivity activity) {
        return activity.hostActivity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // When a redirect is supported it replaces the whole body, including super.onCreate and
        // the layout inflation, and returns at once.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "929f96f21e2c2f89e4b15ebab05494fd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "929f96f21e2c2f89e4b15ebab05494fd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coupon_add);
        // Assigned before initViews so that no listener created there can ever observe a null
        // host.
        this.hostActivity = this;
        this.initViews();
    }

    @Override
    public void setContentView(@LayoutRes final int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false, "a8f22506bbc999951093fe1e3d005a46", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect, false, "a8f22506bbc999951093fe1e3d005a46", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The override exists only to put the PatchProxy check in front of the standard inflation.
        super.setContentView(layoutResID);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e1b59fa074688e497c9dfec1fdf5956", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e1b59fa074688e497c9dfec1fdf5956", new Class[0], Void.TYPE);
            return;
        }
        // The casts assume activity_coupon_add declares these ids with matching view types; if an
        // id were missing, findViewById would return null and the listener registration below
        // would throw.
        this.scanButton = (ImageView) this.findViewById(R.id.iv_coupon_scan);
        this.couponCodeInput = (ClearEditText) this.findViewById(R.id.cet_coupon_code);
        this.convertButton = (TextView) this.findViewById(R.id.tv_coupon_convert);
        this.scanButton.setOnClickListener(this);
        this.convertButton.setOnClickListener(this);
        this.couponCodeInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "3547abb169462106ac28463e2efbae73", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "3547abb169462106ac28463e2efbae73", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Only the length decides: typing "A" (length 1) makes the button clickable,
                // enabled and colored -1, while deleting the last character (length 0) disables it
                // and applies colorSecondary. Because the watcher fires only on changes, the
                // button's state before the first edit comes from the layout.
                if (s.length() > 0) {
                    CouponAddActivity.getConvertButton(CouponAddActivity.this).setClickable(true);
                    CouponAddActivity.getConvertButton(CouponAddActivity.this).setEnabled(true);
                    CouponAddActivity.getConvertButton(CouponAddActivity.this).setTextColor(-1);//兑换按钮组件颜色变化
                } else {
                    CouponAddActivity.getConvertButton(CouponAddActivity.this).setClickable(false);
                    CouponAddActivity.getConvertButton(CouponAddActivity.this).setEnabled(false);
                    CouponAddActivity.getConvertButton(CouponAddActivity.this).setTextColor(RetailApplication.getInstance().getResources().getColor(R.color.colorSecondary));//兑换按钮组件字体灰色
                }
            }
        });
    }

    @Override
    public void configureToolbar(final TitleBarBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "78f8cfc99eb4335be70f9be47fa9afb6", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "78f8cfc99eb4335be70f9be47fa9afb6", new Class[]{TitleBarBuilder.class}, Void.TYPE);
            return;
        }
        // Titles the toolbar with convert_coupon_text and makes the back control visible through
        // the chained builder calls.
        builder.setTitle(R.string.convert_coupon_text).setBackVisible(true);
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cd4c987fa32991a85303c5b398d831ae", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cd4c987fa32991a85303c5b398d831ae", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the scan icon and the convert button register this listener in initViews, so no
        // other id is expected here.
        switch (view.getId()) {
            case R.id.iv_coupon_scan: {
                // The click is reported before permission is checked, so it is recorded whether or
                // not the camera is granted.
                AnalyticsReporter.reportClick("b_gb0q4vkh");
                this.requestCameraPermission(new ToastUtils2.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGranted() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "482c993c6533f5dacd2fcb29be8d5b23", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "482c993c6533f5dacd2fcb29be8d5b23", new Class[0], Void.TYPE);
                            return;
                        }
                        // Runs when the permission callback reports success and opens the capture
                        // screen with hostActivity as the Context.
                        final Intent intent = new Intent(CouponAddActivity.getHostActivity(CouponAddActivity.this), RetailCaptureActivity.class);
                        CouponAddActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onDenied(final int requestCode, final List<String> deniedPermissionList) {
                        if (PatchProxy.isSupport(new Object[]{requestCode, deniedPermissionList}, this, changeQuickRedirect, false, "41df1ebf6a706928ff06d16548358f9e", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{requestCode, deniedPermissionList}, this, changeQuickRedirect, false, "41df1ebf6a706928ff06d16548358f9e", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
                            return;
                        }
                        // Asks again for the denied permissions with request code 1, the same code
                        // that onRequestPermissionsResult handles.
                        ToastUtils2.requestPermissions(CouponAddActivity.getHostActivity(CouponAddActivity.this), 1, (String[])deniedPermissionList.toArray(new String[0]));
                    }
                });
                break;
            }

            case R.id.tv_coupon_convert: {
                // ignore rapid repeated clicks
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                AnalyticsReporter.reportClick("b_yzrk5zhu");
                // The text is passed as typed, so leading or trailing spaces reach redeemCoupon
                // unchanged.
                this.redeemCoupon(this.couponCodeInput.getText().toString());
                break;
            }
        }
    }

    private void redeemCoupon(final String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "6312000ec7a320d2343db1ae1228b0ce", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "6312000ec7a320d2343db1ae1228b0ce", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty code sends no request and shows no message; the text watcher normally keeps the
        // button disabled in that case anyway.
        if (!StringUtils.isEmpty(code)) {
            // bindUntilEvent(ActivityEvent.DESTROY) ties the request to this activity so its
            // callbacks stop being delivered once the activity is destroyed.
            ApiClient.getInstance().create(ICouponService.class).getRedeemCoupon(code).a(this.bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<UserCoupon, BaseResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable final UserCoupon coupon) {
                    if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "8d7cc6baa9e19929d721820e13b96ee5", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "8d7cc6baa9e19929d721820e13b96ee5", new Class[]{UserCoupon.class}, Void.TYPE);
                        return;
                    }
                    // The coupon may be null, as the annotation allows, and is still put into the
                    // "coupon" extra; is_from_redeem_code is always true on this path.
                    final Intent intent = new Intent(CouponAddActivity.getHostActivity(CouponAddActivity.this), CouponActivity.class);
                    intent.putExtra("coupon", coupon);
                    intent.putExtra("is_from_redeem_code", true);
                    intent.setFlags(268435456);
                    // Started from hostActivity; nothing calls finish, so this screen stays in the
                    // back stack behind CouponActivity.
                    CouponAddActivity.getHostActivity(CouponAddActivity.this).startActivity(intent);
                }

                @Override
                public void onFailure(@NonNull final ApiError<BaseResponse> error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "60ccdeefab4ed02ce7303c2ec1aa133f", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "60ccdeefab4ed02ce7303c2ec1aa133f", new Class[]{ApiError.class}, Void.TYPE);
                        return;
                    }
                    // The input keeps its text after a failure, so the user can edit the code and
                    // tap convert again.
                    ToastUtils3.show((CharSequence)error.getMessage());
                }
            });
        }
    }

    private void requestCameraPermission(final ToastUtils2.PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "55ce1453d8e75a3d024bf5b43e819816", 4611686018427387904L, new Class[]{ToastUtils2.PermissionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "55ce1453d8e75a3d024bf5b43e819816", new Class[]{ToastUtils2.PermissionCallback.class}, Void.TYPE);
            return;
        }
        // Only the camera permission is requested.
        final String[] cameraPermissions = { "android.permission.CAMERA" };
        // The result comes back through the callback built in onClick, whose onGranted opens the
        // capture screen and whose onDenied asks again with request code 1.
        ToastUtils2.checkPermissions(this.hostActivity, callback, cameraPermissions);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "25dd3c3daea66e0292c0de490ac333e3", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "25dd3c3daea66e0292c0de490ac333e3", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // The superclass sees every result first, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only the first grant result is checked, which matches the single permission
                // requested; a null or empty array counts as a denial. For example grantResults
                // {0} starts RetailCaptureActivity, while any other first value shows the settings
                // dialog.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                    final Intent intent = new Intent(this, RetailCaptureActivity.class);
                    this.startActivity(intent);
                }
                else {
                    this.showPermissionDeniedDialog();
                }
            }
            default: {}
        }
    }

    private void showPermissionDeniedDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a80db22e1497698220666fa69bb3c3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a80db22e1497698220666fa69bb3c3a", new Class[0], Void.TYPE);
            return;
        }
        // Built with this activity as Context, using the camera_permission_denied_msg and
        // permission_title strings, and shown as soon as its buttons are attached.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(this.getString(R.string.camera_permission_denied_msg)).a(this.getString(R.string.permission_title)).a(true);
        builder.a(R.string.go_to_setting, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "51110257e1f41882f9e431f2ca966218", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "51110257e1f41882f9e431f2ca966218", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Passes hostActivity to ToastUtils2.openAppSettings; nothing here retries the
                // scan when the user comes back.
                ToastUtils2.openAppSettings(CouponAddActivity.getHostActivity(CouponAddActivity.this));
            }
        });
        builder.b(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The cancel listener has no code of its own beyond the PatchProxy check, so
                // tapping it only lets the dialog close.
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "8948fc513a4ec92ea30ba7d9a3f50224", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "8948fc513a4ec92ea30ba7d9a3f50224", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                }
            }
        });
        builder.b().show();
    }

    @NonNull
    @Override
    public String getPageCode() {
        // Fixed identifier that this screen returns to BaseActivity.
        return "c_xkabhyqi";
    }


}
