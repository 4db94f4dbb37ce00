/*
 * Registers the app's screenshot handling: attach builds a ScreenShotConfig, hands it to the
 * ScreenShotManager singleton, and turns that manager on or off as the app moves between
 * foreground and background. The listener objects it registers keep a reference to this creator
 * and call back into its static entry points. Those entry points open ScreenShotActivity, launch
 * the share screen, or open a web page whose URL buildShareUrl assembles. The only per-instance
 * state is pageName: onResult writes it and openWebPage reads it. The static Rx helpers request an
 * upload token, post the screenshot as multipart form data and read the resulting link. Each
 * method except setPageName first asks PatchProxy and, if the call is accepted, returns the
 * dispatched result instead of running its own body.
 */
package com.meituan.retail.android.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.screenshot.ScreenShotActivity;
import com.meituan.android.screenshot.listener.ScreenShotActionCallback;
import com.meituan.android.screenshot.listener.ScreenShotEventListener;
import com.meituan.android.screenshot.manager.ScreenShotConfig;
import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.model.ScreenShotItemModel;
import com.meituan.android.screenshot.model.ScreenshotModel;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.api.IImageService;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.android.model.report.UploadResponse;
import com.meituan.retail.android.model.report.UploadToken;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.common.android.utils.ApiUrls;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.web.CommonWebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareToast;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.util.TextViewUtils;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 截屏分享创建器
 */
public class ScreenShotCreator extends AbsCreator {
    /**
     * Static hook shared by every instance. When a patch sets it and PatchProxy.isSupport accepts
     * a call, the guarded method passes its arguments to PatchProxy.accessDispatch and skips the
     * rest of its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the page name last delivered to onResult, and buildShareUrl puts it into the web page
     * URL. It starts as an empty string, not null, unless the constructor's patch path returns
     * early.
     */
    private String pageName;

    public ScreenShotCreator() {
        // If this path is taken, the assignment below never runs and pageName stays null until
        // onResult sets it.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        this.pageName = "";
    }

