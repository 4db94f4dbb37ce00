// Stand-in for the pay SDK's base configuration (com.meituan.android.paybase.config.PayBaseConfig):
// holds the application context, the image loader and the account info the host gives it; the
// server address and location come from the host's pay provider (paycommon PayConfig).
package com.meituan.android.paybase.config;

import android.content.Context;

import com.meituan.android.paybase.imageloader.ImageRequest;
import com.meituan.android.paybase.imageloader.a;

public final class PayBaseConfig {
    /** A deferred setup step that the host runs when the pay SDK starts. */
    public interface Initializer {
        void init();
    }

    private static final PayBaseConfig INSTANCE = new PayBaseConfig();
    private Context applicationContext;
    private a imageLoader;

    private PayBaseConfig() {
    }

    public static PayBaseConfig getInstance() {
        return INSTANCE;
    }

    public static PayBaseConfig getProvider() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** The host's image loader, or one that loads nothing (shows the error image) when none is set. */
    public a getImageLoader() {
        a loader = imageLoader;
        if (loader != null) {
            return loader;
        }
        return new a() {
            @Override
            public ImageRequest load(String url) {
                return new ImageRequest(url);
            }
        };
    }

    public void setImageLoader(a imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** The pay server's base URL, as the host's pay provider gives it. */
    public String getBaseUrl() {
        return com.meituan.android.paycommon.lib.config.PayConfig.getInstance().getBaseUrl();
    }

    /** The device's last location, as the host's pay provider gives it. */
    public android.location.Location getLocation() {
        return com.meituan.android.paycommon.lib.config.PayConfig.getInstance().getLocation();
    }

    private long accountUserId;
    private String accountToken;
    private int[] accountSettings;
    private String walletSdkVersion;

    /** Keeps the signed-in account's pay settings that the cashier passes on after sign-in. */
    public synchronized void updateAccountInfo(long userId, String token, int delta, int min, int max,
                                               int allowRebind, int enableFingerprint, int device,
                                               String walletSDKVersion) {
        accountUserId = userId;
        accountToken = token;
        accountSettings = new int[]{delta, min, max, allowRebind, enableFingerprint, device};
        walletSdkVersion = walletSDKVersion;
    }

    private String nbVersion;

    /** The version of the host's web pay pages (nb_version), once a cashier has named it. */
    public String getNbVersion() {
        return nbVersion;
    }

    public void setNbVersion(String nbVersion) {
        this.nbVersion = nbVersion;
    }

    private volatile String lastQrPayResult;

    /** A pay-code result a hybrid page reports; the host's last one is kept. */
    public void onQrPayResult(long id, String qrJson, int sdkResult, int sdkPayWay, int netContinuousErrorTimes,
            int qrcodeExpireCountdown, int payCount, int scanFailureTimes, String guideUrl) {
        lastQrPayResult = qrJson;
    }

    public String getLastQrPayResult() {
        return lastQrPayResult;
    }

    // The host's handler of pay server errors that concern the session (sign-in codes)
    /** Handles a pay server error code for a page. */
    public interface ExceptionHandler {
        void handleErrorCode(android.app.Activity activity, int code, String message);
    }

    private static ExceptionHandler exceptionHandler;

    /** The host's handler, or one that tells the user the server's message. */
    public static ExceptionHandler getExceptionHandler() {
        ExceptionHandler handler = exceptionHandler;
        if (handler != null) {
            return handler;
        }
        return (activity, code, message) -> com.meituan.android.paybase.dialog.ToastUtils.showToast(activity, message);
    }

    public static void setExceptionHandler(ExceptionHandler handler) {
        exceptionHandler = handler;
    }
}
