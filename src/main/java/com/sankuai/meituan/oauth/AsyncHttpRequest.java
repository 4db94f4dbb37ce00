/*
 * Runs one HTTPS request off the calling thread and delivers the outcome through an Android
 * Handler created when the request object is built. execute calls onPreExecute, then hands a
 * Runnable to Jarvis.a().execute. The Runnable opens the connection and sends a GET when there are
 * no params, or otherwise a form-encoded POST body. It reads the response into a String, posts
 * what=1 with the body or what=2 with the exception, and then posts what=3 from a finally block.
 * WeakCallbackHandler turns these messages into onSuccess, onError and onFinish on the handler's
 * thread. Subclasses override those hooks, and the worker reaches the private fields through the
 * static accessors at the end of the class.
 */
package com.sankuai.meituan.oauth;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * 异步HTTP请求
 */
public abstract class AsyncHttpRequest {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class; the worker Runnable and
     * WeakCallbackHandler each declare their own.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String url;
    /**
     * Flat key/value array; only length/2 pairs are sent, so with five entries the fifth one is
     * ignored.
     */
    private String[] params;
    /**
     * Set only by the two-argument constructor, which the one-argument one delegates to; every
     * result message from the worker goes through it.
     */
    private Handler handler;
    /**
     * Written by the worker through setConnection and read again in finally to disconnect; it
     * belongs to the instance, so each execute call overwrites the previous value.
     */
    private HttpsURLConnection connection;
    private InputStream inputStream;

    /**
     * Leaves url, params and handler null, and nothing in this class assigns them later.
     */
    public AsyncHttpRequest() {
    }

    public AsyncHttpRequest(String url) {
        this(url, null);
        // Runs after this(url, null) has already set the fields; when PatchProxy.isSupport returns
        // true the call is forwarded to PatchProxy.accessDispatch and the method returns, the same
        // guard that opens each method below.
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "8bea7198fbd13e25cdaec505e97b3765", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "8bea7198fbd13e25cdaec505e97b3765");

