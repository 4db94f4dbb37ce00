// Stands in for the verification SDK's network layer and the verification server behind it
// (com.meituan.android.yoda.network.NetworkManager). The server can't be had, so this is a plain in-process
// stand-in: a request code exists only once the sign-in side opened a session for it (openSession), and a
// verification passes only with what this server issued or was told: the SMS/voice code it sent (sendCode),
// the captcha it served (captcha), or a secret set for the session (setSecret, e.g. the user's password).
// Nothing passes by default. Replies arrive on the main thread, as a network reply would.
package com.meituan.android.yoda.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkManager {
    /** The request code is unknown or its verification is over. */
    public static final int CODE_SESSION_INVALID = 121010;
    /** The entered value is wrong or missing. */
    public static final int CODE_VERIFY_FAILED = 121000;
    /** Too many wrong entries. */
    public static final int CODE_TOO_MANY = 121009;
    public static final int MAX_FAILURES = 5;
    /** The slider (behaviour) check. */
    public static final int TYPE_BEHAVIOR = 71;
    /** The nine-diagram (draw a path) check. */
    public static final int TYPE_NINE_DIAGRAM = 103;

    private static final NetworkManager INSTANCE = new NetworkManager();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final class Session {
        String methods;
        String responseCode;
        final Map<String, Object> info = new HashMap<>();
        Error infoError;
        final Map<Integer, String[]> secrets = new HashMap<>();
        int failures;
        boolean done;
    }

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    // ---- the sign-in side (and tests) ----

    /** Opens a verification for a request code; methods as the server lists them ("18" or "4,18|40"). */
    public void openSession(String requestCode, String methods) {
        Session session = new Session();
        session.methods = methods;
        sessions.put(requestCode, session);
    }

    /** Extra verify-info data of a session (e.g. "mobile", "mobileInterCode", "autoSend"). */
    public void setInfo(String requestCode, String key, Object value) {
        Session session = sessions.get(requestCode);
        if (session != null) {
            session.info.put(key, value);
        }
    }

    /** The next page-info request of the session fails with this error (e.g. the data is not ready yet). */
    public void failNextInfo(String requestCode, int code, String message) {
        Session session = sessions.get(requestCode);
        if (session != null) {
            session.infoError = new Error(code, message);
        }
    }

    /** What the server knows for a type (e.g. the password hash for type 18) and under which key it is sent. */
    public void setSecret(String requestCode, int type, String key, String value) {
        Session session = sessions.get(requestCode);
        if (session != null) {
            session.secrets.put(type, new String[]{key, value});
        }
    }

    /** The last code this server sent for a type (what the user reads on the phone), or null. */
    public String lastIssued(String requestCode, int type) {
        Session session = sessions.get(requestCode);
        String[] secret = session == null ? null : session.secrets.get(type);
        return secret == null ? null : secret[1];
    }

    /** For the sign-in side: whether the response code is the one this server gave when the request code's verification passed. */
    public boolean isVerified(String requestCode, String responseCode) {
        Session session = requestCode == null ? null : sessions.get(requestCode);
        return session != null && session.responseCode != null && session.responseCode.equals(responseCode);
    }

    public void reset() {
        sessions.clear();
    }

    // ---- the SDK's calls ----

    /** Which verifications the request code needs. */
    public void requestVerifyInfo(String requestCode, ResultCallback<YodaResult> callback) {
        Session session = live(requestCode);
        if (session == null) {
            replyError(requestCode, CODE_SESSION_INVALID, "verification expired", callback);
            return;
        }
        YodaResult result = new YodaResult();
        result.status = 1;
        result.data = new HashMap<>(session.info);
        result.data.put("method", session.methods);
        reply(requestCode, result, callback);
    }

    /** Page info of a request code: the first method's type and the session's data. */
    public void getInfo(String requestCode, ResultCallback<YodaResult> callback) {
        Session session = live(requestCode);
        if (session == null) {
            replyError(requestCode, CODE_SESSION_INVALID, "verification expired", callback);
            return;
        }
        if (session.infoError != null) {
            Error error = session.infoError;
            session.infoError = null;
            replyError(requestCode, error.code, error.message, callback);
            return;
        }
        YodaResult result = new YodaResult();
        result.status = 1;
        result.data = new HashMap<>();
        String first = session.methods == null ? "" : session.methods.split("[|,]")[0].trim();
        result.data.putAll(session.info);
        result.data.put("type", first);
        reply(requestCode, result, callback);
    }

    /** Page info of a check (its captions); the same as getInfo. */
    public void requestInfo(String owner, int type, String action, String requestCode, Map<String, String> params,
            Object extra, ResultCallback<YodaResult> callback) {
        getInfo(requestCode, callback);
    }

    /** Sends a fresh code (SMS or voice) for a type; it is kept under key and is the only one that passes. */
    public void sendCode(String requestCode, int type, String key, ResultCallback<YodaResult> callback) {
        Session session = live(requestCode);
        if (session == null) {
            replyError(requestCode, CODE_SESSION_INVALID, "verification expired", callback);
            return;
        }
        session.secrets.put(type, new String[]{key, String.format("%06d", random.nextInt(1000000))});
        YodaResult result = new YodaResult();
        result.status = 1;
        result.data = new HashMap<>();
        reply(requestCode, result, callback);
    }

    /** A captcha picture and its title. */
    public static final class CaptchaResponse {
        public Bitmap bitmap;
        public String title;
    }

    /** Serves a fresh captcha (type 1): four characters drawn in a picture; only they pass, sent under "captchacode". */
    public void loadCaptcha(String requestCode, String token, ResultCallback<CaptchaResponse> callback) {
        Session session = live(requestCode);
        if (session == null) {
            replyError(requestCode, CODE_SESSION_INVALID, "verification expired", callback);
            return;
        }
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        session.secrets.put(1, new String[]{"captchacode", text.toString()});
        CaptchaResponse response = new CaptchaResponse();
        response.bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(response.bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(36);
        canvas.drawText(text.toString(), 16, 44, paint);
        response.title = "Enter the characters in the picture";
        reply(requestCode, response, callback);
    }

    /** Checks what the user entered for a type; passes only the value this server holds for it. */
    public void verify(String tag, int type, String action, String requestCode, String flag,
            Map<String, String> params, ResultCallback<YodaResult> callback) {
        Session session = live(requestCode);
        if (session == null) {
            replyError(requestCode, CODE_SESSION_INVALID, "verification expired", callback);
            return;
        }
        if ((type == TYPE_BEHAVIOR || type == TYPE_NINE_DIAGRAM) && !session.secrets.containsKey(type)) {
            // A slide or a drawn path alone never passes here: the server asks for a captcha under a
            // new request code.
            session.done = true;
            String next = requestCode + ".captcha";
            openSession(next, "1");
            replyError(requestCode, CODE_VERIFY_FAILED, "please enter the captcha", next, callback);
            return;
        }
        String[] secret = session.secrets.get(type);
        String entered = secret == null || params == null ? null : params.get(secret[0]);
        if (secret == null || TextUtils.isEmpty(entered) || !entered.equals(secret[1])) {
            session.failures++;
            if (session.failures >= MAX_FAILURES) {
                session.done = true;
                replyError(requestCode, CODE_TOO_MANY, "too many attempts", callback);
            } else {
                replyError(requestCode, CODE_VERIFY_FAILED, "verification failed", callback);
            }
            return;
        }
        session.done = true;
        session.responseCode = Long.toHexString(random.nextLong());
        YodaResult result = new YodaResult();
        result.status = 1;
        result.data = new HashMap<>();
        result.data.put("response_code", session.responseCode);
        reply(requestCode, result, callback);
    }

    /** A check request of an in-place verification: the same as verify. */
    public void request(String tag, int type, String action, String requestCode, String flag,
            Map<String, String> params, ResultCallback<YodaResult> callback) {
        verify(tag, type, action, requestCode, flag, params, callback);
    }

    /** A plain GET of a page of the server; answers an empty body. */
    public void loadUrl(String url, String host, ResultCallback<ResponseBody> callback) {
        final byte[] empty = new byte[0];
        ResponseBody body = new ResponseBody() {
            private final InputStream in = new ByteArrayInputStream(empty);

            @Override
            public String contentType() {
                return "text/plain";
            }

            @Override
            public long contentLength() {
                return 0;
            }

            @Override
            public InputStream source() {
                return in;
            }
        };
        reply(url, body, callback);
    }

    private Session live(String requestCode) {
        Session session = requestCode == null ? null : sessions.get(requestCode);
        return session == null || session.done ? null : session;
    }

    private <T> void reply(final String requestCode, final T result, final ResultCallback<T> callback) {
        if (callback != null) {
            handler.post(() -> callback.onSuccess(requestCode, result));
        }
    }

    private <T> void replyError(final String requestCode, int code, String message, final ResultCallback<T> callback) {
        replyError(requestCode, code, message, null, callback);
    }

    /** An error; next is the new request code when the server asks for another verification. */
    private <T> void replyError(final String requestCode, int code, String message, String next,
            final ResultCallback<T> callback) {
        final Error error = new Error(code, message);
        error.requestCode = next;
        if (callback != null) {
            handler.post(() -> callback.onError(requestCode, error));
        }
    }
}
