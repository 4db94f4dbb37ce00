/*
 * Lets scripts reload the current dynamic page with new data and fetch groups of JS files. Both
 * entry points build their request on the calling thread and post the work to the main thread
 * through one shared Handler. reloadJs ends in DynamicPageHost.reload, while fetch subscribes to
 * JsLoader and answers the callback with an empty JSON object on either outcome.
 */
package com.meituan.android.finance.dynamic.bridge;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jsloader.JsLoader;
import com.dianping.jsloader.model.JsFetchRequest;
import com.dianping.jsloader.model.JsFetchResult;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.finance.dynamic.host.DynamicPageHost;
import com.meituan.android.finance.dynamic.model.PayDynamicData;
import com.meituan.android.finance.dynamic.utils.ErrorLogAction;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@PCSBModule(name = "payCache")
@Keep
public class PayCacheModule {

    /**
     * Bound to the main Looper in the constructor, so posted work runs on the UI thread whichever
     * thread invoked the bridge method.
     */
    private Handler mainHandler;

    public PayCacheModule() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @PCSBMethod(name = "reloadJSWithParam")
    @Keep
    public void reloadJs(PicassoViewController vc, CacheModel model, ErrorCallback callback) {
        // Needs both a DynamicPageHost context and non-empty intentData; otherwise the script gets
        // a "data is null" error with code 0.
        if (vc.getContext() instanceof DynamicPageHost && !TextUtils.isEmpty(model.intentData)) {

            PayDynamicData mCacheData = new PayDynamicData();
            // A malformed string or a missing jsPath key stops the parse at that point, leaving
            // later fields unset, yet the reload still goes ahead.
            try {
                JSONObject jsonObject = new JSONObject(model.intentData);
                mCacheData.setJsPath(jsonObject.getString("jsPath"));
                mCacheData.setJsVersion(jsonObject.getString("jsVersion"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole raw intentData becomes the page data whether or not the parse succeeded.
            mCacheData.setJsData(model.intentData);

            // 刷新数据
            mainHandler.post(() -> updatePayData(vc, mCacheData));

        } else {
            callback.onError(ErrorLogAction.createError(0, "data is null", null));
        }
    }

    /**
     * The cast relies on reloadJs having checked the context type before posting.
     */
    static void updatePayData(PicassoViewController vc, PayDynamicData data) {
        final DynamicPageHost dynamicActivity = (DynamicPageHost) vc.getContext();
        dynamicActivity.reload(data);
    }

    @PCSBMethod(name = "fetchJSFiles")
    @Keep
    public void fetch(PicassoViewController vc, FetchModel model, ErrorCallback callback) {

        // 获取数据
        ArrayList<String> jsArray = null;
        // A null or empty jsArray reaches the request as null rather than as an empty list.
        if (model.jsArray != null && model.jsArray.length > 0) {
            jsArray = new ArrayList<>(Arrays.asList(model.jsArray));
        }

        // 加载 js 并返回数据给 js 层
        final JsFetchRequest request = new JsFetchRequest(model.groupName, model.jsPath, jsArray);
        mainHandler.post(() -> loadJsFiles(request, callback));

    }

    static void loadJsFiles(JsFetchRequest request, ErrorCallback callback) {

        JsLoader.getInstance().fetch(request).subscribe(
                jsBundle -> onJsFilesLoaded(callback, jsBundle),
                t -> onJsFilesLoadFailed(callback, t));

    }

    static void onJsFilesLoaded(ErrorCallback callback, JsFetchResult jsBundle) {
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        callback.onSuccess(jsonObject);
    }

    /**
     * Failure is reported with an empty object, so no detail from the Throwable reaches the
     * script.
     */
    static void onJsFilesLoadFailed(ErrorCallback callback, Throwable t) {
        JSONObject jsonObject = new JSONObject();
        callback.onError(jsonObject);
    }

    @PCSModel
    @Keep
    public static class FetchModel {
        public String groupName;

        public String[] jsArray;

        public String jsPath;
    }

    @PCSModel
    @Keep
    public static class CacheModel {
        public String intentData;
    }

}
