/*
 * Wraps one skeleton-screen data map and its module info, and answers display questions from them.
 * Most getters read the map's "content" object: type, shimmer, animation, background and encoded
 * data. The hideDuration, notitlebar and hideStatusBar values come from the top level of the map.
 * decodeAsync reads content.data, a comma-separated base64 VLQ string, and decodes it on
 * AsyncTask's thread pool through decodeVlq and decodeBase64Char. It then scales each five-value
 * group with calcPixelSize and hands the lists plus the module info to a SkeletonCallback on the
 * main thread. Most methods first ask PatchProxy.isSupport and, when it accepts, return
 * accessDispatch's result instead of running their own body.
 */
package com.sankuai.ehcore.skeleton.util;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.ModuleStateCache;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.util.AnimationUtil;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The constructor stores the map reference without copying it, and every getter re-reads it on
 * each call, so later changes to the shared map show up in later results.
 */
public class SkeletonConfig {
    /**
     * Shared by all instances and by the static helpers; it is the redirect that each PatchProxy
     * check inspects.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Called once per decodeAsync from notifyResult on the main thread. It gets the decoded,
     * scaled groups (an empty list for an empty string or any invalid character) and the
     * ModuleInfo given to the constructor.
     */
    public interface SkeletonCallback {
        void onResult(List<ArrayList<Integer>> right, ModuleStateCache.ModuleInfo config);
    }

    /**
     * 上下文
     */
    private Context context;
    /**
     * 内容json数据
     */
    private Map<String, JsonElement> data;
    /**
     * 模块配置
     */
    private ModuleStateCache.ModuleInfo config;

