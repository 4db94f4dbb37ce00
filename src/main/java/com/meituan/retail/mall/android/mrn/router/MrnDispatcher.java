/*
 * Resolves a request path to a HornMrnModel and opens the matching page, either as a modal or as a
 * full activity. dispatch2 and createIntentForPath both try MrnRouteHelper.getModel first. Only
 * when that returns null do they parse a model from HornMrnConfig JSON, and that model must also
 * pass the app version check. A resolved model is written into a Bundle by
 * MrnRouteHelper.fillBundle, and a speed-meter task is started. Non-modal pages get a "/mrn" URI
 * whose query string repeats the bundle's simple values. The lazily created Gson is the only state
 * kept between calls.
 */
package com.meituan.retail.mall.android.mrn.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.metrics.speedmeter.SpeedMeterTasks;
import com.meituan.retail.android.mrn.fragment.MallMrnActivity;
import com.meituan.retail.android.mrn.fragment.MallMrnModal;
import com.meituan.retail.c.android.app.config.HornMrnConfig;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.android.utils.BundleUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.utils.MetricsNameUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.Set;

// 负责把路由请求分发到 MRN 容器
public class MrnDispatcher {

    /**
     * Handed to each PatchProxy check at the top of every method in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Has no scheme or host, so built URIs are path-only, for example "/mrn?id=42".
     */
    private static String mrnPathPrefix = "/mrn";
    /**
     * Created on first use by getGson and then reused for every JSON parse.
     */
    private static Gson gson;