    @Override
    public void attach(@NonNull PandoraApplication app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, patchRedirect, false, "");
            return;
        }
        // Holds one entry, the ScreenShotActivity class name, and is given to setTags.
        final List<String> tags = new ArrayList<>();
        tags.add(ScreenShotActivity.class.getName());
        // Two menu items are added in order: the first opens ScreenShotActivity through
        // ScreenShotItemClickListener, and the second shares through ScreenShotShareListener.
        // setShareListener separately routes to openWebPage. All three listeners capture this
        // creator, so they act on its pageName.
        ScreenShotConfig config =
                new ScreenShotConfig.Builder(app)
                        .setFloatThemeBase(R.style.fo)
                        .addItem(
                                new ScreenShotItemModel(
                                        app.getResources().getDrawable(R.drawable.a_b),
                                        app.getString(R.string.ck),
                                        ScreenShotItemClickListener.createItemListener(ScreenShotCreator.this)))
                        .setUploadImageTransformer(createTitleSelector())
                        .addItem(
                                new ScreenShotItemModel(
                                        app.getResources().getDrawable(R.drawable.a_c),
                                        app.getString(R.string.cv),
                                        ScreenShotShareListener.createShareListener(ScreenShotCreator.this)))
                        .setShareListener(ScreenShotWebListener.createWebListener(ScreenShotCreator.this))
                        .setNameProvider(ScreenshotTagProvider.getInstance())
                        .setTags(tags)
                        .setEventListener(
                                new ScreenShotEventListener() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onStart() {
                                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                                            return;
                                        }
                                        Reporter2.reportEvent("", "", "");
                                    }

                                    @Override
                                    public void onResult(String pageName) {
                                        if (PatchProxy.isSupport(new Object[]{pageName}, this, patchRedirect, false, "", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[]{pageName}, this, patchRedirect, false, "");
                                            return;
                                        }
                                        // Goes through the static setter because this code runs in
                                        // an anonymous inner class. After construction, this is
                                        // the only place pageName is written.
                                        setPageName(ScreenShotCreator.this, pageName);
                                    }
                                })
                        .setActionListener(
                                new ScreenShotActionCallback() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onUpload(String link) {
                                        if (PatchProxy.isSupport(new Object[]{link}, this, patchRedirect, false, "", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[]{link}, this, patchRedirect, false, "");
                                            return;
                                        }
                                        Logger2.info("ScreenShotCreator", "onBottomHandlerMge");
                                    }

                                    @Override
                                    public void onDismiss() {
                                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                                            return;
                                        }
                                        Logger2.info("ScreenShotCreator", "");
                                    }

                                    @Override
                                    public void onCapture() {
                                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                                            return;
                                        }
                                        Logger2.info("ScreenShotCreator", "");
                                    }
                                })
                        .build();
        // The config must be fully built before init, because the manager is a singleton and this
        // one config then applies to the whole app.
        ScreenShotManager.getInstance().init(app, config);
        // Going to the background deactivates the manager and then releases it. Coming to the
        // foreground only calls setActive(true) and does not call init again.
        ApplicationStatusHelper.getInstance().addListener(new AppStateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onForeground() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    return;
                }
                ScreenShotManager.getInstance().setActive(true);
            }

            @Override
            public void onBackground() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
                    return;
                }
                ScreenShotManager.getInstance().setActive(false);
                ScreenShotManager.getInstance().release();
            }
        });
    }

    /**
     * Has no patch guard. It returns the stored value so that a caller can use the assignment as
     * an expression.
     */
    public static String setPageName(ScreenShotCreator screenShotCreator, String str) {
        screenShotCreator.pageName = str;
        return str;
    }

    /**
     * The item model and position are ignored. Only the image uri reaches openScreenShotPage.
     */
    public static void handleOpenItem(ScreenShotCreator screenShotCreator, Activity activity,
                                      ScreenShotItemModel screenShotItemModel, String str, int i) {
        if (PatchProxy.isSupport(new Object[]{screenShotCreator, activity, screenShotItemModel, str, new Integer(i)}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{screenShotCreator, activity, screenShotItemModel, str, new Integer(i)}, null, patchRedirect, true, "");
            return;
        }
        screenShotCreator.openScreenShotPage(activity, str);
    }

    /**
     * As with handleOpenItem, only the image uri is forwarded, here to shareScreenShot.
     */
    public static void handleShareItem(ScreenShotCreator screenShotCreator, Activity activity,
                                       ScreenShotItemModel screenShotItemModel, String str, int i) {
        if (PatchProxy.isSupport(new Object[]{screenShotCreator, activity, screenShotItemModel, str, new Integer(i)}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{screenShotCreator, activity, screenShotItemModel, str, new Integer(i)}, null, patchRedirect, true, "");
            return;
        }
        screenShotCreator.shareScreenShot(activity, str);
    }

    /**
     * A null or empty image URL only logs an error and opens nothing. Otherwise the creator's
     * current pageName is paired with the URL to build the web page address.
     */
    public static void openWebPage(ScreenShotCreator screenShotCreator, Activity activity, String str) {
        if (PatchProxy.isSupport(new Object[]{screenShotCreator, activity, str}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{screenShotCreator, activity, str}, null, patchRedirect, true, "");
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            CommonWebActivity.start(activity, buildShareUrl(screenShotCreator.pageName, str));
        } else {
            Logger2.error("ScreenShotCreator", "");
        }
    }

    /**
     * Returns the class name of the resumed activity, or null when no activity is resumed. The
     * helper is queried once for the null check and again to read the name.
     */
    public static String getCurrentPageName() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "");
        } else if (ApplicationStatusHelper.getInstance().getResumedActivity() == null) {
            return null;
        } else {
            return ApplicationStatusHelper.getInstance().getResumedActivity().getClass().getName();
        }
    }

    /**
     * Applies flatMap to the given Observable using the shared ScreenshotModelMapper instance. No
     * scheduler is set on the stream in this method.
     */
    public static rx.Observable observeOnMainThread(rx.Observable cVar) {
        if (PatchProxy.isSupport(new Object[]{cVar}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{cVar}, null, patchRedirect, true, "");
        }
        return cVar.flatMap(ScreenshotModelMapper.getInstance());
    }

    /**
     * Supplies the ScreenshotModel-to-String transformer that attach passes to
     * setUploadImageTransformer. It returns the shared ReturnValueMapper instance rather than
     * building a new one.
     */
    private rx.Observable.Transformer<ScreenshotModel, String> createTitleSelector() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        }
        return ReturnValueMapper.getInstance();
    }

    /**
     * Requests a token from IImageService, unwraps the response with ModelBaseMapper, then
     * flatMaps it through a ReportMapper bound to this screenshot, so the next stage receives both
     * the token and the screenshot.
     */
    public static rx.Observable requestUploadToken(ScreenshotModel screenshotModel) {
        if (PatchProxy.isSupport(new Object[]{screenshotModel}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{screenshotModel}, null, patchRedirect, true, "");
        }
        return Networks.create(IImageService.class)
                .getImageToken()
                .map(ModelBaseMapper.getInstance())
                .flatMap(ReportMapper.create(screenshotModel));
    }

    /**
     * Casts the entity's data field to UploadToken. A null entity throws NullPointerException, and
     * data of another type throws ClassCastException.
     */
    public static UploadToken extractReportData(ResponseEntity responseEntity) {
        if (PatchProxy.isSupport(new Object[]{responseEntity}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (UploadToken) PatchProxy.accessDispatch(new Object[]{responseEntity}, null, patchRedirect, true, "");
        }
        return (UploadToken) responseEntity.data;
    }

    public static rx.Observable uploadScreenShot(ScreenshotModel screenshotModel, UploadToken uploadToken) {
        if (PatchProxy.isSupport(new Object[]{screenshotModel, uploadToken}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{screenshotModel, uploadToken}, null, patchRedirect, true, "");
        }
        // Copies the whole in-memory image stream into a byte array and sends it under the form
        // field "file", using the model's file name and MIME type.
        com.sankuai.meituan.retrofit2.MultipartBody.Part formData = MultipartBody.Part.createFormData("file", screenshotModel.fileName, RequestBodyBuilder.build(screenshotModel.stream.toByteArray(), screenshotModel.mimeType));
        // Sends the token's url, token and expireTime along with the file part, and maps the
        // response through UploadResponseMapper.
        return Networks.create(IImageService.class).uploadImage(uploadToken.url, uploadToken.token, uploadToken.expireTime, formData).map(UploadResponseMapper.getInstance());
    }

    /**
     * A null or unsuccessful response gives an empty string instead of null. A successful response
     * still needs non-null data, or reading originalLink throws.
     */
    public static String getOriginalLink(UploadResponse uploadResponse) {
        if (PatchProxy.isSupport(new Object[]{uploadResponse}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uploadResponse}, null, patchRedirect, true, "");
        } else if (uploadResponse == null || !uploadResponse.success) {
            return "";
        } else {
            return uploadResponse.data.originalLink;
        }
    }

    /**
     * 组装截屏分享的url
     */
    private static String buildShareUrl(String screenShotPageName, String screenShotImageUrl) {
        if (PatchProxy.isSupport(new Object[]{screenShotPageName, screenShotImageUrl}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{screenShotPageName, screenShotImageUrl}, null, patchRedirect, true, "");
        }
        // The endpoint is chosen only by whether the current host is production.
        String endpoint =
                ApiUrls.HostUrls.isProductionHost()
                        ? "https://support.example/csCenter/access/screenShot_app"
                        : "http://support-staging.example/csCenter/access/screenShot_app";
        Uri.Builder uriBuilder = Uri.parse(endpoint).buildUpon();
        String accessToken = RetailAccountManager.getInstance().getToken();
        // A missing or empty account token is sent as "0", so this parameter always has a value.
        uriBuilder.appendQueryParameter("accessToken", TextUtils.isEmpty(accessToken) ? "0" : accessToken);
        uriBuilder.appendQueryParameter("", "android");
        uriBuilder.appendQueryParameter("", Build.VERSION.RELEASE);
        uriBuilder.appendQueryParameter("appName", "maicai");
        uriBuilder.appendQueryParameter("", AppDelegate.getAppInfo().getAppVersion());
        // 用户定位信息
        RetailLocation currentLocation = LocationCache.getInstance().getRetailLocation();
        // With no cached location the value is empty. Otherwise it is cityId, an underscore, then
        // cityName; for example, id 10 and name Shanghai give "10_Shanghai".
        if (currentLocation == null) {
            uriBuilder.appendQueryParameter("", "");
        } else {
            uriBuilder.appendQueryParameter(
                    "", currentLocation.getCityId() + "_" + currentLocation.getCityName());
        }
        // 截屏分享内容信息
        JSONObject screenShotJson = new JSONObject();
        // A JSONException is logged, and the object is still appended with whatever keys were
        // already put. A null page name, as left by a patched constructor, is not stored by
        // JSONObject.put, so the screenshotPage key is then missing.
        try {
            screenShotJson.put("screenshotPage", screenShotPageName);
            screenShotJson.put("screenshotUrl", screenShotImageUrl);
        } catch (JSONException e) {
            Logger2.error("ScreenShotCreator", "", e);
        }
        // The JSON text becomes one query value, which Uri.Builder percent-encodes.
        uriBuilder.appendQueryParameter("", screenShotJson.toString());
        return uriBuilder.toString();
    }

    private void shareScreenShot(Activity activity, String screenShotImageUrl) {
        if (PatchProxy.isSupport(new Object[]{activity, screenShotImageUrl}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, screenShotImageUrl}, this, patchRedirect, false, "");
            return;
        }
        Reporter2.reportCustom("", "", "");
        // Marks the share as image-only and points it at the uploaded image URL.
        final ShareBaseBean shareBaseBean = new ShareBaseBean("", "");
        shareBaseBean.setImageShare(true);
        shareBaseBean.setImageUrl(screenShotImageUrl);
        // The intent is built from the share deep link, and setPackage below limits resolution to
        // this app's own package.
        final Intent shareIntent =
                TextViewUtils.buildIntent(Uri.parse("imeituan://www.meituan.com/shareActivity"));
        shareIntent.putExtra("extra_share_data", shareBaseBean);
        shareIntent.setPackage(activity.getPackageName());
        // After the share intent is handed to ShareToast.show, the screenshot activity closes with
        // no transition animation.
        ShareToast.show(activity, shareIntent, 0);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    private void openScreenShotPage(Activity activity, String screenShotImageUri) {
        if (PatchProxy.isSupport(new Object[]{activity, screenShotImageUri}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, screenShotImageUri}, this, patchRedirect, false, "");
            return;
        }
        Reporter2.reportCustom("", "", "");
        // The image uri travels only in the screen_shot_img_uri extra.
        final Intent intent = new Intent(activity, ScreenShotActivity.class);
        intent.putExtra("screen_shot_img_uri", screenShotImageUri);
        activity.startActivity(intent);
        // The current activity finishes first. The new screen then enters with the R.anim.bj
        // animation and no exit animation.
        activity.finish();
        activity.overridePendingTransition(R.anim.bj, 0);
    }
}
