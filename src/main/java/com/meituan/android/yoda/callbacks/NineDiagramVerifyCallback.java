/*
 * Sends a verification request for a stored session and behavior, and turns the server's answer
 * into a call on the ActionCallback held in the inherited listener field. submitVerify runs two
 * requests in order: first NetworkManager.verify with method id 103, then, only if that succeeds,
 * the inherited sendRequest with the tag from the first answer. When both succeed, the data of the
 * first answer decides between onNextVerify and onVerifySuccess. A failure at either stage goes to
 * onVerifyError. The constructor must run before submitVerify, because submitVerify reads the
 * behavior and sessionId the constructor stores. TrajectoryBuilder does not take part in the
 * request flow: callers chain its setters and addPoint, then call toJson.
 */
package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NineDiagramVerifyCallback extends BaseCallback {
    /**
     * Checked at the top of every method in this class and its nested types. When
     * PatchProxy.isSupport reports a redirect for the method's id string, accessDispatch runs
     * instead and the original body is skipped. Methods with a return type return the dispatched
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Session the verify request is sent for. It is set once, in the constructor.
     */
    private String sessionId;
    /**
     * Passed unchanged as the behavior entry of the request map.
     */
    private String behavior;

    public NineDiagramVerifyCallback(FragmentActivity activity, ActionCallback callback, String behavior, String sessionId) {
        super(activity);
        Object[] objArr = {activity, callback, behavior, sessionId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2c299396e766fe172d96d870b0e5e64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2c299396e766fe172d96d870b0e5e64");
            return;
        }
        // Stored in the inherited listener field, which both response callbacks in submitVerify
        // report to.
        super.listener = callback;
        this.behavior = behavior;
        this.sessionId = sessionId;
    }

    @Override
    public void submitVerify(final String requestCode) {
        //发送动作信息请求获取回调结果
        Object[] objArr = {requestCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b4c3d9dbdd1f4a052ab9c30e0cfef66c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b4c3d9dbdd1f4a052ab9c30e0cfef66c");
            return;
        }
        // The map repeats the method id, as the string "103", and the request code alongside the
        // positional arguments of verify.
        HashMap<String, String> map = new HashMap<>();
        map.put("behavior", behavior);
        map.put("id", "103");
        map.put("request_code", requestCode);
        // The outcome comes back through the ResultCallback passed last, not as a return value.
        NetworkManager.getInstance().verify("NineDiagramVerifyCallback", 103, sessionId, requestCode, "0", map, new ResultCallback<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String s, @NonNull YodaResult result) {
                //根据请求结果判断是否进入下一步安全验证
                Object[] objArr2 = {s, result};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "7caa8fa075ba0175b70ec8ce69ec36fb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "7caa8fa075ba0175b70ec8ce69ec36fb");
                    return;
                }
                // A successful verify is not reported yet. sendRequest is issued first with the
                // tag s, and the listener is called only from that request's callbacks, so the
                // final outcome waits for the second request.
                NineDiagramVerifyCallback.this.sendRequest(s, new ResultCallback<ResponseBody>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String s, @NonNull ResponseBody responseBody) {
                        Object[] objArr3 = {s, responseBody};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "dc966426b156eb4c1021bb8f5d7e152f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "dc966426b156eb4c1021bb8f5d7e152f");
                            return;
                        }
                        // The decision uses the verify result captured by the enclosing onSuccess,
                        // not responseBody. The checks run in this order: a usable
                        // nextVerifyMethodId first, then response_code, then success with an empty
                        // code. When data is null, the last case applies.
                        if (result.data != null) {
                            Object object = result.data.get("nextVerifyMethodId");
                            if (object != null) {
                                // -2147483647 is both the fallback passed to parseInt and the
                                // value compared on the next line, so it marks "no usable id".
                                // Example: a nextVerifyMethodId of 40 gives tabId 40 and
                                // onNextVerify(s, 40, null). A value that yields the fallback
                                // drops through to the response_code check.
                                int tabId = DimenUtils.parseInt(object.toString(), -2147483647);
                                if (tabId != -2147483647) {
                                    listener.onNextVerify(s, tabId, null);
                                    return;
                                }
                            }
                            // Example: data holding only response_code "abc" reports
                            // onVerifySuccess(s, "abc"). toString means a code of any type is
                            // passed as its text form.
                            object = result.data.get("response_code");
                            if (object != null) {
                                listener.onVerifySuccess(s, object.toString());
                                return;
                            }
                        }
                        // Reached when data is null or holds neither key. Success is still
                        // reported, with an empty code.
                        listener.onVerifySuccess(s, "");
                    }

                    @Override
                    public void onError(String s, @NonNull Error error) {
                        Object[] objArr3 = {s, error};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "414e629089344d0df61846df95f938ec", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "414e629089344d0df61846df95f938ec");
                            return;
                        }
                        // Errors from the second request are reported under that request's own tag
                        // s.
                        if (listener != null) {
                            listener.onVerifyError(s, error);
                        }
                    }
                });
            }

            @Override
            public void onError(String s, @NonNull Error error) {
                Object[] objArr2 = {s, error};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a2a4db697539fb276a6837c64f612163", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a2a4db697539fb276a6837c64f612163");
                    return;
                }
                // A failed verify never reaches sendRequest, so only this error is reported.
                listener.onVerifyError(s, error);
            }
        });
    }

    /**
     * Collects environment values and a series of point arrays, then serialises them as one JSON
     * object from toJson. Every setter and addPoint returns this so calls can be chained. Calling
     * a setter twice replaces the earlier value stored under the same key.
     */
    public static class TrajectoryBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Scratch map reused by every addPoint call. Only its point entry is ever set.
         */
        private Map<String, Object> point;
        /**
         * Filled on each toJson call, which overwrites its env and trajectory entries, so repeated
         * calls reflect the state at the time of the call.
         */
        private Map<String, Object> root;
        private int count;
        /**
         * Content of the env section: zone, client, dialogZone and dialogClient as float pairs,
         * Timestamp as a long pair, and count as an Integer.
         */
        private Map<String, Object> params;
        /**
         * Holds one JSONObject per addPoint call, in call order. Entries are only ever appended.
         */
        private JSONArray trajectory;

        public TrajectoryBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e043ba53bdf023c4a24ab867bea79951", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e043ba53bdf023c4a24ab867bea79951");
                return;
            }
            params = new HashMap<>();
            trajectory = new JSONArray();
            point = new HashMap<>();
            root = new HashMap<>();
            count = 0;
        }

        public TrajectoryBuilder setZone(float f, float f2) {
            Object[] objArr = {new Float(f), new Float(f2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "db68a367bd49951b52eda18c800590a9", 4611686018427387904L)) {
                return (TrajectoryBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "db68a367bd49951b52eda18c800590a9");
            }
            // Stored with the first argument first. The other float setters follow the same
            // pattern under their own keys.
            float[] floatArr = {f, f2};
            params.put("zone", floatArr);
            return this;
        }

        public TrajectoryBuilder setClient(float f, float f2) {
            Object[] objArr = {new Float(f), new Float(f2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17e242ac7d19d20daf8a7cd086dd4dd4", 4611686018427387904L)) {
                return (TrajectoryBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17e242ac7d19d20daf8a7cd086dd4dd4");
            }
            float[] floatArr = {f, f2};
            params.put("client", floatArr);
            return this;
        }

        public TrajectoryBuilder setDialogZone(float f, float f2) {
            Object[] objArr = {new Float(f), new Float(f2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e18a34e0ffd639a3e50a21dace55e932", 4611686018427387904L)) {
                return (TrajectoryBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e18a34e0ffd639a3e50a21dace55e932");
            }
            float[] floatArr = {f, f2};
            params.put("dialogZone", floatArr);
            return this;
        }

        public TrajectoryBuilder setDialogClient(float f, float f2) {
            Object[] objArr = {new Float(f), new Float(f2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "943120d890d6e58defa5c5fcefe9d351", 4611686018427387904L)) {
                return (TrajectoryBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "943120d890d6e58defa5c5fcefe9d351");
            }
            float[] floatArr = {f, f2};
            params.put("dialogClient", floatArr);
            return this;
        }

        /**
         * Unlike the float setters, this stores a long pair, under the capitalised key Timestamp.
         */
        public TrajectoryBuilder setTimestamp(long j, long j2) {
            Object[] objArr = {new Long(j), new Long(j2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8efcec7eb35e54ebd99b2860439b94d", 4611686018427387904L)) {
                return (TrajectoryBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8efcec7eb35e54ebd99b2860439b94d");
            }
            long[] jArr = {j, j2};
            params.put("Timestamp", jArr);
            return this;
        }

        public TrajectoryBuilder setCount(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a12e9507009107940dca2fdee2ec864", 4611686018427387904L)) {
                return (TrajectoryBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a12e9507009107940dca2fdee2ec864");
            }
            // Autoboxed to Integer and written to the env section under count.
            params.put("count", i);
            return this;
        }

        public TrajectoryBuilder addPoint(float[][] fArr) {
            Object[] objArr = {fArr};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7505c41edf3d1f3f97716e1e2f424916", 4611686018427387904L)) {
                return (TrajectoryBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7505c41edf3d1f3f97716e1e2f424916");
            }
            // Replaces the point entry, then builds a new JSONObject from the map. Because of
            // this, each trajectory entry carries the array passed in its own call rather than the
            // latest one.
            point.put("point", fArr);
            trajectory.put(new JSONObject(point));
            return this;
        }

        public String toJson() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c0e1106966891ece166a9ac556ac8e0", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c0e1106966891ece166a9ac556ac8e0");
            }
            // Example: after setZone(300, 400), setCount(2) and two addPoint calls, the result has
            // an env object holding zone and count and a trajectory array of two objects, each
            // with a point key.
            root.put("env", params);
            root.put("trajectory", trajectory);
            return new JSONObject(root).toString();
        }
    }
}
