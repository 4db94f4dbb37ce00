/*
 * Password page of the barcode cashier flow. startVerifyPassword opens it with the request bean,
 * password page text and title as intent extras. createFragment builds the password entry fragment
 * from those extras. Each entered password is written into the request bean and sent as a barcode
 * info request with this activity as the callback. Success opens BarCodeActivity with the returned
 * page info and closes this page. Failure goes first to the verify callback saved at entry. Each
 * method first asks PatchProxy.isSupport and, when it returns true, hands its arguments to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestMapper;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.pay.model.bean.CheckPayPassword;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyCallback;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyFactory;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyListener;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Map;

public class BarcodeVerifyPwdActivity extends PayBaseFragmentActivity implements PasswordVerifyListener, RetrofitCallback {
    /**
     * Passed into every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求码-获取条形码信息
     */
    private static final int REQUEST_BARCODE_INFO = 1;

    // 密码校验的回调
    private PasswordVerifyCallback verifyCallback;

    public BarcodeVerifyPwdActivity() {
        // When the check passes the construction work is dispatched; in either case nothing else
        // runs here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbc15bb01c3bf9918cf0cf1df2ef65f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbc15bb01c3bf9918cf0cf1df2ef65f4", new Class[0], Void.TYPE);
        }
    }

    /**
     * 跳转到密码页面
     *
     * @param activity         当前Activity
     * @param requestBean      获取条形码请求Bean
     * @param checkPayPassword 密码验证页面jsonBean
     * @param pageTitle        页面标题
     * @param requestCode      请求码
     */
    public static void startVerifyPassword(Activity activity, BarcodeInfoRequestBean requestBean, int requestCode,
                                           CheckPayPassword checkPayPassword, String pageTitle) {
        // A static method passes null as the target and true for the static flag, and boxes
        // requestCode because the argument array holds objects.
        if (PatchProxy.isSupport(new Object[]{activity, requestBean, new Integer(requestCode), checkPayPassword, pageTitle}, null, changeQuickRedirect, true, "de244d13092a285703430f87f2fe6a01", 4611686018427387904L, new Class[]{Activity.class, BarcodeInfoRequestBean.class, Integer.TYPE, CheckPayPassword.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, requestBean, new Integer(requestCode), checkPayPassword, pageTitle}, null, changeQuickRedirect, true, "de244d13092a285703430f87f2fe6a01", new Class[]{Activity.class, BarcodeInfoRequestBean.class, Integer.TYPE, CheckPayPassword.class, String.class}, Void.TYPE);
            return;
        }
        final Intent intent = new Intent(activity, BarcodeVerifyPwdActivity.class);
        // These extra keys must match the ones read back in createFragment and onPasswordEntered.
        intent.putExtra("requestBean", requestBean);
        intent.putExtra("checkPayPassword", checkPayPassword);
        intent.putExtra("pageTitle", pageTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置页面title
     */
    @Override
    public PayBaseFragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbec6df55908da53aba4a85f35b76478", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbec6df55908da53aba4a85f35b76478", new Class[0], PayBaseFragment.class);
        }
        Intent intent = getIntent();
        CheckPayPassword checkPayPassword = (CheckPayPassword) intent.getSerializableExtra("checkPayPassword");
        // 页面文字描述
        PasswordPageText pageText = new PasswordPageText();
        // Without a CheckPayPassword extra the page text keeps its defaults, including the title,
        // even if a pageTitle extra was sent.
        if (checkPayPassword != null) {
            pageText.setPageTip(checkPayPassword.getPageTitle());
            pageText.setSubPageTip(checkPayPassword.getPageSubtip());
            pageText.setPageTitle(intent.getStringExtra("pageTitle"));
        }

        return PasswordVerifyFactory.newFragment(pageText,
                6);
    }

    @Override
    public void onPasswordEntered(final String password, PasswordVerifyCallback callback) {
        if (PatchProxy.isSupport(new Object[]{password, callback}, this, changeQuickRedirect, false, "32b5cab05fa42a2b0a95c3405bd0dc52", 4611686018427387904L, new Class[]{String.class, PasswordVerifyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{password, callback}, this, changeQuickRedirect, false, "32b5cab05fa42a2b0a95c3405bd0dc52", new Class[]{String.class, PasswordVerifyCallback.class}, Void.TYPE);
            return;
        }
        // Stored before the request is sent so that a failure reply can reach the current
        // callback.
        this.verifyCallback = callback;

        Intent intent = getIntent();
        Serializable serializableExtra = intent.getSerializableExtra("requestBean");
        // If the extra is missing or of another type no request is sent, though the callback is
        // still stored.
        if (serializableExtra instanceof BarcodeInfoRequestBean) {
            BarcodeInfoRequestBean requestBean = (BarcodeInfoRequestBean) serializableExtra;
            // The password is written into the bean first, so both the mapped request parameters
            // and the separate password argument carry it.
            requestBean.setPayPassword(password);
            // This activity is the RetrofitCallback and REQUEST_BARCODE_INFO is the request code,
            // so the reply arrives in onRequestSuccess or onRequestFailed.
            RetrofitManager.getInstance().create(BarcodeRequestService.class, this, REQUEST_BARCODE_INFO)
                    .getBarcodeInfo(BarcodeRequestMapper.toRequestParams(requestBean), requestBean.getPayPassword(), PayConfig.getInstance().getClientInfo());
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "853f9cb2c44567d21e8ebd35ac29f4ab", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "853f9cb2c44567d21e8ebd35ac29f4ab", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        AnalyseUtils.logEvent("b_1o3ctpym", (Map) null);
        final Intent intent = new Intent(this, BarCodeActivity.class);
        // The result is used as a BarcodePageInfo and handed on to BarCodeActivity as the
        // "barcodePageInfo" extra.
        final BarcodePageInfo pageInfo = (BarcodePageInfo) result;
        intent.putExtra("barcodePageInfo", pageInfo);
        startActivity(intent);
        // Finishing lets the barcode page take this page's place, so going back doesn't return to
        // password entry.
        finish();
    }

    @Override
    public void onRequestFailed(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "46206643f9f60cc4673af698a6a7f573", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "46206643f9f60cc4673af698a6a7f573", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else if (this.verifyCallback == null || !this.verifyCallback.handleError(e)) {
            ErrorHandler.handleException(this, e, BarCodeActivity.class);
        }
    }

    @Override
    public void onVerifyCancelled(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "39e4e66ee06fd4bdb4a02fa60fb6cc6b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "39e4e66ee06fd4bdb4a02fa60fb6cc6b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Cancelling only hides the loading indicator and leaves the activity open.
            hideLoading();
        }
    }

    @Override
    public void onVerifyError(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "530eda36254e9b6dfc386464719b82cf", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "530eda36254e9b6dfc386464719b82cf", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // A verify error hides the loading indicator.
            hideLoading();
        }
    }

}
