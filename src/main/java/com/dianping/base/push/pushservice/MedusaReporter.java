/*
 * Stores a device's push token, notification permission state and several ids in a preference
 * store named "medusa", and posts them as JSON to a report endpoint. A change to the push token or
 * to the notification state forces an upload; uploadDaily uploads only when the stored
 * "lastupdate" date is not today's. Each upload runs on a shared static executor as an UploadTask,
 * which calls back into this reporter through ReportDelegate in this order: buildBody,
 * getReportUrl, addHeaders, then onUploadResult, which records today's date on success. The
 * getters fill their cached fields from the store whenever those fields are empty.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.android.jarvis.Jarvis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class MedusaReporter implements ReportDelegate {
    private static final String TAG = "d";
    /**
     * Static, so the first constructor call that gets a non-null context sets these for every
     * instance.
     */
    private static String appVersion;
    private static String packageName;
    private Context appContext;
    private SimpleDateFormat dateFormat;
    private PreferenceStore medusaStore;

    /**
     * One executor for all instances, so upload tasks from every reporter are queued on it.
     */
    private static ExecutorService executor = Jarvis.a("dppush");
    private String pushToken;
    private String deviceId;
    private String userId;
    private String cityId;

    /**
     * With a null context only dateFormat is set, so appContext and medusaStore stay null: store
     * reads then return "" and store writes are dropped. If anything throws, the error is printed
     * and the fields already set are kept.
     */
    public MedusaReporter(final Context context) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (context == null) {
            return;
        }
        try {
            appContext = context.getApplicationContext();
            medusaStore = PreferenceStore.getInstance(context, "medusa");
            if (packageName == null) {
                packageName = context.getPackageName();
            }

            if (appVersion == null) {
                appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                // This rename is only checked on the call that first loads appVersion.
                if (packageName.contains("push.demo")) {
                    packageName = "com.example.v1";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updatePushToken(String token) {
        if (savePushToken(token)) {
            this.tryUpload(true);
        }
    }

    /**
     * Returns true only when the token differs from the cached or stored one. The previous token
     * is kept as "oldtk" so buildBody can send both the old and the new token.
     */
    private boolean savePushToken(String token) {
        this.pushToken = this.getPushToken();
        if (!this.pushToken.equals(token)) {
            this.putStoredValue("oldtk", this.pushToken);
            this.pushToken = token;
            this.putStoredValue("pushToken", token);
            return true;
        }

        return false;
    }

    /**
     * Without a store this returns "" and ignores defaultValue.
     */
    private String getStoredValue(String key, String defaultValue) {
        if (medusaStore != null) {
            return medusaStore.getString(key, defaultValue);
        }
        return "";
    }

    private void putStoredValue(String key, String value) {
        if (medusaStore != null) {
            // A null value is stored as "", which keeps later equals checks on the stored string
            // free of nulls.
            if (value == null) {
                value = "";
            }
            medusaStore.putString(key, value);
        }
    }

    /**
     * State is "1" when notifications are enabled and "0" otherwise. On the first call the stored
     * value is "", so the state is always saved, an upload is forced and true is returned.
     */
    public boolean updateNotificationState() {
        String oldState = getStoredValue("notificationState", "");
        String curState;

        if (NotificationManagerCompat.from(this.appContext).areNotificationsEnabled()) {
            curState = "1";
        } else {
            curState = "0";
        }

        Log.d(TAG, "setNotificationState oldState:" + oldState + " curState:" + curState);

        if (!curState.equals(oldState)) {
            this.putStoredValue("notificationState", curState);
            this.tryUpload(true);
            return true;
        }

        return false;
    }

    public String getCityId() {
        // An empty cached value is read from the store again on each call, so a value written
        // later by other code is picked up.
        if(TextUtils.isEmpty(cityId)){
            cityId = getStoredValue("cityID", "");
        }
        return cityId;
    }

    public String getUserId(){
        if(TextUtils.isEmpty(userId)){
            userId = getStoredValue("userID", "");
        }
        return userId;
    }

    public String getDeviceId(){
        if(TextUtils.isEmpty(deviceId)){
            deviceId = getStoredValue("deviceID", "");
        }
        return deviceId;
    }

    public String getPushToken(){
        if(TextUtils.isEmpty(pushToken)){
            pushToken = getStoredValue("pushToken", "");
        }
        return pushToken;
    }

    public void uploadDaily() {
        tryUpload(false);
    }

    /**
     * Any stored string other than today's "yyyy-MM-dd" date counts as due, including "" before
     * the first successful upload.
     */
    public boolean isDailyUpdateDue() {
        String lastUpdate = this.getStoredValue("lastupdate", "");
        String curTime = dateFormat.format(new Date(System.currentTimeMillis()));
        return !lastUpdate.equals(curTime);
    }

    /**
     * @param force 为 true 时立即上传，否则仅在上次上传日期不是今天时上传
     */
    private void tryUpload(boolean force) {
        // Without both a token and a device id nothing is queued, and "lastupdate" stays
        // unchanged.
        if (TextUtils.isEmpty(getPushToken()) || TextUtils.isEmpty(getDeviceId())) {
            return;
        }

        // A forced upload skips the date check, so repeated forced calls each queue their own
        // task.
        if (force) {
            executor.execute(new UploadTask(this));
            return;
        }

        // An empty "lastupdate" (no upload has succeeded yet, e.g. the first forced upload failed)
        // counts as due too, so that upload is tried again.
        String lastUpdate = getStoredValue("lastupdate", "");
        String curTime = dateFormat.format(new Date(System.currentTimeMillis()));
        if (!lastUpdate.equals(curTime)) {
            executor.execute(new UploadTask(this));
        }
    }

    @Override
    public String getReportUrl() {
        if (PushServiceController.isDomestic(appContext)) {
            return "https://report-beta.example/sdk/report";
        } else {
            return "https://report.example/sdk/report";
        }
    }

    @Override
    public void addHeaders(HttpURLConnection conn) {
        // A null connection is ignored. packageName and appVersion may still be null if the
        // constructor failed.
        if (conn == null) {
            return;
        }

        conn.addRequestProperty("Content-Type", "application/json");
        conn.addRequestProperty("Accept", "application/json");
        conn.addRequestProperty("ct", "2");
        conn.addRequestProperty("bundleid", packageName);
        conn.addRequestProperty("sdk", PushServiceController.sdkName);
        conn.addRequestProperty("appversion", appVersion);
        conn.addRequestProperty("cityid", getCityId());
    }

    @Override
    public JSONObject buildBody() {
        // A null body makes UploadTask.doUpload report failure without any network call.
        if (TextUtils.isEmpty(getPushToken()) || TextUtils.isEmpty(getDeviceId())) {
            return null;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("newtk", getPushToken());
            body.put("newdid", getDeviceId());
            body.put("newuid", getUserId());

            // Only "oldtk" is written by this class. "olddid" and "olduid" are only read here.
            body.put("oldtk", getStoredValue("oldtk", ""));
            body.put("olddid", getStoredValue("olddid", ""));
            body.put("olduid", getStoredValue("olduid", ""));

            // "ps" is read from the system when the body is built, not taken from the stored
            // "notificationState".
            body.put("ps", NotificationManagerCompat.from(appContext).areNotificationsEnabled() ? "1" : "0");
        } catch (Throwable e) {}

        return body;
    }

    @Override
    public void onUploadResult(boolean success) {
        // On failure "lastupdate" is left as it was, so the next daily call tries the upload
        // again.
        if (success) {
            putStoredValue("lastupdate", dateFormat.format(new Date(System.currentTimeMillis())));
        }
    }

    /**
     * Owns a 1024-byte buffer that it reuses for both the request body and the response.
     */
    public static class UploadTask implements Runnable {

        private ReportDelegate reporter;
        private byte[] buffer;

        public UploadTask(ReportDelegate reporter) {
            this.buffer = new byte[1024];
            this.reporter = reporter;
        }

        @Override
        public void run() {
            // The result is always passed back, including false when there was no body or an error
            // occurred.
            reporter.onUploadResult(this.doUpload());
        }

        private boolean doUpload() {
            JSONObject body = reporter.buildBody();
            Log.d(getTag(), "upload medusa : body :" + body);
            if (body == null) {
                return false;
            }

            boolean isSuccess = false;
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream is = null;
            try {
                String requestUrl = reporter.getReportUrl();
                URL url = new URL(requestUrl);
                conn = (HttpURLConnection)com.meituan.metrics.traffic.hurl.b.a(url.openConnection());											//网络请求流量统计
                reporter.addHeaders(conn);
                // Both timeouts are 15000 ms, which is 15 seconds.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");

                os = conn.getOutputStream();
                // The body is encoded as UTF-8 and copied in chunks of up to 1024 bytes. For
                // example, a 2500-byte body is written as 1024, 1024 and 452 bytes.
                ByteArrayInputStream in = new ByteArrayInputStream(body.toString().getBytes("UTF-8"));
                int len;
                if (os != null) {
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                }

                // HttpURLConnection throws an IOException from getInputStream for error codes of
                // 400 and above, and the catch below turns that into a failure.
                int resCode = conn.getResponseCode();
                Log.d(getTag(), "upload medusa : response code :" + resCode);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                is = conn.getInputStream();
                int resLen;
                while ((resLen = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, resLen);
                }

                // The response bytes are decoded with the platform default charset before they are
                // parsed as JSON.
                String result = new String(baos.toByteArray());
                JSONObject obj = new JSONObject(result);
                // Success needs both a 200 code and a "msg" of "success". A 200 with any other
                // message counts as a failure.
                if (resCode == 200 && "success".equals(obj.optString("msg"))) {
                    isSuccess = true;
                }
                Log.d(getTag(), "upload medusa : response msg :" + obj.optString("msg"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed on its own, so a failed close does not stop the other
                // close or the disconnect.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != conn) {
                    conn.disconnect();
                }
            }
            return isSuccess;
        }
    }

    /**
     * Gives the static nested UploadTask access to the private tag.
     */
    public static String getTag() {
        return TAG;
    }
}
