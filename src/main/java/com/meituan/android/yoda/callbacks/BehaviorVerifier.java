/*
 * Sends a recorded user-behavior payload to the verification backend and reports the outcome to an
 * ActionCallback; a nested builder separately assembles touch-trajectory data into a JSON string.
 * submitBehavior chains two calls: a NetworkManager request that carries the payload and the
 * behavior string, then the inherited sendRequest. Only after both succeed is the first call's
 * result.data inspected to pick which listener event fires. TrajectoryBuilder gathers environment
 * values and frames into maps, and build() serializes them.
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
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public final class BehaviorVerifier extends BaseCallback {

    private static final String sceneId = "";

    /**
     * Sent to the server in the request's extra map under the key "behavior".
     */
    private String behavior;
    /**
     * Passed to the first request; it is set once at construction and reused by every
     * submitBehavior call.
     */
    private String requestId;

    public BehaviorVerifier(FragmentActivity activity, ActionCallback listener, String behavior, String requestId) {
        super(activity);
        // listener is inherited from BaseCallback. Each callback below checks it for null, so with
        // a null listener results are dropped.
        this.listener = listener;
        this.behavior = behavior;
        this.requestId = requestId;
    }

    public void submitBehavior(String payload) {
        HashMap<String, String> map = new HashMap<>();
        map.put("behavior", behavior);
        NetworkManager.getInstance().request(sceneId, 71, requestId, payload, "0", map, new ResultCallback<YodaResult>() {
            @Override
            public void onResult(String requestCode, @NonNull YodaResult result) {
                // The second stage runs only after the first request succeeds. Its response body
                // is not read: the branch below decides from the first stage's captured result.
                sendRequest(requestCode, new ResultCallback<ResponseBody>() {
                    @Override
                    public void onResult(String requestCode, @NonNull ResponseBody body) {
                        // Priority: a numeric nextVerifyMethodId wins and returns early; otherwise
                        // response_code is reported; with no data or neither key, a blank response
                        // code is reported. E.g. nextVerifyMethodId "4" gives onNextMethod(code,
                        // 4, null).
                        if (result.data != null) {
                            Object nextVerifyMethod = result.data.get("nextVerifyMethodId");
                            if (nextVerifyMethod != null) {
                                // -2147483647 is the "not a number" fallback
                                int iNextVerify = DimenUtils.parseInt(nextVerifyMethod.toString(), -2147483647);
                                if (iNextVerify != -2147483647) {
                                    if (listener != null) {
                                        listener.onNextMethod(requestCode, iNextVerify, null);
                                    }
                                    return;
                                }
                            }
                            // Also reached when nextVerifyMethodId exists but parses to the
                            // fallback, so a non-numeric id falls through to this check.
                            Object obj = result.data.get("response_code");
                            if (obj != null) {
                                if (listener != null) {
                                    listener.onResponseCode(requestCode, obj.toString());
                                }
                                return;
                            }
                        }
                        if (listener != null) {
                            listener.onResponseCode(requestCode, "");
                        }
                    }

                    @Override
                    public void onError(String requestCode, @NonNull Error error) {
                        if (listener != null) {
                            listener.onError(requestCode, error);
                        }
                    }
                });
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                if (listener != null) {
                    listener.onError(requestCode, error);
                }
            }
        });

    }

    /**
     * Mutable builder whose setters return this for chaining. Each env setter overwrites its key
     * if it is called again.
     */
    public static class TrajectoryBuilder {
        private Map<String, Object> env;
        private Map<String, Object> payload;
        /**
         * Filled in queue order by setTrajectory, with trajectoryIndex pointing at the next free
         * slot.
         */
        private HashMap<String, Object>[] trajectory;
        private int trajectoryIndex;

        public TrajectoryBuilder() {
            env = new HashMap<>();
            payload = new HashMap<>();
            trajectoryIndex = 0;
        }

        public TrajectoryBuilder setZone(float x, float y) {
            float[] zone = new float[]{x, y};
            env.put("zone", zone);
            return this;
        }

        public TrajectoryBuilder setClient(float x, float y) {
            float[] size = new float[]{x, y};
            env.put("client", size);
            return this;
        }

        public TrajectoryBuilder setTimestamp(long start, long end) {
            long[] ts = new long[]{start, end};
            env.put("Timestamp", ts);
            return this;
        }

        public TrajectoryBuilder setCount(int count) {
            env.put("count", count);
            return this;
        }

        public TrajectoryBuilder setTimeout(int value) {
            env.put("timeout", value);
            return this;
        }

        public TrajectoryBuilder setTrajectory(Queue<List<float[]>> frameQueue) {
            // A null or empty queue leaves trajectory as it was, so build() sends whatever it
            // already holds, or null if it was never set.
            if (frameQueue == null || frameQueue.size() == 0) {
                return this;
            }
            // 保留小数点后3为，包括4个元素的数组
            trajectory = new HashMap[frameQueue.size()];
            for (List<float[]> fq : frameQueue) {
                final int total = fq.size();
                if (total > 0) {
                    // Each frame needs at least four floats. Only the first four are copied, and a
                    // shorter frame throws ArrayIndexOutOfBoundsException.
                    float[][] frameArray = new float[total][4];
                    for (int i = 0; i < total; i++) {
                        for (int j = 0; j < 4; j++) {
                            // The int cast truncates toward zero: 1.23456 becomes 1234.56, then
                            // 1234, then 1.234, and -1.23456 becomes -1.234. Scaled values beyond
                            // the int range saturate at its limits.
                            frameArray[i][j] = (int) (fq.get(i)[j] * 1000f) / 1000f;
                        }
                    }
                    trajectory[trajectoryIndex] = new HashMap<>();
                    Map<String, Object> map = trajectory[trajectoryIndex++];
                    map.put("point", frameArray);
                    map.put("orientation", "");
                }
            }
            return this;
        }

        /**
         * Puts env and trajectory into payload and serializes it with org.json. Repeated calls
         * re-put the same keys, so the output is the same if nothing changed in between.
         */
        public String build() {
            payload.put("env", env);
            payload.put("trajectory", trajectory);
            return (new JSONObject(payload)).toString();
        }
    }

}