    /**
     * data and config must be non-null, since nearly every getter dereferences one of them.
     */
    public SkeletonConfig(Context context, Map<String, JsonElement> data, ModuleStateCache.ModuleInfo config) {

        Object[] objArr = {context, data, config};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d22e2c3bbf5137d780246a2d64339020",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "d22e2c3bbf5137d780246a2d64339020");
            return;
        }
        this.context = context;
        this.data = data;
        this.config = config;
        // Serializes the whole map with a new Gson on every construction, so large maps cost a
        // full JSON write here.
        Logger2.log("业务骨架屏数据：" + new com.google.gson.Gson().toJson(data));


    }

    /**
     * 异步解析content中data字段的vlq黑板数据
     */
    public void decodeAsync(SkeletonCallback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67187379fceb697bbca8bf1f9906ee8b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "67187379fceb697bbca8bf1f9906ee8b");
            return;
        }
        // The string is read now, on the caller's thread. The task then runs on the shared thread
        // pool rather than AsyncTask's default serial executor, so separate configs can decode
        // side by side.
        new VlqDecodeTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR
                , JsonUtils.getString(JsonUtils.getMember(getContent(), "data"), ""));
    }

    /**
     * 获取骨架屏类型，默认1
     *
     * @return
     */
    public int getType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f3d5304252b0ccf1b61f45fabf668d46",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "f3d5304252b0ccf1b61f45fabf668d46")).intValue();
        }

        return JsonUtils.getInt(JsonUtils.getMember(getContent(), "type"), 1);
    }

    /**
     * 获取完整的骨架屏数据字典
     *
     * @return
     */
    public JsonElement getContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2216f1c66259b54b87bff9e2c3a1cfa0",
                4611686018427387904L)) {
            return (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "2216f1c66259b54b87bff9e2c3a1cfa0");
        }

        // Map.get gives null when there is no "content" key; the content-based getters then pass
        // that null into JsonUtils.getMember.
        return data.get("content");
    }

    /**
     * 骨架屏隐藏时间
     *
     * @return
     */
    public int getHideDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1221c8683f1c66e5bfb4727ff40a8885",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "1221c8683f1c66e5bfb4727ff40a8885")).intValue();
        }

        int time = JsonUtils.getInt(data.get("hideDuration"), 300);
        // Only negative values are replaced, so -1 gives 300 while 0 is kept as is.
        return time < 0 ? 300 : time;
    }

    /**
     * 是否不需要标题栏
     *
     * @return
     */
    public boolean isNoTitleBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f9781ab9ca03f717bc3e426cab02b252",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "f9781ab9ca03f717bc3e426cab02b252")).booleanValue();
        }

        // Net effect of the three steps: the result is true when debug is on or horn's notitlebar
        // is true; otherwise it is the data's own notitlebar, defaulting to false. For example,
        // data notitlebar=false with debug on still gives true.
        boolean flag = config.debug || // 调试默认去掉返回按钮
                JsonUtils.getBoolean(JsonUtils.getMember(HornConfig.getConfig(), "notitlebar"), false);
        // 数据中单独指定时以数据为准
        if (data.get("notitlebar") != null) {
            flag = JsonUtils.getBoolean(data.get("notitlebar"), false);
        }
        // horn配置或调试模式下强制去掉
        if (JsonUtils.getBoolean(JsonUtils.getMember(HornConfig.getConfig(), "notitlebar"), false)
                || config.debug) {
            flag = true;
        }
        return flag;
    }

    /**
     * 是否隐藏状态栏
     *
     * @return
     */
    public boolean isHideStatusBar() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "369f811be609eda7437c2c2e0fc9ac1c",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "369f811be609eda7437c2c2e0fc9ac1c")).booleanValue();
        }

        // A compressed module always hides the status bar, whatever the data says.
        return config.compressed || JsonUtils.getBoolean(data.get("hideStatusBar"), false);
    }

    /**
     * 是否支持shimmer动画
     * shimmerEnabled默认true
     *
     * @return
     */
    public boolean isShimmerEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0bf058f64e8997c8e61d7a173a317e2",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "d0bf058f64e8997c8e61d7a173a317e2")).booleanValue();
        }

        // Read from content, unlike the top-level flags above, with true as the fallback.
        return JsonUtils.getBoolean(JsonUtils.getMember(getContent(), "shimmerEnabled"), true);
    }

    public int getConfigValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "df4432c5329702e519dd0d69149fcf1b",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "df4432c5329702e519dd0d69149fcf1b")).intValue();
        }

        // Passes the module's limit through unchanged.
        return config.getLimit();
    }

    /**
     * 获取骨架屏动画时长，默认1800
     *
     * @return
     */
    public int getAnimDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b122b4d7257418f5d76a3d56aae18dd1",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "b122b4d7257418f5d76a3d56aae18dd1")).intValue();
        }

        // anim is content.anim. For example, {type:1,d:1200} gives 1200, {type:0,d:1200} gives
        // 1800, and type 1 with no d gives 1800.
        JsonElement anim = JsonUtils.getMember(getContent(), "anim");
        int type = JsonUtils.getInt(JsonUtils.getMember(anim, "type"), 0);
        if (type == 1) { // 仅type为1时使用配置的时长
            int d = JsonUtils.getInt(JsonUtils.getMember(anim, "d"), 1800);
            return d;
        }
        return 1800;
    }

    public int getBackgroundColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec977242ba6f26c6bc4aa7f81ce592bc",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "ec977242ba6f26c6bc4aa7f81ce592bc")).intValue();
        }

        // Reads content.conf.bg as a string, passing "" when absent, and parses it as a color with
        // Color.WHITE as the default.
        return AnimationUtil.parseColorOrDefault(JsonUtils.getString(JsonUtils.getMember(JsonUtils.getMember(getContent(), "conf"), "bg")
                , ""), Color.WHITE);
    }

    /**
     * 黑板数据（未解析）
     *
     * @return
     */
    public String getData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe7ccabe81d1943e26e4b3bbe47e440b",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "fe7ccabe81d1943e26e4b3bbe47e440b");
        }

        // The same string decodeAsync hands to the task, still encoded.
        return JsonUtils.getString(JsonUtils.getMember(getContent(), "data"), "");
    }

    /**
     * 以不超过768的屏幕宽度为基准，将设计稿数值换算为像素
     *
     * @param screenWidth 屏幕宽度
     * @param dp          设计稿数值
     * @return
     */
    private int calcPixelSize(int screenWidth, int dp) {
        Object[] objArr = {new Integer(screenWidth), new Integer(dp)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae307fbe79b2540f50f950f0acd8b4f6",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "ae307fbe79b2540f50f950f0acd8b4f6")).intValue();
        }

        // Width 375 and value 2000 give 375/7.5=50, then 50*2000/1000=100, then dpToPx(100). Width
        // 1024 is capped to 768, giving 102.4*2000/1000=204.8, rounded to 205.
        return ScreenUtils.dpToPx(Math.round(Math.min(screenWidth, 768) / 7.5 * dp / 1000.0));
    }

    public static int scaleToScreen(int dp) {
        Object[] objArr = {new Integer(dp)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
                "1b7a6f11c14a0c03a4cd8370d85f5abd", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1b7a6f11c14a0c03a4cd8370d85f5abd")).intValue();
        }

        // Same formula as calcPixelSize, but it reads the screen width at call time and needs no
        // instance.
        return ScreenUtils.dpToPx(Math.round(Math.min(ScreenUtils.getScreenWidthDp(), 768) / 7.5 * dp / 1000.0));
    }


    public static void scaleList(List<Integer> result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "fa191e5c18e665c162fc696fa2509837",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "fa191e5c18e665c162fc696fa2509837");
            return;
        }

        // Replaces each element in place. A null list does nothing, and elements must be non-null
        // because each one is unboxed into scaleToScreen's int parameter.
        for (int i = 0; result != null && i < result.size(); i++) {
            result.set(i, scaleToScreen(result.get(i)));
        }
    }

    public static String mapToJson(Map<String, Integer> result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ad8fcb45d5b86b599074b23930513ac0",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
                    "ad8fcb45d5b86b599074b23930513ac0");
        }

        // [{key:value}, {key:value}...]
        JsonArray array = new JsonArray();
        // A null or empty map yields null, not "[]". Each entry becomes its own one-key object, so
        // {a=1,b=2} gives [{"a":1},{"b":2}] in the map's iteration order.
        if (result != null && result.size() > 0) {
            for (Map.Entry<String, Integer> item : result.entrySet()) {
                JsonObject obj = new JsonObject();
                obj.add(item.getKey(), new JsonPrimitive(item.getValue()));
                array.add(obj);
            }
        } else {
            return null;
        }
        return JsonUtils.toJsonString(array);
    }

    /**
     * Non-static inner class: it holds the enclosing SkeletonConfig to reach decodeVlq,
     * calcPixelSize and config.
     */
    public class VlqDecodeTask extends AsyncTask<String, Integer, List<ArrayList<Integer>>> {
        /**
         * Shadows SkeletonConfig.redirect inside this class, so the task's checks use their own
         * redirect.
         */
        public static ChangeQuickRedirect redirect;
        private SkeletonCallback callback;

        /**
         * Captured when the task is built, on the creating thread, so every value in one decode
         * uses the same width.
         */
        private int screenWidth;

        public VlqDecodeTask(SkeletonCallback callback) {
            Object[] objArr = {SkeletonConfig.this, callback};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "881f54b099b973a4870a0c9f55d4be4b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "881f54b099b973a4870a0c9f55d4be4b");
                return;
            }

            this.screenWidth = ScreenUtils.getScreenWidthDp();
            this.callback = callback;
        }

        @Override
        public List<ArrayList<Integer>> doInBackground(String... params) {
            // Runs on the pool thread and delegates to decodeInBackground, which holds the
            // redirect check.
            return decodeInBackground(params);
        }

        @Override
        public void onPostExecute(List<ArrayList<Integer>> arrayLists) {
            // AsyncTask calls this on the main thread once doInBackground has returned.
            notifyResult(arrayLists);
        }

        public List<ArrayList<Integer>> decodeInBackground(String... params) {
            Object[] objArr = {params};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "4fda48bdf2d3dd9acede9a25293332ce", 4611686018427387904L)) {
                return (List<ArrayList<Integer>>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                        false, "4fda48bdf2d3dd9acede9a25293332ce");
            }

            Logger2.log("vlq解析中......");
            // decodeAsync always passes exactly one string, which arrives as params[0].
            if (params == null) return new ArrayList<>();
            String data = params[0];
            List<ArrayList<Integer>> result = SkeletonConfig.this.decodeVlq(data);
            for (int i = 0; result != null && i < result.size(); i++) {
                ArrayList<Integer> item = result.get(i);
                // Only groups of exactly five values are converted; groups of any other length
                // reach the callback in design units. At width 375, [0,0,2000,1000,4] becomes
                // dpToPx of [0,0,100,50,0].
                if (item != null && item.size() == 5) {
                    for (int j = 0; j < 5; j++) {
                        // 从设计稿像素换算到当前平台的实际像素
                        item.set(j, calcPixelSize(screenWidth, item.get(j)));
                    }
                }
            }
            return result;
        }

        public void notifyResult(List<ArrayList<Integer>> result) {
            Object[] objArr = {result};
            ChangeQuickRedirect changeQuickRedirect = redirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                    "c77e4f4eaa7ac9a562e36d1bbde3d68b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                        "c77e4f4eaa7ac9a562e36d1bbde3d68b");
                return;
            }

            Logger2.log("vlq解析完成");
            // callback must be non-null. The second argument is the ModuleInfo the constructor
            // received.
            callback.onResult(result, getConfig(SkeletonConfig.this));
        }
    }

    /**
     * These static accessors let outside code reach private state and methods through an instance.
     * Unlike the other methods, they do no redirect check.
     */
    public static ModuleStateCache.ModuleInfo getConfig(SkeletonConfig skeletonConfig) {
        return skeletonConfig.config;
    }

    public static int calcPixelSizeFor(SkeletonConfig skeletonConfig, int screenWidth, int dp) {
        return skeletonConfig.calcPixelSize(screenWidth, dp);
    }

    public static List parseVlqFor(SkeletonConfig skeletonConfig, String base64) {
        return skeletonConfig.decodeVlq(base64);
    }
    /**
     * vlq base64解码
     *
     * @param base64
     * @return
     */
    private List<ArrayList<Integer>> decodeVlq(String base64) {
        Object[] objArr = {base64};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "70b7b703325865cd6b9021c875b19b78",
                4611686018427387904L)) {
            return (List<ArrayList<Integer>>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                    "70b7b703325865cd6b9021c875b19b78");
        }

        // Null or empty input yields an empty list, never null.
        if (TextUtils.isEmpty(base64)) {
            return new ArrayList<>();
        }
        List<ArrayList<Integer>> result = new ArrayList<>();
        // 多组数据按逗号分割
        String[] segs = base64.split(",");
        // 移位与累加值在各组之间不重置
        int shift = 0;
        int result1 = 0;
        for (String seg : segs) {
            ArrayList<Integer> arr = new ArrayList<>();

            for (int i = 0; i < seg.length(); i++) {
                int b = decodeBase64Char(seg.charAt(i));
                if (b == -1) {
                    // One bad character throws away every group decoded so far, not just the
                    // current one.
                    return new ArrayList<>();// Invalid char
                }
                // Each character adds 5 data bits (b & 31) above the bits already gathered, and
                // bit 32 means more characters follow for this value.
                result1 += ((b & 31) << shift);
                if ((b & 32) > 0) {
                    shift += 5;
                } else {
                    // The lowest bit is the sign. For example, 'C' (2) gives +1 and 'D' (3) gives
                    // -1. For "gB", 'g' (32) continues and adds 0, then 'B' (1) shifted by 5 adds
                    // 32, so the value is 32>>1 = 16.
                    arr.add(((result1 & 1) != 0 ? -(result1 >> 1) : result1 >> 1));
                    shift = 0;
                    result1 = 0;
                }
            }
            result.add(arr);
        }
        return result;
    }

    private int decodeBase64Char(int code) {
        Object[] objArr = {new Integer(code)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8ad573b683007c9aa1f92d2890511337",
                4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8ad573b683007c9aa1f92d2890511337")).intValue();
        }

        // Maps the standard base64 alphabet to 0..63: 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9'
        // to 52-61, '+' to 62 and '/' to 63. Any other character, including '=' padding, gives -1.
        int ret = -1;
        if (code == 43) {
            ret = 62;
        } else if (code == 47) {
            ret = 63;
        } else if (code >= 48 && code <= 57) {
            ret = 52 + code - 48;
        } else if (code >= 65 && code <= 90) {
            ret = 0 + code - 65;
        } else if (code >= 97 && code <= 122) {
            ret = 26 + code - 97;
        }
        return ret;
    }

}