    // 根据请求路径拉起对应的 MRN 容器，成功处理返回 true
    public static boolean dispatch2(UriRequest request) {
        // When PatchProxy takes the call, its boolean result is returned and none of the checks
        // below run.
        if (PatchProxy.isSupport(new Object[]{request}, null, quickRedirect, true, "295ecdde9e0da25a917f4e03a313c96e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{request}, null, quickRedirect, true, "295ecdde9e0da25a917f4e03a313c96e");
        }

        // A missing request, URI, context or an empty path each returns false before any lookup or
        // launch happens.
        if (request == null) {
            return false;
        }

        Uri uri = request.getUri();
        if (uri == null) {
            return false;
        }

        Context context = request.getContext();
        if (context == null) {
            return false;
        }

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // A model found here is launched without the version check that config-sourced models must
        // pass below.
        HornMrnModel hornRouteModel = MrnRouteHelper.getModel(path);

        Logger2.info("MrnDispatcher dispatch()", "path: " + path + ", model: " + hornRouteModel);

        if (hornRouteModel != null) {
            launchRoute(request, context, hornRouteModel);
            return true;
        }

        // This reads the path again from the same immutable Uri, so it matches the path checked
        // above; the route is launched only if JSON for it exists, parses, and matches the current
        // version code.
        HornMrnModel routeModel = findRouteModel(uri.getPath());
        if (routeModel != null && isModelAvailable(routeModel, context)) {
            launchRoute(request, context, routeModel);
            return true;
        }
        return false;
    }
    private static void launchRoute(UriRequest request, Context context, HornMrnModel model) {
        if (PatchProxy.isSupport(new Object[]{request, context, model}, null, quickRedirect, true, "ab27310d27ac798342f1bdc004ae4f64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, context, model}, null, quickRedirect, true, "ab27310d27ac798342f1bdc004ae4f64");
            return;
        }
        // The speed task is created before either launch branch, so modal and full-page routes are
        // both timed.
        trackSpeed(model.entryName, model.componentName);
        if (model.modal) {
            Bundle bundle = BundleUtils.getActivityExtras(request);
            int requestCode = NavigationHelper.getRequestCode(request);
            // fillBundle writes into the bundle taken from the request, which then goes to
            // MallMrnModal.
            MrnRouteHelper.fillBundle(model, bundle);
            // Uses the same joined key that trackSpeed passed to SpeedMeterTasks, so the modal
            // receives the task name under this extra.
            bundle.putString("modal_metrics_task_name",
                    MetricsNameUtils.joinKeys(model.entryName, model.componentName));
            MallMrnModal.start(context, requestCode, bundle);
        } else {
            Bundle bundle = BundleUtils.getActivityExtras(request);
            // fillBundle runs before buildMrnUri, so any simple values it adds also appear in the
            // URI query string.
            MrnRouteHelper.fillBundle(model,bundle);
            int requestCode = NavigationHelper.getRequestCode(request);
            NavigationHelper.openUrlWithBundle(context, buildMrnUri(bundle).toString(), bundle, requestCode);
        }
    }
    // 只有基本类型和字符串可以作为 Uri 参数
    public static boolean isSimpleValue(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, quickRedirect, true, "de57ba6808029476f379386a7fa0cc03", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{value}, null, quickRedirect, true, "de57ba6808029476f379386a7fa0cc03");
        }
        // The double negation reduces to true for Integer, String, Short, Long, Float, Double or
        // Boolean. It gives false for null, Byte, Character and any other object; for example, 3L
        // gives true and a nested Bundle gives false.
        return !(!(value instanceof Integer) && !(value instanceof String) && !(value instanceof Short) &&
                !(value instanceof Long) && !(value instanceof Float) && !(value instanceof Double) && !(value instanceof Boolean));
    }
    @NonNull
    private static Uri buildMrnUri(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, quickRedirect, true, "966af15ed956b57070a43732d84fba35", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{bundle}, null, quickRedirect, true, "966af15ed956b57070a43732d84fba35");
        }

        Uri uri = Uri.parse(MrnDispatcher.mrnPathPrefix);
        // A null or empty bundle yields the bare "/mrn" URI.
        if (bundle == null) {
            return uri;
        }

        Set<String> keys = bundle.keySet();
        if (keys == null || keys.size() == 0) {
            return uri;
        }

        Uri.Builder uriBuilder = uri.buildUpon();

        // Values that are not simple are skipped, so {id=42, list=ArrayList} becomes "/mrn?id=42";
        // parameter order follows the bundle's key set.
        for (String key : keys) {
            Object value = bundle.get(key);
            if (!isSimpleValue(value)) {
                continue;
            }
            uriBuilder.appendQueryParameter(key, value.toString());
        }

        uri = uriBuilder.build();

        return uri;
    }

    public static Intent createIntentForPath(Context context, String path, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, path, bundle}, null, quickRedirect, true, "67d7230b822adfaa771b694f03dfe945", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, path, bundle}, null, quickRedirect, true, "67d7230b822adfaa771b694f03dfe945");
        }

        // 先查本地注册的路由表，命中时不做版本校验
        HornMrnModel hornRouteModel = MrnRouteHelper.getModel(path);
        // On a local hit, fillBundle writes into the caller's bundle before the intent is built; a
        // null context skips this branch.
        if (hornRouteModel != null && context != null) {
            MrnRouteHelper.fillBundle(hornRouteModel, bundle);
            trackSpeed(hornRouteModel.entryName, hornRouteModel.componentName);
            return createIntent(context, bundle);
        }

        // 本地路由表没有时，从配置中查找并校验版本
        HornMrnModel routeModel = findRouteModel(path);
        // This method returns null when no model is found, the context is null, or the version
        // check fails.
        if (context != null && routeModel != null) {
            if (isModelAvailable(routeModel, context)) {
                MrnRouteHelper.fillBundle(routeModel, bundle);
                trackSpeed(routeModel.entryName, routeModel.componentName);
                return createIntent(context, bundle);
            }
        }

        return null;
    }
    // 创建打开 MallMrnActivity 的 Intent
    public static Intent createIntent(Context context, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, bundle}, null, quickRedirect, true, "471344844a5d04edeff4ad491713d83c", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, bundle}, null, quickRedirect, true, "471344844a5d04edeff4ad491713d83c");
        }

        // The data URI carries only simple values, while putExtras carries the full bundle,
        // including values the URI dropped.
        Intent intent = new Intent(context, MallMrnActivity.class);
        intent.setData(buildMrnUri(bundle));
        intent.putExtras(bundle);
        return intent;
    }

    //用于查找路由表
    private static HornMrnModel findRouteModel(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, quickRedirect, true, "c072f6255887fc673c47ff0df44e49d7", 4611686018427387904L)) {
            return (HornMrnModel) PatchProxy.accessDispatch(new Object[]{path}, null, quickRedirect, true, "c072f6255887fc673c47ff0df44e49d7");
        }

        // The config is keyed by the raw request path; missing or empty JSON returns null.
        String json = HornMrnConfig.getInstance().getConfigValue(path);
        if (!TextUtils.isEmpty(json)) {
            try {
                return getGson().fromJson(json, HornMrnModel.class);
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }
    // 校验当前 App 版本是否满足该路由的要求
    private static boolean isModelAvailable(HornMrnModel model, Context context) {
        if (PatchProxy.isSupport(new Object[]{model, context}, null, quickRedirect, true, "5ba299fc5f6eafe554daf282697220a5", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{model, context}, null, quickRedirect, true, "5ba299fc5f6eafe554daf282697220a5");
        }

        if (context == null) {
            return false;
        }
        // The version code is read through the application context, and the decision is delegated
        // to HornMrnModel.matchesVersion.
        final int currentVersion = AppInfoUtils.getVersionCode(context.getApplicationContext());
        return model != null && model.matchesVersion(currentVersion);
    }

    private static Gson getGson() {
        if (PatchProxy.isSupport(new Object[]{}, null, quickRedirect, true, "e38a6f17b600120fe62e140d65c0f35d", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(new Object[]{}, null, quickRedirect, true, "e38a6f17b600120fe62e140d65c0f35d");
        }

        // The instance is created on the first call and returned on every later call.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
    // 为页面创建测速任务
    public static void trackSpeed(String entryName, String componentName) {
        if (PatchProxy.isSupport(new Object[]{entryName, componentName}, null, quickRedirect, true, "6b134d4454b3fdac310b45dfe0f5783c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{entryName, componentName}, null, quickRedirect, true, "6b134d4454b3fdac310b45dfe0f5783c");
            return;
        }

        // The task name is the same joined key that launchRoute puts in modal_metrics_task_name.
        final String metricsName = MetricsNameUtils.joinKeys(entryName, componentName);
        Logger2.info("MRNSpeedTrack", "create task for " + metricsName);
        SpeedMeterTasks.createTask(metricsName, true);
    }
}
