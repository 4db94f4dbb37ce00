package com.meituan.retail.elephant.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dianping.titans.js.JSProxyService;
import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.apimodel.BindParam;
import com.dianping.titansmodel.apimodel.PayDialogHandler;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's performer of the web container's delegated bridge methods: bind (the page takes the
 * signed-in account, signing in first), downloadImage (the image kept in the device's pictures
 * folder), chooseMedia (a picker chosen by intent) and editMedia (an editor chosen by intent).
 */
public class JsProxyPerformer implements JSProxyService {

    static final int PERFORMER_CHOOSE_MEDIA = 1;
    static final int PERFORMER_EDIT_MEDIA = 4;
    static final int REQUEST_CHOOSE_MEDIA = 0x7a01;
    static final int REQUEST_EDIT_MEDIA = 0x7a04;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public JsProxyPerformer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean supportsHandlerType(int type) {
        return false;
    }

    @Override
    public void bind(BindParam param, final JsCallback<Object> callback) {
        final RetailAccountManager accounts = RetailAccountManager.getInstance();
        if (accounts.isLogin()) {
            callback.successCallback(account(accounts));
            return;
        }
        accounts.addOnAccountChangeListener(new IAccountManager.OnAccountChangedListener() {
            @Override
            public void onLogin(RetailAccount account) {
                accounts.removeOnAccountChangeListener(this);
                callback.successCallback(account(accounts));
            }

            @Override
            public void onLoginCanceled() {
                accounts.removeOnAccountChangeListener(this);
                callback.failCallback(error(-1, "login canceled"));
            }

            @Override
            public void onLogout() {
                accounts.removeOnAccountChangeListener(this);
                callback.failCallback(error(-1, "logged out"));
            }

            @Override
            public void onUpdate(RetailAccount account) {
            }
        });
        accounts.login();
    }

    private static JSONObject account(RetailAccountManager accounts) {
        JSONObject result = new JSONObject();
        try {
            result.put("userId", accounts.getUserIdAsString());
            result.put("token", accounts.getToken());
        } catch (JSONException e) {
            // keys are valid
        }
        return result;
    }

    private static JSONObject error(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("errorCode", code);
            result.put("errorMsg", message);
        } catch (JSONException e) {
            // keys are valid
        }
        return result;
    }

    @Override
    public void downloadImage(PayDialogHandler param, final JsCallback<Object> callback) {
        final String url = param == null ? null : param.url;
        if (TextUtils.isEmpty(url)) {
            callback.failCallback(error(-1, "no url"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = new JSONObject();
                try {
                    File file = saveImage(url);
                    MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
                    answer.put("localPath", file.getPath());
                } catch (IOException | JSONException | IllegalArgumentException e) {
                    answer(callback, error(-1, String.valueOf(e.getMessage())), false);
                    return;
                }
                answer(callback, answer, true);
            }
        }, "web-download-image").start();
    }

    private void answer(final JsCallback<Object> callback, final JSONObject result, final boolean ok) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.successCallback(result);
                } else {
                    callback.failCallback(result);
                }
            }
        });
    }

    /** Reads the image (a data url, or over HTTP) and writes it to the device's pictures folder. */
    private File saveImage(String url) throws IOException {
        byte[] bytes;
        String type;
        if (url.startsWith("data:")) {
            int comma = url.indexOf(',');
            String head = comma < 0 ? "" : url.substring(5, comma);
            if (!head.endsWith(";base64")) {
                throw new IllegalArgumentException("not a base64 data url");
            }
            type = head.substring(0, head.length() - ";base64".length());
            bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                type = connection.getContentType();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } finally {
                connection.disconnect();
            }
        }
        if (type == null || !type.startsWith("image/")) {
            throw new IllegalArgumentException("not an image: " + type);
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new IOException("no storage");
        }
        String extension = type.substring("image/".length()).replaceAll("[^a-z0-9]", "");
        File file = new File(dir, "web_" + System.currentTimeMillis() + "." + (extension.isEmpty() ? "img" : extension));
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return file;
    }

    @Override
    public void perform(int performerId, JSONObject args, final JsCallback<JSONObject> callback) {
        Activity activity = callback.getJsHost() == null ? null : callback.getJsHost().getActivity();
        if (activity == null) {
            callback.failCallback(error(-1, "no activity"));
            return;
        }
        final Intent intent;
        final int requestCode;
        final String original;
        if (performerId == PERFORMER_CHOOSE_MEDIA) {
            boolean video = "video".equals(args.optString("type"));
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(video ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, args.optInt("count", 1) > 1);
            requestCode = REQUEST_CHOOSE_MEDIA;
            original = null;
        } else if (performerId == PERFORMER_EDIT_MEDIA) {
            original = args.optString("localId", args.optString("url"));
            if (TextUtils.isEmpty(original)) {
                callback.failCallback(error(-1, "no media"));
                return;
            }
            intent = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.parse(original), "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            requestCode = REQUEST_EDIT_MEDIA;
        } else {
            callback.failCallback(error(-1, "unsupported performer " + performerId));
            return;
        }
        callback.setOnActivityResultListener(new JsCallback.OnActivityResultListener() {
            @Override
            public void onActivityResult(int code, int resultCode, Intent data) {
                if (code != requestCode) {
                    return;
                }
                if (resultCode != Activity.RESULT_OK) {
                    callback.failCallback(error(-1, "canceled"));
                } else if (requestCode == REQUEST_CHOOSE_MEDIA) {
                    callback.successCallback(chosen(data));
                } else {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("localId", data != null && data.getData() != null ? data.getData().toString() : original);
                    } catch (JSONException e) {
                        // key is valid
                    }
                    callback.successCallback(result);
                }
            }
        });
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            callback.failCallback(error(-1, "no app to open the media"));
        }
    }

    private static JSONObject chosen(Intent data) {
        JSONArray ids = new JSONArray();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                ids.put(String.valueOf(clip.getItemAt(i).getUri()));
            }
        } else if (data != null && data.getData() != null) {
            ids.put(data.getData().toString());
        }
        JSONObject result = new JSONObject();
        try {
            result.put("localIds", ids);
        } catch (JSONException e) {
            // key is valid
        }
        return result;
    }
}
