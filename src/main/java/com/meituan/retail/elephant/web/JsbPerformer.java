/*
 * Answers calls from a web page's script bridge with native results: account login, logout and
 * user info, location and city, a device fingerprint, and several kinds of sharing. Each handler
 * replies through the JsCallback it receives, using successCallback or failCallback, and several
 * return early without any reply when the callback, host or activity is missing. A share goes from
 * share into shareByChannel, which either calls ShareState directly via shareIfInstalled with a
 * ShareCallback, or opens a chooser screen in shareViaChooser and answers from its activity
 * result. The shareType field is the one piece of shared state: the chooser's status listener
 * writes it and the activity-result listener reads it.
 */
package com.meituan.retail.elephant.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.JsResult;
import com.dianping.titans.utils.CookieUtils;
import com.dianping.titansadapter.AbstractJsbPerformer;
import com.dianping.titansmodel.AccountResult;
import com.dianping.titansmodel.CityResult;
import com.dianping.titansmodel.FingerprintResult;
import com.dianping.titansmodel.ShareResult;
import com.dianping.titansmodel.UserInfoResult;
import com.dianping.titansmodel.apimodel.ChooseImageParam;
import com.dianping.titansmodel.apimodel.DownloadImageParam;
import com.dianping.titansmodel.apimodel.FingerprintParam;
import com.dianping.titansmodel.apimodel.PayParam;
import com.dianping.titansmodel.apimodel.ShareParam;
import com.dianping.titansmodel.apimodel.UploadImageParam;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.retail.c.android.app.fingerprint.MtGuardFingerprint;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.retail.core.android.permissions.PermissionRequest;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.common.android.utils.AppSettingsUtils;
import com.meituan.retail.common.android.utils.FileUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NumberUtils;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.retail.elephant.R;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.retail.elephant.web.share.TopicShareReporter;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.ShareToast;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareStatusListener;
import com.sankuai.android.share.util.ShareAppChecker;
import com.sankuai.android.share.util.ShareState;
import com.sankuai.android.share.util.TextViewUtils;
import com.sina.weibo.sdk.WbSdk;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JsbPerformer extends AbstractJsbPerformer {
    /**
     * Bit value of the channel last reported by the chooser listener in shareViaChooser; it is
     * sent back as ShareResult.channel when the chooser returns. It starts at 0 and keeps its last
     * written value across shares made through the same instance.
     */
    private int shareType = 0;

    /**
     * Answers at once when a session already exists; otherwise registers a one-shot account
     * listener and starts login, replying when the login settles. If the host or its activity is
     * missing, no listener is added, login is not started and the callback gets no reply.
     */
    @Override
    public void login(final JsCallback<AccountResult> callback) {
        if (callback == null) {
            return;
        }
        if (RetailAccountManager.getInstance().isLogin()) {
            callback.successCallback(buildLoginInfo());
            return;
        }

        // Each event removes the listener itself, so a later login made elsewhere cannot answer
        // this callback a second time. onUpdate only detaches and sends nothing to the page.
        final IAccountManager.OnAccountChangedListener listener = new IAccountManager.OnAccountChangedListener() {

            @Override
            public void onUpdate(RetailAccount account) {
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLogin(RetailAccount account) {
                // The new token is written as a "token" cookie before replying, so the page's
                // later requests already carry it.
                CookieUtils.setCookie(new HttpCookie("token", account.token));
                callback.successCallback(buildLoginInfo());
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLogout() {
                // Logout and cancel both fail the call, still carrying buildLoginInfo, which at
                // that point holds the logged-out values.
                callback.failCallback(buildLoginInfo());
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }

            @Override
            public void onLoginCanceled() {
                callback.failCallback(buildLoginInfo());
                RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
            }
        };
        // The same listener is wrapped and handed to the callback's destroy hook, and this happens
        // before the host check runs.
        callback.setOnDestroyListener(AccountListenerAction.of(listener));
        if (callback.getJsHost() != null && callback.getJsHost().getActivity() != null) {
            RetailAccountManager.getInstance().addOnAccountChangeListener(listener);
            // The listener is added before login starts, so an event fired straight away by login
            // is not missed.
            RetailAccountManager.getInstance().login();
        }
    }

    /**
     * Static helper that detaches any given listener from the shared account manager.
     */
    public static void removeAccountListener(IAccountManager.OnAccountChangedListener listener) {
        RetailAccountManager.getInstance().removeOnAccountChangeListener(listener);
    }

    /**
     * Replies with lat, lng and addressText, choosing between the cached location and a fresh
     * request. With cache true the cache is used even when it is empty, which gives an empty
     * response. Otherwise a new fix is requested when there is no cached location or it is older
     * than five minutes; e.g. an update 2 minutes ago gives 120000 ms, under 300000, so the cached
     * values are returned.
     */
    @Override
    public void getLocation(JSONObject jsonObject, JsCallback<JsResult> callback) {
        JsCallback<JsResult> cb = callback;
        // The callback is held softly so the pending location request does not keep the page's
        // callback alive; the request's replies are sent only while it is still reachable.
        SoftReference callbackRef = new SoftReference(cb);
        final JsResult response = new JsResult();

        // Both values are wall-clock milliseconds, so their difference is the cache age.
        long time = System.currentTimeMillis();
        long preTime = LocationCache.getInstance().getUpdateTime();

        boolean cache;

        if (jsonObject != null) {
            Logger2.debugFormat("JSBPerformer", "getLocation param = " + jsonObject.toString());
            try {
                // A missing key, or a value that is not a boolean, throws JSONException and is
                // treated as false.
                cache = jsonObject.getBoolean("cache");
            } catch (JSONException e2) {
                e2.printStackTrace();
                cache = false;
            }
        } else {
            cache = false;
        }
        Logger2.debugFormat("JSBPerformer", "cache = " + cache);
        // Snapshot taken once; the failure callback below falls back to this same value.
        final RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
        if (cache) {
            if (retailLocation != null) {
                JsCallback<JsResult> cb2 = (JsCallback) callbackRef.get();
                double d = 0.0d;
                response.put("lat", Double.valueOf(retailLocation == null ? 0.0d : retailLocation.getLatitude()));
                if (retailLocation != null) {
                    d = retailLocation.getLongitude();
                }
                response.put("lng", Double.valueOf(d));
                response.put("addressText", retailLocation == null ? "" : retailLocation.getAddress());
                cb2.successCallback(response);
            } else {
                ((JsCallback) callbackRef.get()).successCallback(response);
            }
        } else if (time - preTime > TimeUnit.MINUTES.toMillis(5) || retailLocation == null) {
            // 缓存过期或没有缓存时重新定位
            PoiManager.getInstance().getPoiService().requestLocation(new Poi.LocationCallback() {

                // A successful fix is sent to the page when its callback is still reachable, and
                // is stored in LocationCache either way.
                @Override
                public void onLocated(@NonNull RetailLocation location) {
                    JsCallback<JsResult> cb = (JsCallback) callbackRef.get();
                    if (cb != null) {
                        response.put("lat", Double.valueOf(location == null ? 0.0d : location.getLatitude()));
                        response.put("lng", Double.valueOf(location == null ? 0.0d : location.getLongitude()));
                        response.put("addressText", location == null ? "" : location.getAddress());
                        cb.successCallback(response);
                    }
                    LocationCache.getInstance().setRetailLocation(location);
                }

                // A failed fix still replies with success, using the earlier cached snapshot, or
                // zeros and an empty address when there was none, then writes that snapshot back
                // to the cache.
                @Override
                public void onLocateFailed(@NonNull ErrorResponse errorResponse) {
                    JsCallback<JsResult> cb = (JsCallback) callbackRef.get();
                    if (cb != null) {
                        response.put("lat", Double.valueOf(retailLocation == null ? 0.0d : retailLocation.getLatitude()));
                        response.put("lng", Double.valueOf(retailLocation == null ? 0.0d : retailLocation.getLongitude()));
                        response.put("addressText", retailLocation == null ? "" : retailLocation.getAddress());
                        cb.successCallback(response);
                    }
                    LocationCache.getInstance().setRetailLocation(retailLocation);
                }
            });
        } else {
            // The cache is recent enough, so the reply comes from it without a new request.
            JsCallback<JsResult> cb2 = (JsCallback) callbackRef.get();
            double d2 = 0.0d;
            response.put("lat", Double.valueOf(retailLocation == null ? 0.0d : retailLocation.getLatitude()));
            if (retailLocation != null) {
                d2 = retailLocation.getLongitude();
            }
            response.put("lng", Double.valueOf(d2));
            response.put("addressText", retailLocation == null ? "" : retailLocation.getAddress());
            cb2.successCallback(response);
        }
    }

    /**
     * Fills both the chosen and the located city from the candidate shipping address: the id comes
     * from PoiManager and the name from the address. With no candidate address every field is an
     * empty string.
     */
    @Override
    public void getCity(JsCallback<CityResult> callback) {
        Address orderAddress = ShippingAddressManager.getInstance().getCandidateAddress();
        CityResult response = new CityResult();
        response.cityId = orderAddress != null ? String.valueOf(PoiManager.getInstance().getCityId2()) : "";
        response.locCityId = response.cityId;
        response.cityName = orderAddress != null ? orderAddress.name : "";
        response.locCityName = orderAddress != null ? orderAddress.name : "";
        callback.successCallback(response);
    }

    /**
     * Only the code 6 is reported as supported; every other code returns false.
     */
    @Override
    public boolean isSupported(int code) {
        return code == 6;
    }

    /**
     * Replies with the current login snapshot without prompting a login; a logged-out user gets
     * the values buildLoginInfo uses for that case.
     */
    @Override
    public void getUserInfo(JsCallback<UserInfoResult> callback) {
        if (callback == null) {
            return;
        }
        callback.successCallback(buildLoginInfo());
    }

    @Override
    public void chooseImage(ChooseImageParam param, JsCallback<Object> callback) {
    }

    /**
     * Wraps the fingerprint from MtGuardFingerprint in a result; the param is not read.
     */
    @Override
    public void getFingerprint(FingerprintParam param, JsCallback<FingerprintResult> callback) {
        FingerprintResult response = new FingerprintResult();
        response.fingerprint = MtGuardFingerprint.getFingerprint();
        callback.successCallback(response);
    }

    /**
     * Ends the session, then always replies success with a null result.
     */
    @Override
    public void logout(JsCallback<AccountResult> callback) {
        RetailAccountManager.getInstance().logout();
        callback.successCallback(null);
    }

    @Override
    public void pay(PayParam param, JsCallback<Object> callback) {
    }

    /**
     * Validates the request, builds a ShareBaseBean and passes it to shareByChannel. Checks run in
     * the order host, param, activity, and each fails with code -500 and its own message. The bean
     * becomes a mini program share only when both miniProgramId and miniProgramPath are non-blank;
     * then miniProgramImage replaces imageUrl and extra is not used.
     */
    @Override
    public void share(ShareParam shareParam, JsCallback<ShareResult> callback) {
        if (callback == null) {
            return;
        }
        ShareBaseBean bean;

        JsHost jsHost = callback.getJsHost();
        if (jsHost == null) {
            ShareResult response = new ShareResult();
            response.errorCode = -500;
            response.errorMsg = "no host";
            callback.failCallback(response);
            return;
        }

        if (shareParam == null) {
            ShareResult response2 = new ShareResult();
            response2.errorCode = -500;
            response2.errorMsg = "no param";
            callback.failCallback(response2);
            return;
        }

        Activity activity = jsHost.getActivity();
        if (activity == null) {
            ShareResult response3 = new ShareResult();
            response3.errorCode = -500;
            response3.errorMsg = "no activity";
            callback.failCallback(response3);
            return;
        }

        boolean shouldShareToWxMp = !FormatUtils.isBlank(shareParam.miniProgramId) && !FormatUtils.isBlank(shareParam.miniProgramPath);

        if (shouldShareToWxMp) {
            bean = new ShareBaseBean(shareParam.title, shareParam.content, shareParam.url, shareParam.miniProgramImage, shareParam.source);
            if (AppDelegate.isFeatureEnabled()) {
                // The mini program type is read from the "mini_program" preference, defaulting to
                // 0, and is set only when the feature flag is on.
                bean.setMiniProgramType(PreferenceStore2.getInstance("mini_program").getInt("mini_program", 0));
            }
            bean.setMiniProgramId(shareParam.miniProgramId);
            bean.setMiniProgramPath(shareParam.miniProgramPath);
        } else {
            bean = new ShareBaseBean(shareParam.title, shareParam.content, shareParam.url, shareParam.imageUrl, shareParam.source);
            if (!FormatUtils.isBlank(shareParam.extra)) {
                bean.setExtraParam(shareParam.extra);
            }
        }

        // channel is a single bit value read by toShareType; channelsV2 is a list of front-end
        // numbers that counts only when it holds exactly one entry.
        shareByChannel(activity, toShareType(shareParam.channel), mapShareTypeFromBits(shareParam.channelsV2), bean, callback);
    }

    /**
     * Picks the route by priority: a type from channelsV2 first, then one from channel, and the
     * chooser screen when neither maps. E.g. channelsV2 [10] gives WEIXIN_FRIEDN even if channel
     * is 256, while channelsV2 [10, 11] is ignored and channel 256 then gives WEIXIN_CIRCLE.
     */
    private void shareByChannel(final Activity activity,
                                IShareBase.ShareType type,
                                IShareBase.ShareType typeV2,
                                ShareBaseBean bean,
                                JsCallback<ShareResult> callback) {
        Logger2.info("JSBPerformer", "shareByChannel share type is: " + type + " share type V2 is: " + typeV2);
        if (typeV2 != null) {
            shareIfInstalled(activity, typeV2, bean, callback);
        } else if (type != null) {
            shareIfInstalled(activity, type, bean, callback);
        } else {
            shareViaChooser(activity, bean, callback);
        }
    }

    /**
     * Shares straight to one channel after checking that the app behind the WEIXIN, QQ/QZONE or
     * SINA_WEIBO types is installed. When it is not, a toast is shown and the method returns
     * without replying to the page. All other types go to ShareState without a check, and results
     * arrive through ShareCallback.
     */
    private void shareIfInstalled(final Activity activity,
                                  final IShareBase.ShareType type,
                                  ShareBaseBean bean,
                                  JsCallback<ShareResult> callback) {
        switch (type) {
            case WEIXIN_CIRCLE:
            case WEIXIN_FRIEDN:
                if (!ShareAppChecker.isWeChatInstalled(activity)) {
                    ToastUtils2.showToastResId(R.string.maicai_platform_share_error_wechat_not_installed);
                    return;
                }
                break;
            case QZONE:
            case QQ:
                if (!ShareAppChecker.isQqInstalled(activity)) {
                    ToastUtils2.showToastResId(R.string.maicai_platform_share_error_qq_not_installed);
                    return;
                }
                break;
            case SINA_WEIBO:
                if (!WbSdk.isWbInstall(activity)) {
                    ToastUtils2.showToastResId(R.string.maicai_platform_share_error_sina_weibo_not_installed);
                    return;
                }
                break;
            default:
                break;
        }
        ShareState.share(activity, type, bean, new ShareCallback(callback));
    }

    /**
     * Opens the app's share activity with the bean and answers from its result. The status
     * listener is registered under the intent's hash code, and that key travels in the
     * "listenercode" extra so the activity can reach the listener.
     */
    private void shareViaChooser(final Activity activity,
                                 ShareBaseBean bean,
                                 final JsCallback<ShareResult> callback) {
        // The topic id comes from the share url's "topicId" query parameter; e.g. a url ending in
        // "?topicId=42" gives 42. -1 is the fallback value and means no topic for the reporting
        // below.
        long topicId = NumberUtils.parseLongOrDefault(Uri.parse(bean.getUrl()).getQueryParameter("topicId"), -1);
        bean.setExtraText("");
        Intent intent = TextViewUtils.buildIntent(Uri.parse("iapp://www.shop.example/shareActivity"));
        intent.putExtra("extra_share_data", bean);
        // Restricting the intent to this app's own package keeps the share screen inside the app.
        intent.setPackage(activity.getPackageName());

        String intentHashCode = String.valueOf(intent.hashCode());
        ShareActivity.ListenerRegistry.register(intentHashCode, new ShareStatusListener() {
            @Override
            public void onShareStatusChanged(IShareBase.ShareType type, OnShareListener.ShareStatus status) {
                // 记录分享类型
                switch (status) {
                    case COMPLETE:
                    case FAILED:
                        // The page gets the channel's bit value, the one toShareType reads.
                        shareType = 0;
                        // Walks every bit from 1 to 4096 and keeps the one toShareType maps to the
                        // reported type; e.g. WEIXIN_CIRCLE leaves 256.
                        for (int bit = 1; bit <= 4096; bit <<= 1) {
                            if (toShareType(bit) == type) {
                                shareType = bit;
                            }
                        }
                        Logger2.info("JSBPerformer", "write share type on share: " + shareType);
                        break;
                }
            }

            // The channel ids 256 and 128 are the bit values toShareType maps to WEIXIN_CIRCLE and
            // WEIXIN_FRIEDN. Only those two are reported, and only for a share that carries a
            // topic id.
            @Override
            public void onProgress(final int channelId) {
                Logger2.info("JSBPerformer", "selectShareChannel channelId: " + channelId);
                switch (channelId) {
                    case 256:
                        if (topicId != -1) {
                            TopicShareReporter.reportWechatMomentsShare(topicId);
                        }
                        break;
                    case 128:
                        if (topicId != -1) {
                            TopicShareReporter.reportWechatFriendShare(topicId);
                        }
                        break;
                }
            }
        });
        intent.putExtra("listenercode", intentHashCode);

        // Only a result for request code 101 with RESULT_OK answers the page, sending the
        // shareType field written by the listener; a cancelled or failed result sends nothing.
        callback.setOnActivityResultListener(new JsCallback.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
                    ShareResult response = new ShareResult();
                    response.channel = shareType;
                    Logger2.info("JSBPerformer", "read share type on share end: " + shareType);
                    callback.successCallback(response);
                }
            }
        });

        // 101 matches the request code checked in the result listener; the transition override
        // with zeros removes the opening animation.
        ShareToast.startActivityForResult(activity, intent, 101);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Shares one image to a single WEIXIN channel. A null callback returns silently; missing JSON,
     * host or activity fail with -400, checked in that order. A blank "image" returns without a
     * reply. An image given as a PNG base64 data URL is first written to a file once storage
     * permissions are granted; any other value is passed on as it stands.
     */
    @Override
    public void shareImage(JSONObject jsonObject, JsCallback<ShareResult> callback) {
        super.shareImage(jsonObject, callback);
        if (callback == null) {
            return;
        }
        if (jsonObject == null) {
            ShareResult resp = new ShareResult();
            resp.errorCode = -400;
            resp.errorMsg = "miss param";
            callback.failCallback(resp);
            return;
        }
        JsHost jsHost = callback.getJsHost();
        if (jsHost == null) {
            ShareResult resp2 = new ShareResult();
            resp2.errorCode = -400;
            resp2.errorMsg = "miss host";
            callback.failCallback(resp2);
            return;
        }
        Activity activity = jsHost.getActivity();
        if (activity == null) {
            ShareResult resp3 = new ShareResult();
            resp3.errorCode = -400;
            resp3.errorMsg = "miss activity";
            callback.failCallback(resp3);
            return;
        }

        try {
            String image = jsonObject.getString("image");
            final ShareBaseBean bean = new ShareBaseBean("", "");
            if (FormatUtils.isBlank(image)) {
                return;
            }
            if (image.startsWith("data:image/png;base64,")) {
                // Permissions are requested and filtered on the main thread, the image is written
                // on the io scheduler, and the share then runs back on the main thread, since it
                // works with the activity and shows UI.
                new PermissionRequest(activity)
                        .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(ActivityPermissionFunc.of(activity))
                        .observeOn(Schedulers.io())
                        .map(UrlPermissionFunc.of(image))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger2.error("JSBPerformer", "shareImage", e);
                            }

                            @Override
                            public void onNext(Object file) {
                                // The value arriving here is the saved File.
                                shareImageFile((File) file);
                            }

                            public void shareImageFile(File file) {
                                // A file that does not exist after saving fails with "failed to
                                // save base64 image"; any exception while sharing it fails with
                                // "failed to share image".
                                if (file.exists()) {
                                    bean.setLocalImage(true);
                                    try {
                                        Logger2.info("shareImage", "share image size is " + (file.length() / 1024) + "");
                                        shareToWechatChannel(bean, file.getAbsolutePath(), jsonObject, activity, callback);
                                    } catch (Exception e) {
                                        rejectWithMessage("failed to share image", callback);
                                    }
                                } else {
                                    rejectWithMessage("failed to save base64 image", callback);
                                }
                            }
                        });
            } else {
                shareToWechatChannel(bean, image, jsonObject, activity, callback);
            }
        } catch (Exception e) {
            // Catches a missing "image" key or, for images that are not data URLs, a missing
            // "channel" key inside shareToWechatChannel; the exception message becomes the error
            // text with code -500.
            rejectWithMessage(e.getMessage(), callback);
        }
    }

    /**
     * Shows the settings dialog with the app name when the permission was denied, and returns the
     * granted flag in both cases.
     */
    public static Boolean checkStoragePermission(Activity activity, Permission permission) {
        if (!permission.granted) {
            AppSettingsUtils.showPermissionDialog(activity, activity.getString(R.string.maicai_platform_write_permission_denied_msg, InitDelegateHub.getInstance().getAppName()));
        }
        return permission.granted;
    }

    /**
     * Writes the base64 image through FileUtils.saveBase64Image and returns the resulting file.
     */
    public static File getImageFile(String image, Permission permission) {
        return FileUtils.saveBase64Image(image);
    }

    @Override
    public void uploadImage(UploadImageParam param, JsCallback<Object> callback) {
    }

    @Override
    public void downloadImage(DownloadImageParam param, JsCallback<Object> callback) {
    }

    /**
     * Shares a mini program card to WEIXIN_FRIEDN. Fails with -500 when there is no host, and with
     * -400 for missing data, activity, miniProgramId or path. Keys are read with getString, so a
     * missing miniProgramId, path, title, content, url or image throws, is only logged, and leaves
     * the page without a reply.
     */
    @Override
    public void shareMiniProgram(int requestCode, JSONObject data, JsCallback<JsResult> callback) {
        super.shareMiniProgram(requestCode, data, callback);
        JsHost jsHost = callback.getJsHost();
        if (jsHost == null) {
            JsResult resp = new JsResult();
            resp.errorCode = -500;
            resp.errorMsg = "no host";
            callback.failCallback(resp);
            return;
        }
        if (data == null) {
            JsResult resp2 = new JsResult();
            resp2.errorCode = -400;
            resp2.errorMsg = "missing param";
            callback.failCallback(resp2);
            return;
        }

        Activity activity = jsHost.getActivity();
        if (activity == null) {
            JsResult resp3 = new JsResult();
            resp3.errorCode = -400;
            resp3.errorMsg = "missing activity";
            callback.failCallback(resp3);
            return;
        }

        try {
            String miniId = data.getString("miniProgramId");
            String miniPath = data.getString("path");
            if (FormatUtils.isBlank(miniId) || FormatUtils.isBlank(miniPath)) {
                JsResult resp4 = new JsResult();
                resp4.errorCode = -400;
                resp4.errorMsg = "missing miniProgramId or miniProgramPath";
                callback.failCallback(resp4);
                return;
            }
            ShareBaseBean bean = new ShareBaseBean(data.getString("title"), data.getString("content"), data.getString("url"), data.getString("image"));
            bean.setMiniProgramId(miniId);
            bean.setMiniProgramPath(miniPath);
            if (AppDelegate.isFeatureEnabled()) {
                bean.setMiniProgramType(PreferenceStore2.getInstance("mini_program").getInt("mini_program", 0));
            }

            // Held weakly so the share does not keep a destroyed page's callback alive; replies
            // are dropped once it is gone.
            WeakReference callbackRef = new WeakReference(callback);
            ShareState.share(activity, IShareBase.ShareType.WEIXIN_FRIEDN, bean, new ShareResultCallback() {
                @Override
                public void onProgress(int channelId) {
                    // onProgress counts as success and sends an empty JsResult; the channel id is
                    // not passed on.
                    JsCallback<JsResult> cb = (JsCallback) callbackRef.get();
                    if (cb != null) {
                        cb.successCallback(new JsResult());
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    JsCallback<JsResult> cb = (JsCallback) callbackRef.get();
                    if (cb != null) {
                        JsResult resp = new JsResult();
                        resp.errorCode = errorCode;
                        resp.errorMsg = message;
                        cb.failCallback(resp);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the image, then picks the channel from the JSON "channel": 0 gives WEIXIN_FRIEDN, 1
     * gives WEIXIN_CIRCLE, and any other number shares nothing. A missing key throws JSONException
     * to the caller. If the app is not installed, only a toast is shown.
     */
    private void shareToWechatChannel(ShareBaseBean bean, String imgPath, JSONObject json, Activity activity, JsCallback<ShareResult> callback) throws Exception {
        bean.setImageUrl(imgPath);
        if (ShareAppChecker.isWeChatInstalled(activity)) {
            int channel = json.getInt("channel");
            if (channel == 0) {
                ShareState.share(activity, IShareBase.ShareType.WEIXIN_FRIEDN, bean, new ShareCallback(callback));
            } else if (1 == channel) {
                ShareState.share(activity, IShareBase.ShareType.WEIXIN_CIRCLE, bean, new ShareCallback(callback));
            }
        } else {
            ToastUtils2.showToastResId(R.string.maicai_platform_share_error_wechat_not_installed);
        }
    }

    /**
     * Fails the share with code -500 and the given text; every caller passes a callback it has
     * already null-checked.
     */
    private void rejectWithMessage(String message, JsCallback<ShareResult> callback) {
        ShareResult resp = new ShareResult();
        resp.errorCode = -500;
        resp.errorMsg = message;
        callback.failCallback(resp);
    }

    /**
     * Builds the user info sent to the page. Logged in: user id, token and username, with an empty
     * name when there is no account object. Logged out: an empty id and the literal token "login
     * error". The uuid is set in both cases. The log line records only whether the token is empty,
     * never the token itself.
     */
    private UserInfoResult buildLoginInfo() {
        UserInfoResult response = new UserInfoResult();
        RetailAccountManager am = RetailAccountManager.getInstance();
        boolean isLogin = am.isLogin();
        if (isLogin) {
            Logger2.info("JSBPerformer", "isLogin=true");
            response.userId = am.getUserIdAsString();
            response.token = am.getToken();
            RetailAccount account = am.getAccount();
            response.userName = account == null ? "" : account.username;
            Logger2.info("JSBPerformer", new StringBuilder("user: id=").append(response.userId).append(" token is ").append(TextUtils.isEmpty(response.token) ? "null" : "not null").toString());
        } else {
            response.userId = "";
            response.token = "login error";
            Logger2.info("JSBPerformer", "isLogin=false");
        }
        response.uuid = UuidProvider.getNullableUuid();
        return response;
    }

    /**
     * 仅当只传入一个渠道时，才将其映射为分享渠道；传入多个渠道时忽略。
     */
    private IShareBase.ShareType mapShareTypeFromBits(int[] bits) {
        // Null, empty or multi-entry arrays return null, so shareByChannel falls back to channel;
        // e.g. [21] maps to 2 and then to QZONE.
        if (bits == null || bits.length != 1) {
            return null;
        }
        int channel = ShareChannelMapper.toShareChannel(bits[0]);
        return channel != -1 ? toShareType(channel) : null;
    }

    /**
     * 将分享渠道位标记映射为分享类型，无法识别时返回 null。
     */
    private IShareBase.ShareType toShareType(int channel) {
        // Accepts single-bit channel values only: 4, 8 and 16 fall to default and give null, as
        // does any combined value such as 384.
        switch (channel) {
            case 1:
                return IShareBase.ShareType.SINA_WEIBO;

            case 2:
                return IShareBase.ShareType.QZONE;

            case 32:
                return IShareBase.ShareType.SMS;

            case 64:
                return IShareBase.ShareType.EMAIL;

            case 128:
                return IShareBase.ShareType.WEIXIN_FRIEDN;

            case 256:
                return IShareBase.ShareType.WEIXIN_CIRCLE;

            case 512:
                return IShareBase.ShareType.QQ;

            case 1024:
                return IShareBase.ShareType.MORE_SHARE;

            case 2048:
                return IShareBase.ShareType.COPY;

            case 4096:
                return IShareBase.ShareType.PASSWORD;

            default:
                return null;
        }
    }

    /**
     * Passes ShareState results on to a page callback, held weakly so results are dropped once
     * that callback has been collected. Progress counts as success and carries the channel id;
     * failure forwards the code and message.
     */
    public static class ShareCallback extends ShareResultCallback {
        public WeakReference<JsCallback<ShareResult>> callbackRef;

        public ShareCallback(JsCallback<ShareResult> callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onProgress(int channelId) {
            JsCallback<ShareResult> callback = this.callbackRef.get();
            if (callback != null) {
                ShareResult resp = new ShareResult();
                resp.channel = channelId;
                Logger2.info("zh_share", "onSucceed_channel: " + channelId);
                callback.successCallback(resp);
            }
        }

        @Override
        public void onFailed(int errorCode, String message) {
            JsCallback<ShareResult> callback = this.callbackRef.get();
            if (callback != null) {
                ShareResult resp = new ShareResult();
                resp.errorCode = errorCode;
                resp.errorMsg = message;
                Logger2.info("zh_share", "onFailed: " + errorCode);
                callback.failCallback(resp);
            }
        }
    }

    /**
     * 将前端传入的渠道编号映射为分享渠道位标记，无法识别时返回 -1。
     */
    public static class ShareChannelMapper {

        /**
         * Front-end numbers come in groups: 1 to 4 for COPY, SMS, EMAIL and PASSWORD, 10 and 11
         * for the WEIXIN pair, 20 and 21 for QQ and QZONE, and 30 for SINA_WEIBO. E.g. 11 gives
         * 256, which toShareType turns into WEIXIN_CIRCLE. No number here reaches 1024, so
         * MORE_SHARE can't be chosen this way.
         */
        public static int toShareChannel(int val) {
            switch (val) {
                case 1:
                    return 2048;

                case 2:
                    return 32;

                case 3:
                    return 64;

                case 4:
                    return 4096;

                case 10:
                    return 128;

                case 11:
                    return 256;

                case 20:
                    return 512;

                case 21:
                    return 2;

                case 30:
                    return 1;

                default:
                    return -1;
            }
        }
    }
}
