/*
 * Turns navigation requests into JSON descriptions and then into Android intents. Public methods
 * such as openViewUri, openUrl, openUrlWithArgs and openSmsComposer assemble a JSON object with
 * action, category, uri and optional keys, and launchFromJson parses that JSON back on the UI
 * thread. From it, launchFromJson starts an activity, finishes one, sets a result or closes a
 * React page. The helpers buildUri and appendQueryParams add the app scheme and query strings
 * before the JSON is built. Errors while assembling JSON are reported through MrnMonitor, and the
 * partly filled object is still dispatched. The host lifecycle and activity-result callbacks all
 * funnel into notifyLifecycle, which flattens a result intent into a React WritableMap.
 */
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.meituan.android.mrn.R;
import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.module.utils.ResultCallback;
import com.meituan.android.mrn.monitor.MrnMonitor;
import com.meituan.android.mrn.utils.LogUtils;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.mrn.utils.ReactPageUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * desc: Deprecated 请勿使用
 */
@Deprecated
public class MrnRouter implements ActivityEventListener, LifecycleEventListener {
    public static final String TAG = "d";

    /**
     * Wraps the uri into a VIEW/DEFAULT intent description and launches it. No requestCode is
     * written, so launchFromJson falls back to request code 1 and, since isForResult defaults to
     * true, still goes through startActivityForResult. An empty uri returns before anything is
     * queued.
     */
    public void openViewUri(Activity currentActivity, Context context, String uri, String extraArgs) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("action", Intent.ACTION_VIEW);
            object.put("category", Intent.CATEGORY_DEFAULT);
            object.put("uri", buildUri(uri, extraArgs));
        } catch (Throwable e) {
            MrnMonitor.reportError("mrn_startActivity_error", e);
        }
        startIntentFromJson(currentActivity, context, object.toString());
    }

    /**
     * Same as openViewUri but stores the caller's requestCode in the JSON, so the started
     * activity's result comes back to onActivityResult under that code.
     */
    public void openViewUriForResult(Activity currentActivity, Context context, String uri, String extraArgs,
            int requestCode) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("action", Intent.ACTION_VIEW);
            object.put("category", Intent.CATEGORY_DEFAULT);
            object.put("uri", buildUri(uri, extraArgs));
            object.put("requestCode", requestCode);
        } catch (Throwable e) {
            MrnMonitor.reportError("mrn_startActivityForResult_error", e);
        }
        startIntentFromJson(currentActivity, context, object.toString());
    }

    /**
     * Produces an absolute URI string from a possibly relative path and appends every key of the
     * extraArgs JSON as a query parameter. Values are read with optString, so numbers and booleans
     * become their text form.
     */
    private String buildUri(String tempUri, String extraArgs) {
        if (TextUtils.isEmpty(tempUri)) {
            return "";
        }
        Uri.Builder builder = new Uri.Builder();
        // The scheme and authority come from the configured app scheme URI when one is set,
        // otherwise from the fixed fallback literal. Only scheme and authority of that URI are
        // used.
        Uri parse = Uri.parse(
                ConfigFactory.getConfig() != null && !TextUtils.isEmpty(ConfigFactory.getConfig().getAppSchemeUri())
                        ? ConfigFactory.getConfig().getAppSchemeUri() : "appscheme://www.app.example");
        String scheme = parse.getScheme();
        String host = parse.getAuthority();
        if (!tempUri.startsWith(scheme)) {
            builder.scheme(scheme);
            builder.authority(host);
            builder.appendEncodedPath(tempUri);
        } else {
            builder = Uri.parse(tempUri).buildUpon();
        }
        // Malformed extraArgs JSON is reported and ignored, so the URI is still returned without
        // the extra parameters.
        if (!TextUtils.isEmpty(extraArgs)) {
            try {
                JSONObject object = new JSONObject(extraArgs);
                Iterator<String> iterator = object.keys();
                if (null != iterator) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            builder.appendQueryParameter(key, object.optString(key));
                        }
                    }
                }
            } catch (Throwable e) {
                MrnMonitor.reportError("mrn_buildUri_error", e);
            }
        }
        return builder.build().toString();
    }

    /**
     * Queues a "backPressed" description; launchFromJson reacts by finishing the given activity.
     * If that activity is null, it is also the context, so the request stops at the null-context
     * check.
     */
    public void sendBackPressed(Activity currentActivity) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "backPressed");
        } catch (Throwable e) {
            MrnMonitor.reportError("mrn_backPressed_error", e);
        }
        dispatchActivityJson(currentActivity, object.toString());
    }

    /**
     * Asks launchFromJson to set a result on the current activity and finish it. The keys of the
     * message JSON become intent extras, and resultCode is omitted, so RESULT_OK is used.
     */
    public void sendSetResult(Activity currentActivity, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "setResult");
            object.put("category", Intent.CATEGORY_DEFAULT);
            // If message is not valid JSON, this put throws after action and category are already
            // in place. The activity is then still finished with RESULT_OK, only without extras.
            object.put("extraArgs", new JSONObject(message));
        } catch (Throwable e) {
            MrnMonitor.reportError("mrn_setResult_error", e);
        }
        dispatchActivityJson(currentActivity, object.toString());
    }

    /**
     * Opens a URL from React arguments. Non-web URLs are launched directly, with the uri map
     * supplying extra top-level keys such as className, requestCode or isForResult. Web URLs are
     * first wrapped in the configured web prefix.
     */
    public void openUrl(Activity currentActivity, Context context, String url,
            ReadableMap extraArgs, ReadableMap uri) {
        LogUtils.debug("my", "url: " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any string beginning with "http" (which includes "https") takes the wrapping branch.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            JSONObject object = new JSONObject();
            try {
                // Only number, string and boolean entries are copied into the description; maps,
                // arrays and nulls are dropped. Numbers are stored as doubles, and
                // launchFromJson's optInt later truncates them to int.
                if (uri != null) {
                    ReadableMapKeySetIterator iterator = uri.keySetIterator();
                    if (null != iterator) {
                        while (iterator.hasNextKey()) {
                            String key = iterator.nextKey();
                            if (ReadableType.Number.equals(uri.getType(key))) {
                                object.put(key, uri.getDouble(key));
                            } else if (ReadableType.String.equals(uri.getType(key))) {
                                object.put(key, uri.getString(key));
                            } else if (ReadableType.Boolean.equals(uri.getType(key))) {
                                object.put(key, uri.getBoolean(key));
                            }
                        }
                    }
                }
                // These three keys are written after the copied entries, so they always override
                // any action, category or uri passed in the uri map.
                object.put("action", Intent.ACTION_VIEW);
                object.put("category", Intent.CATEGORY_DEFAULT);
                // extraArgs is converted to a plain map and then to JSON so its entries can be
                // URL-encoded onto the query string. A null map leaves the URL untouched.
                object.put("uri",
                        appendQueryParams(url,
                                extraArgs == null ? null : new JSONObject(MapUtils.fromReadableMap(extraArgs))));
            } catch (Throwable e) {
                MrnMonitor.reportError("mrn_openUrl_others_error", e);
            }
            startIntentFromJson(currentActivity, context, object.toString());
        } else {
            String encode = "";
            try {
                encode = URLEncoder.encode(url, "UTF-8");
            } catch (Throwable e) {
                MrnMonitor.reportError("mrn_openUrl_encode_error", e);
            }
            String host = ConfigFactory.getConfig().getWebUrlPrefix();
            // With no configured prefix the web URL is silently dropped.
            if (!TextUtils.isEmpty(host)) {
                openUrl(currentActivity, context, host + encode, extraArgs, uri);
            }
        }
    }

    /**
     * JSONObject variant of openUrl that also reports the outcome through resultCallback and lets
     * extraArgs carry a requestCode. Note that extraArgs is used both for the query string and for
     * this requestCode, so a requestCode key also appears in the URL.
     */
    public void openUrlWithArgs(Activity currentActivity, Context context, String url,
            JSONObject extraArgs, JSONObject uri, ResultCallback resultCallback) {
        LogUtils.debug("my", "url: " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            JSONObject object = new JSONObject();
            try {
                if (uri != null) {
                    Iterator<String> iterator = uri.keys();
                    if (null != iterator) {
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Booleans, strings and numbers are copied as in openUrl; other values
                            // such as nested objects or JSONObject.NULL are skipped.
                            Object obj = uri.get(key);
                            if (obj instanceof Boolean) {
                                object.put(key, uri.optBoolean(key));
                            } else if (obj instanceof String) {
                                object.put(key, uri.optString(key));
                            } else if (obj instanceof Number) {
                                object.put(key, uri.optDouble(key));
                            }
                        }
                    }
                }
                object.put("action", Intent.ACTION_VIEW);
                object.put("category", Intent.CATEGORY_DEFAULT);
                object.put("uri",
                        appendQueryParams(url, extraArgs));

                // The requestCode may arrive as a number or as text. getString turns a number into
                // its text form, so both paths normally end in Integer.parseInt.
                if (extraArgs != null && extraArgs.has("requestCode")) {
                    String requestCodeStr = null;
                    try {
                        requestCodeStr = extraArgs.getString("requestCode");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int requestCode = 0;
                    // This getInt fallback runs only when the string form is empty or unreadable.
                    // Otherwise parseInt is used, and any non-integer text falls back to 1. For
                    // example, "7" gives 7, while "abc" or 3.5 (read as "3.5") gives 1.
                    if (TextUtils.isEmpty(requestCodeStr)) {
                        requestCode = extraArgs.getInt("requestCode");
                    } else {
                        try {
                            requestCode = Integer.parseInt(requestCodeStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            requestCode = 1;
                        }
                    }
                    object.put("requestCode", requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the other public methods, this path passes the callback through, so success
            // or failure of the launch is reported to the caller.
            launchFromJson(currentActivity, context, object.toString(), resultCallback);
        } else {
            String encode = "";
            try {
                encode = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
            }
            String host = ConfigFactory.getConfig().getWebUrlPrefix();
            if (!TextUtils.isEmpty(host)) {
                openUrlWithArgs(currentActivity, context, host + encode, extraArgs, uri, resultCallback);
            }
        }
    }

    /**
     * Builds a SENDTO intent for an sms-style URI. limitToPackage is false so the intent is not
     * pinned to this app's package and an external messaging app can resolve it.
     */
    public void openSmsComposer(Activity currentActivity, Context context, String uri) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", Intent.ACTION_SENDTO);
            object.put("category", Intent.CATEGORY_DEFAULT);
            object.put("uri", uri);
            object.put("limitToPackage", false);
            // The body query parameter is pulled out case-insensitively and decoded into
            // EXTRA_TEXT. For example, "sms:123?body=hi%20there" yields "hi there". It is sent
            // through a map serialized by Gson so it lands under extraArgs as a string extra.
            Pattern pattern = Pattern.compile("[?&]body=([^&]+)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(uri);
            if (matcher.find()) {
                Map<String, String> map = new HashMap<>();
                map.put(Intent.EXTRA_TEXT, Uri.decode(matcher.group(1)));
                object.put("extraArgs", new JSONObject(new Gson().toJson(map)));
            }
        } catch (Throwable e) {
            MrnMonitor.reportError("mrn_setResult_error", e);
        }
        startIntentFromJson(currentActivity, context, object.toString());
    }

    /**
     * Appends each key/value of queryParams as an encoded "key=value" pair. A null uri gives an
     * empty string, and null or empty params leave the uri unchanged.
     */
    private String appendQueryParams(String uri, JSONObject queryParams) {
        if (uri == null) {
            return "";
        }
        if (queryParams == null) {
            return uri;
        }
        StringBuilder queryBuilder = new StringBuilder();
        Iterator<String> iterator = queryParams.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Each pair is followed by "&", and the trailing one is cut below; values are
            // stringified with String.valueOf, so null-like entries become text.
            queryBuilder.append(String.format("%s=%s&", Uri.encode(key), Uri.encode(String.valueOf(queryParams.opt(key)))));
        }
        String query = queryBuilder.toString();
        if (!TextUtils.isEmpty(query)) {
            // The separator depends on what the uri already holds. "p" with {a:1} gives "p?a=1",
            // "p?" gives "p?a=1", and "p?b=2" gives "p?b=2&a=1".
            if (!uri.contains("?")) {
                query = "?" + query.substring(0, query.length() - 1);
            } else {
                if (uri.endsWith("?")) {
                    query = query.substring(0, query.length() - 1);
                } else {
                    query = "&" + query.substring(0, query.length() - 1);
                }
            }
        }
        return uri + query;
    }

    /**
     * Forwards an already built intent description as is, so callers can use any key
     * launchFromJson understands; an empty message is ignored.
     */
    public void dispatchIntent(Activity currentActivity, Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        startIntentFromJson(currentActivity, context, message);
    }

    @Override
    public void onHostResume() {
        // Host lifecycle events carry no intent, so request and result codes are reported as 0.
        notifyLifecycle("onHostResume", null, 0, 0);
    }

    @Override
    public void onHostPause() {
        notifyLifecycle("onHostPause", null, 0, 0);
    }

    @Override
    public void onHostDestroy() {
        notifyLifecycle("onHostDestroy", null, 0, 0);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Result intents from activities started with startActivityForResult are flattened here
        // together with their request and result codes.
        notifyLifecycle("onActivityResult", data, requestCode, resultCode);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * The activity doubles as the context, so a null activity fails the context check in
     * launchFromJson.
     */
    private void dispatchActivityJson(Activity currentActivity, String message) {
        startIntentFromJson(currentActivity, currentActivity, message);
    }

    /**
     * Fire-and-forget launch: no callback, so errors after parsing are only reported or printed.
     */
    private void startIntentFromJson(Activity currentActivity, Context context, String message) {
        launchFromJson(currentActivity, context, message, null);
    }

    /**
     * Parses the JSON description and acts on it inside a Runnable posted with
     * UiThreadUtil.runOnUiThread, because finishing activities, starting activities and closing
     * pages must happen on the UI thread. Every outcome is reported through resultCallback when
     * one is given.
     */
    private void launchFromJson(final Activity currentActivity, final Context context, final String message, final ResultCallback resultCallback) {
        UiThreadUtil.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Missing context or empty message end the request with E_CONTEXT or
                        // E_DATA before any parsing.
                        if (null == context) {
                            if (null != resultCallback) {
                                resultCallback
                                        .onFailure("E_CONTEXT", new Throwable("context is not ready"), null);
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(message)) {
                            if (null != resultCallback) {
                                resultCallback.onFailure("E_DATA", new Throwable("data is empty"), null);
                            }
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(message);
                            String action = object.optString("action");
                            String category = object.optString("category");
                            String className = object.optString("className");
                            String packageName = object.optString("packageName");
                            String uri = object.optString("uri");
                            String type = object.optString("type");
                            JSONObject extraArgs = object.optJSONObject("extraArgs");
                            JSONObject extraUri = object.optJSONObject("extraUri");
                            // Defaults when keys are absent: request code 1, RESULT_OK, no present
                            // animation, start for result, and intent limited to a package.
                            int requestCode = object.optInt("requestCode", 1);
                            int resultCode = object.optInt("resultCode", Activity.RESULT_OK);
                            boolean isPresent = object.optBoolean("isPresent", false);
                            boolean isForResult = object.optBoolean("isForResult", true);
                            boolean limitToPackage = object.optBoolean("limitToPackage", true);
                            //解析后跳转Activity
                            Intent intent = new Intent();
                            if (!TextUtils.isEmpty(action)) {
                                intent.setAction(action);
                            }
                            if (!TextUtils.isEmpty(category)) {
                                intent.addCategory(category);
                            }
                            // By default the intent is pinned to the given packageName or to the
                            // calling app's own package, which keeps implicit VIEW intents inside
                            // the app.
                            if (limitToPackage) {
                                if (!TextUtils.isEmpty(packageName)) {
                                    intent.setPackage(packageName);
                                } else {
                                    intent.setPackage(context.getPackageName());
                                }
                            }
                            // An explicit className turns the intent into a component intent.
                            // Without packageName the class is resolved against the calling
                            // context's package.
                            if (!TextUtils.isEmpty(className)) {
                                if (!TextUtils.isEmpty(packageName)) {
                                    intent.setClassName(packageName, className);
                                } else {
                                    intent.setClassName(context, className);
                                }
                            }
                            if (!TextUtils.isEmpty(type)) {
                                intent.setType(type);
                            }
                            // When a type is also given, setDataAndType is used, because setData
                            // alone would clear a previously set type.
                            if (!TextUtils.isEmpty(uri)) {
                                Uri parse = Uri.parse(uri);
                                Uri.Builder builder = parse.buildUpon();
                                if (null != builder && !TextUtils.isEmpty(type)) {
                                    intent.setDataAndType(builder.build(), type);
                                } else if (null != builder) {
                                    intent.setData(builder.build());
                                }
                            }
                            // Each extraUri value is parsed and put as a Uri extra, so receivers
                            // can read it as a Parcelable rather than as a string.
                            if (null != extraUri) {
                                Iterator<String> iterator = extraUri.keys();
                                if (null != iterator) {
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        if (!TextUtils.isEmpty(key)) {
                                            String value = extraUri.optString(key);
                                            Uri parse = Uri.parse(value);
                                            Uri.Builder builder = parse.buildUpon();
                                            if (null != builder) {
                                                intent.putExtra(key, builder.build());
                                            }
                                        }
                                    }
                                }
                            }
                            // Only values that are Serializable are copied, such as strings,
                            // numbers and booleans. Nested JSON objects or arrays are not copied.
                            if (null != extraArgs) {
                                Iterator<String> iterator = extraArgs.keys();
                                if (null != iterator) {
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        if (!TextUtils.isEmpty(key)) {
                                            Object obj = extraArgs.opt(key);
                                            if (obj instanceof Serializable) {
                                                intent.putExtra(key, (Serializable) obj);
                                            }
                                        }
                                    }
                                }
                            }
                            // The special actions are handled before any activity is started, and
                            // each needs a non-null currentActivity. Without one, the request
                            // falls through to the generic start branch with that action string.
                            if (TextUtils.equals(action, "backPressed") && null != currentActivity) {
                                currentActivity.finish();
                                JSONObject object2 = new JSONObject();
                                object2.put("action", "backPressed");
                                if (null != resultCallback) {
                                    resultCallback.onSuccess(object2);
                                }
                            } else if (TextUtils.equals(action, "setResult") && null != currentActivity) {
                                // The built intent, including extras from extraArgs, becomes the
                                // result data delivered to the previous activity's
                                // onActivityResult.
                                currentActivity.setResult(resultCode, intent);
                                currentActivity.finish();
                                JSONObject object2 = new JSONObject();
                                object2.put("action", "setResult");
                                if (null != resultCallback) {
                                    resultCallback.onSuccess(object2);
                                }
                            } else if (TextUtils.equals(action, "closeWithRootTag") &&
                                    object.has("rootTag") && null != currentActivity) {
                                // Closes the React page identified by rootTag instead of finishing
                                // the activity; the tag is echoed back in the success payload.
                                int rootTag = object.optInt("rootTag");
                                ReactPageUtils.closePage(rootTag);
                                JSONObject object2 = new JSONObject();
                                object2.put("action", "closeWithRootTag");
                                object2.put("rootTag", rootTag);
                                if (null != resultCallback) {
                                    resultCallback.onSuccess(object2);
                                }
                            } else {
                                try {
                                    String packageName1 = context.getPackageName();
                                    // Resolution is used only to compare packages. A target
                                    // outside this app, or no current activity to start from,
                                    // requires FLAG_ACTIVITY_NEW_TASK.
                                    ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                                    String targetPackageName = null == componentName ? "" : componentName.getPackageName();
                                    if (null == currentActivity || !packageName1.equals(targetPackageName)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    // The package is set again after resolution, overriding any
                                    // packageName applied earlier with the calling app's own
                                    // package.
                                    if (limitToPackage) {
                                        intent.setPackage(packageName1);
                                    }
                                    // With isForResult true and no activity there is nothing to
                                    // receive the result, so nothing is started and only a failure
                                    // is reported.
                                    if (isForResult) {
                                        if (null == currentActivity) {
                                            if (null != resultCallback) {
                                                resultCallback.onFailure("E_START_ACTIVITY_FOR_RESULT",
                                                        new Throwable("currentActivity == null"), null);
                                            }
                                        } else {
                                            currentActivity.startActivityForResult(intent, requestCode, null);
                                        }
                                    } else {
                                        if (null == currentActivity) {
                                            context.startActivity(intent);
                                        } else {
                                            currentActivity.startActivity(intent);
                                        }
                                    }
                                    // Replaces the default enter transition with the present
                                    // animation; -1 is passed as the exit animation resource.
                                    if (isPresent && null != currentActivity) {
                                        currentActivity
                                                .overridePendingTransition(R.anim.mrn_activity_open_present, -1);
                                    }
                                    JSONObject object2 = new JSONObject();
                                    object2.put("action", "startActivity");
                                    if (null != resultCallback) {
                                        resultCallback.onSuccess(object2);
                                    }
                                } catch (Throwable e) {
                                    // Start failures, such as no matching activity, are caught
                                    // here so the callback sees E_JUMP_ACTIVITY rather than a
                                    // crash.
                                    e.printStackTrace();
                                    if (null != resultCallback) {
                                        resultCallback.onFailure("E_JUMP_ACTIVITY", e, null);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            //解析又失败了
                            MrnMonitor.reportError("mrn_handlemessage_json_parse_error", e);
                            if (null != resultCallback) {
                                resultCallback.onFailure("E_JUMP_ACTIVITY", e, null);
                            }
                        }
                    }
                })
        ;
    }

    /**
     * Collects the intent's data URI, action and extras into a WritableMap and wraps it with the
     * lifecycle name and codes. For the plain host events, the intent is null and data stays
     * empty.
     */
    public void notifyLifecycle(final String lifecycle, final Intent intent, final int requestCode,
            final int resultCode) {
        WritableMap data = Arguments.createMap();

        try {
            if (null != intent && intent.getData() != null) {
                data.putString("uri", intent.getData().buildUpon().toString());
            }
            if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
                data.putString("action", intent.getAction());
            }
            if (null != intent && intent.getExtras() != null) {
                // Only simple extra types are carried over; parcelables, arrays and bundles are
                // skipped.
                Set<String> keys = intent.getExtras().keySet();
                for (String key : keys) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    Object obj = intent.getExtras().get(key);
                    if (obj instanceof Integer) {
                        data.putInt(key, (Integer) obj);
                    } else if (obj instanceof Double) {
                        data.putDouble(key, (Double) obj);
                    } else if (obj instanceof Float) {
                        // WritableMap has no float or long setter, so Float and Long are widened
                        // to double and Short to int. Longs above 2^53 can lose precision.
                        data.putDouble(key, (Float) obj);
                    } else if (obj instanceof Long) {
                        data.putDouble(key, (Long) obj);
                    } else if (obj instanceof String) {
                        data.putString(key, (String) obj);
                    } else if (obj instanceof Short) {
                        data.putInt(key, (Short) obj);
                    } else if (obj instanceof Boolean) {
                        data.putBoolean(key, (Boolean) obj);
                    }
                }
            }
        } catch (Throwable e) {
            // A failure while reading extras keeps whatever entries were already copied into data.
            MrnMonitor.reportError("mrn_notifyJs_error", e);
        }
        // The wrapper holds the lifecycle name, the collected data and both codes as React values.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("lifecycle", lifecycle);
        writableMap.putMap("data", data);
        writableMap.putInt("requestCode", requestCode);
        writableMap.putInt("resultCode", resultCode);
    }
}