            return;
        }
    }

    /**
     * @param params 按 键、值、键、值…… 排列的POST参数，为空时使用GET方式
     */
    public AsyncHttpRequest(String url, String[] params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, this, patchRedirect, false, "f9d6a4f3b40cd89d4d4fbd3690eef2a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, params}, this, patchRedirect, false, "f9d6a4f3b40cd89d4d4fbd3690eef2a9");

            return;
        }

        this.url = url;
        this.params = params;
        // new Handler() binds to the Looper of the thread running this constructor, so callbacks
        // arrive on that thread; the weak reference inside lets the request be collected while
        // messages are pending.
        handler = new WeakCallbackHandler(this);
    }

    /**
     * 异步请求前
     */
    public void onPreExecute() {

    }

    /**
     * 正式执行
     */
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "15c70e5e984afb695833ec300e4a7f5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "15c70e5e984afb695833ec300e4a7f5e");

            return;
        }

        try {
            // Runs synchronously on the caller's thread before any network work is queued; if it
            // or the submission throws, onError is called directly and no finish message is sent.
            onPreExecute();
            // 通过 Jarvis 异步执行
            Jarvis.a().execute(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "74f530d834180583bb5087cf177b5e77", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "74f530d834180583bb5087cf177b5e77");

                        return;
                    }

                    // Obtained before the try so that the catch block can fill the same Message
                    // for the error case.
                    Message message = getHandler(AsyncHttpRequest.this).obtainMessage();
                    try {
                        URL url = new URL(getUrl(AsyncHttpRequest.this));
                        // The cast makes any connection that is not an HttpsURLConnection fail
                        // with ClassCastException, which the catch reports as what=2.
                        setConnection(AsyncHttpRequest.this, (HttpsURLConnection) com.meituan.metrics.traffic.hurl.b.a(url.openConnection()));
                        // 如果Params为空，说明使用GET方式，否则使用POST方式
                        if (getParams(AsyncHttpRequest.this) == null || getParams(AsyncHttpRequest.this).length == 0) {
                            getConnection(AsyncHttpRequest.this).setRequestMethod("GET");
                        } else {
                            getConnection(AsyncHttpRequest.this).setRequestMethod("POST");
                            getConnection(AsyncHttpRequest.this).addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            getConnection(AsyncHttpRequest.this).setDoInput(true);
                            // getOutputStream can be used for the request body only once doOutput
                            // is true.
                            getConnection(AsyncHttpRequest.this).setDoOutput(true);
                            // POST方式要在请求体中写入参数
                            StringBuffer postBuffer = new StringBuffer();
                            // Example: {"a","1","b","x y"} gives count 2 and the body a=1&b=x+y.
                            int count = getParams(AsyncHttpRequest.this).length / 2;
                            for (int i = 0; i < count; i++) {
                                if (i != 0) {
                                    postBuffer.append("&");
                                }
                                // Keys and values are URL-encoded as UTF-8, so any '&' or '='
                                // inside them does not change how the body is split on the server
                                // side.
                                postBuffer.append(URLEncoder.encode(getParams(AsyncHttpRequest.this)[i * 2], "UTF-8"));
                                postBuffer.append("=");
                                postBuffer.append(URLEncoder.encode(getParams(AsyncHttpRequest.this)[i * 2 + 1], "UTF-8"));
                            }
                            // After URL-encoding the body is plain ASCII, so the default charset
                            // used by getBytes does not change it.
                            getConnection(AsyncHttpRequest.this).getOutputStream().write(postBuffer.toString().getBytes());
                        }
                        // Any status other than exactly 200, including other 2xx codes, is treated
                        // as a failure.
                        if (200 != (getConnection(AsyncHttpRequest.this).getResponseCode())) {
                            // 请求返回失败，则将异常信息返回
                            throw new Exception(readStreamToString(getConnection(AsyncHttpRequest.this).getErrorStream()));
                        }
                        // 请求返回成功，则将返回的内容输出
                        setInputStream(AsyncHttpRequest.this, getConnection(AsyncHttpRequest.this).getInputStream());
                        // The body is read here on the worker thread and sent as obj with what=1,
                        // which handleMessage passes to onSuccess.
                        message.obj = readStreamToString(getInputStream(AsyncHttpRequest.this));
                        message.what = 1;
                        message.sendToTarget();
                        // Closed only after the success message is queued, once the body has been
                        // read to the end.
                        getInputStream(AsyncHttpRequest.this).close();
                    } catch (Exception e) {
                        // Catches the non-200 exception thrown above as well as I/O errors and the
                        // RuntimeException from copyLong; the exception itself travels as obj to
                        // onError.
                        message.what = 2;
                        message.obj = e;
                        message.sendToTarget();
                    } finally {
                        // Sent from finally after the success or error message, so on the same
                        // handler onFinish runs after onSuccess or onError.
                        Message finishMessage = getHandler(AsyncHttpRequest.this).obtainMessage();
                        finishMessage.what = 3;
                        finishMessage.sendToTarget();
                        // Null when the failure came before setConnection, for example a malformed
                        // URL in new URL.
                        if (getConnection(AsyncHttpRequest.this) != null) {
                            getConnection(AsyncHttpRequest.this).disconnect();
                        }
                    }
                }
            });

        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * 将字节流转化成字符串。使用默认字符集。
     */
    public static String readStreamToString(InputStream stream) {
        if (PatchProxy.isSupport(new Object[]{stream}, null, patchRedirect, true, "8498290d18664d888091cfd344a2181d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{stream}, null, patchRedirect, true, "8498290d18664d888091cfd344a2181d");
        }

        // Reads until end of stream; the stream is not closed here, and the success path in
        // execute closes it afterwards.
        StringWriter stringWriter = new StringWriter();
        copyInt(new InputStreamReader(stream), stringWriter);
        return stringWriter.toString();
    }

    /**
     * 将字符流写到字符流中。
     *
     * @return 复制的字符数，超过int范围时返回-1
     */
    public static int copyInt(Reader input, Writer output) {
        if (PatchProxy.isSupport(new Object[]{input, output}, null, patchRedirect, true, "0fd7b6a7a883a7f29817b8fc5b956543", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{input, output}, null, patchRedirect, true, "0fd7b6a7a883a7f29817b8fc5b956543")).intValue();
        }

        long count = copyLong(input, output);
        // Example: a stream of 3,000,000,000 chars returns -1 instead of a wrapped negative int;
        // readStreamToString ignores the count either way.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * 将字符流写到字符流中。
     *
     * @return 复制的字符数
     */
    public static long copyLong(Reader input, Writer output) throws RuntimeException {
        if (PatchProxy.isSupport(new Object[]{input, output}, null, patchRedirect, true, "a7ea685cb6c5013d81d702cab9ddbc9e", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{input, output}, null, patchRedirect, true, "a7ea685cb6c5013d81d702cab9ddbc9e")).longValue();
        }

        try {
            char[] buffer = new char[4096];
            long count = 0;
            // read returns -1 only at end of stream and fills at most 4096 chars per call, so a
            // 10,000-char input can take reads of 4096, 4096 and 1808.
            for (int n = 0; -1 != (n = input.read(buffer)); ) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            // IOException is rethrown unchecked so that readStreamToString needs no throws clause;
            // in execute it is still caught by catch (Exception) and reported as what=2.
            throw new RuntimeException(e);
        }
    }

    /**
     * 异步请求完成
     */
    public void onFinish() {

    }

    /**
     * 异步请求异常
     */
    public void onError(Exception e) {

    }

    /**
     * 异步请求成功
     *
     * @param result 返回的内容
     */
    public void onSuccess(String result) throws Exception {

    }

    /**
     * 封装的消息回调
     */
    public static class WeakCallbackHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Held weakly so that a pending message does not keep the request alive; if the request
         * has been collected, handleMessage drops the message.
         */
        public WeakReference<AsyncHttpRequest> owner;

        public WeakCallbackHandler(AsyncHttpRequest request) {
            if (PatchProxy.isSupport(new Object[]{request}, this, patchRedirect, false, "8f59112bf16cc388161e3182b9320ff2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{request}, this, patchRedirect, false, "8f59112bf16cc388161e3182b9320ff2");

                return;
            }

            owner = new WeakReference<AsyncHttpRequest>(request);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "6dde0274addaae776ee4a1a7650f50d2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "6dde0274addaae776ee4a1a7650f50d2");

                return;
            }

            AsyncHttpRequest request = owner.get();
            if (request == null)
                return;
            // Values match those set by the worker in execute: 1 is success with a String body, 2
            // is failure with an Exception, and 3 is finish; any other value is ignored.
            switch (msg.what) {
                case 1:// 请求成功
                    try {
                        request.onSuccess((String) msg.obj);
                    } catch (Exception e) {

                        // An exception thrown by onSuccess is routed to onError, and onFinish
                        // still follows from the separate what=3 message.
                        request.onError(e);
                    }
                    break;
                case 2:// 请求异常
                    request.onError((Exception) msg.obj);
                    break;
                case 3:// 请求完成
                    request.onFinish();
                    break;
            }
        }
    }

    /**
     * These static accessors let the anonymous Runnable in execute read and write the private
     * fields; the setters return the value they stored.
     */
    public static Handler getHandler(AsyncHttpRequest asyncHttpRequest) {
        return asyncHttpRequest.handler;
    }

    public static InputStream setInputStream(AsyncHttpRequest asyncHttpRequest, InputStream inputStream) {
        asyncHttpRequest.inputStream = inputStream;
        return inputStream;
    }

    public static HttpsURLConnection setConnection(AsyncHttpRequest asyncHttpRequest, HttpsURLConnection httpsURLConnection) {
        asyncHttpRequest.connection = httpsURLConnection;
        return httpsURLConnection;
    }

    public static String getUrl(AsyncHttpRequest asyncHttpRequest) {
        return asyncHttpRequest.url;
    }

    public static String[] getParams(AsyncHttpRequest asyncHttpRequest) {
        return asyncHttpRequest.params;
    }

    public static HttpsURLConnection getConnection(AsyncHttpRequest asyncHttpRequest) {
        return asyncHttpRequest.connection;
    }

    public static InputStream getInputStream(AsyncHttpRequest asyncHttpRequest) {
        return asyncHttpRequest.inputStream;
    }
}
