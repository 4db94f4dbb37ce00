/*
 * Builds a skeleton placeholder screen inside a RelativeLayout from a JSON description and a list
 * of item positions. renderSkeleton is the entry point. When the shimmer switch is on,
 * renderSkeletonView adds one ShimmerView that draws every rectangle, and nothing else runs.
 * Otherwise addStyledViews and then addDataV2Views turn positions into views, each filtered by
 * shouldSkip, wrapped in a SkeletonItem and built by createItemView. SkeletonItem carries an
 * item's bounds, color, props and status-bar offset, and its applyLayout places a view inside the
 * layout.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.skeleton.bean.StyleContentInfo;
import com.sankuai.ehcore.skeleton.util.SkeletonConfig;
import com.sankuai.ehcore.skeleton.util.SkeletonConstants;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.tools.ModuleStateCache;
import com.sankuai.ehcore.util.AnimationUtil;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.ScreenUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkeletonViewRenderer {
    public static ChangeQuickRedirect quickRedirect;

    // 根据配置添加骨架屏
    public static void renderSkeleton(RelativeLayout rlSkeletonList, List<ArrayList<Integer>> listPos,
                                       JsonElement skeletonInfo, ModuleStateCache.ModuleInfo listener) {
        Object[] objArr = {rlSkeletonList, listPos, skeletonInfo, listener};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When the redirect in quickRedirect supports this call, the call is dispatched there and
        // the method returns without running the body below; the same guard opens each method of
        // this class.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ee1d35a6af2f73faa9df3671984e7f23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ee1d35a6af2f73faa9df3671984e7f23");
            return;
        }
        // A true result means the ShimmerView already holds every rectangle, so the per-item views
        // below are not added on top of it.
        if (SkeletonViewRenderer.renderSkeletonView(rlSkeletonList, listPos, skeletonInfo)) {
            return;
        }
        // 针对style标签
        SkeletonViewRenderer.addStyledViews(rlSkeletonList, listPos, skeletonInfo, listener);
        // 针对存在dataV2字段的条目
        SkeletonViewRenderer.addDataV2Views(rlSkeletonList, skeletonInfo, listener);
    }

    // 为骨架屏添加属于style标签的控件
    private static void addStyledViews(RelativeLayout rlSkeletonList, List<ArrayList<Integer>> listPos,
                                       JsonElement skeletonInfo, ModuleStateCache.ModuleInfo listener) {
        Object[] objArr = {rlSkeletonList, listPos, skeletonInfo, listener};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "930743220c499881341d86dd6472c044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "930743220c499881341d86dd6472c044");
            return;
        }
        // A null list adds nothing, and more than 1000 positions aborts the whole pass instead of
        // adding part of it.
        if (listPos == null || listPos.size() > 1000) return; // 列表为空或过大时不添加

        // The style object is keyed by item index. It is serialized again and read as a map with
        // Integer keys so that styleMap.get(i) finds the style of position i. If the map comes
        // back null, every item is built with a null style and tag -1.
        JsonElement memberStyle = JsonUtils.getMember(skeletonInfo, "style");
        Type style = new TypeToken<HashMap<Integer, JsonElement>>() {
        }.getType();
        Map<Integer, JsonElement> styleMap = (Map<Integer, JsonElement>) JsonUtils.fromJson2(
                JsonUtils.toJsonString(memberStyle), style);
        for (int i = 0; i < listPos.size(); i++) {
            if (SkeletonViewRenderer.shouldSkip(listPos.get(i))) continue;
            // Index i ties the position list to the style map: position 3 takes style entry 3, and
            // a position with no entry gets a null style, empty props and tag -1, which
            // createItemView treats like tag 1.
            SkeletonItem skeletonItem = new SkeletonItem(listPos.get(i), skeletonInfo,
                    styleMap != null ? styleMap.get(i) : null, listener);
            // 根据tag创建对应的控件
            View view = SkeletonViewRenderer.createItemView(rlSkeletonList.getContext(), skeletonItem,
                    JsonUtils.getInt(JsonUtils.getMember(styleMap != null ? styleMap.get(i) : null, "tag"), -1));
            // createItemView returns null for an unknown tag, and such an item is not added.
            if (view != null) rlSkeletonList.addView(view);
        }
    }

    // 为骨架屏添加属于dataV2字段的控件
    private static void addDataV2Views(RelativeLayout rlSkeletonList, JsonElement skeletonInfo,
                                       ModuleStateCache.ModuleInfo listener) {
        Object[] objArr = {rlSkeletonList, skeletonInfo, listener};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e8dc5d5a9fcb1fa9f33b5e466e8d4a46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e8dc5d5a9fcb1fa9f33b5e466e8d4a46");
            return;
        }
        JsonElement elementV2 = JsonUtils.getMember(skeletonInfo, "dataV2");
        // dataV2 items are drawn only when dataV2.type is 1; a missing type reads as 0, so nothing
        // is added.
        if (JsonUtils.getInt(JsonUtils.getMember(elementV2, "type"), 0) != 1) return;
        JsonArray jsonArray = JsonUtils.asJsonArray(JsonUtils.getMember(elementV2, "data"));
        // As with style items, more than 1000 entries skips all of them.
        if (jsonArray.size() > 1000) return;
        for (JsonElement jsonElement : jsonArray) {
            // Each entry carries its own position in layout.p and its own tag, so no index pairing
            // with a style map is needed here.
            JsonArray jsonArrayPos = JsonUtils.asJsonArray(JsonUtils.getMember(
                    JsonUtils.getMember(jsonElement, "layout"), "p"));
            ArrayList<Integer> itemPos = JsonUtils.toIntList(jsonArrayPos, 0);
            if (SkeletonViewRenderer.shouldSkip(itemPos)) continue;
            // shouldSkip has already run on the raw position, so the y compared with the screen
            // height is the unscaled one. Only dataV2 positions go through
            // SkeletonConfig.scaleList; style positions in addStyledViews are used as given.
            SkeletonConfig.scaleList(itemPos);
            // The whole entry serves as the style description, supplying props, id and layout.ps
            // to SkeletonItem.
            SkeletonItem skeletonItem = new SkeletonItem(itemPos, skeletonInfo, jsonElement, listener);
            // 根据tag创建对应的控件
            View view = SkeletonViewRenderer.createItemView(rlSkeletonList.getContext(), skeletonItem,
                    JsonUtils.getInt(JsonUtils.getMember(jsonElement, "tag"), -1));
            if (view != null) rlSkeletonList.addView(view);
        }
    }

    // 开关打开时使用ShimmerView添加骨架屏并返回true
    private static boolean renderSkeletonView(RelativeLayout rlSkeletonList, List<ArrayList<Integer>> listPos,
                                              JsonElement skeletonInfo) {
        Object[] objArr = {rlSkeletonList, listPos, skeletonInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4a2681ac8e02cb754e1648a02c0c9a3e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4a2681ac8e02cb754e1648a02c0c9a3e");
        }
        // With the switch off nothing is added, and false tells renderSkeleton to take the
        // per-item path.
        if (!HornConfig.isShimmerEnabled()) return false;
        // 使用ShimmerView替代原流程
        ShimmerView shimmerView = new ShimmerView(rlSkeletonList.getContext(),
                AnimationUtil.parseColorOrDefault(
                        JsonUtils.getString(JsonUtils.getMember(
                                JsonUtils.getMember(skeletonInfo, "conf"),
                                "c"), ""), SkeletonConstants.DEFAULT_COLOR),
                JsonUtils.getBoolean(JsonUtils.getMember(skeletonInfo, "hideStatusBar"), false));

        // Starts empty, so a missing or non-object style still passes a non-null map to setData.
        HashMap<Integer, StyleContentInfo> dataMap = new HashMap<>();
        JsonElement data = JsonUtils.getMember(skeletonInfo, "style");
        if (data != null && data.isJsonObject()) {
            try {
                // Here the style entries are read as StyleContentInfo rather than as raw JSON,
                // with integer keys matching positions in listPos.
                dataMap = (HashMap<Integer, StyleContentInfo>) JsonUtils.fromJsonElement(data, new TypeToken<HashMap<Integer, StyleContentInfo>>() {}.getType());
                // 颜色为空时删除对应位置的矩形框,否则替换为解析后的颜色
                if (dataMap != null) {
                    List<Integer> removedIndexes = new ArrayList<>();
                    for (Map.Entry<Integer, StyleContentInfo> entry: dataMap.entrySet()) {
                        // An empty color removes the rectangle at that index. The indexes are
                        // collected first and removed from the highest down, so each one refers
                        // to the original position in listPos.
                        if (TextUtils.isEmpty(entry.getValue().getColor())) {
                            if (entry.getKey() instanceof Integer)
                                removedIndexes.add(entry.getKey());
                        } else {
                            entry.getValue().setParsedColor(AnimationUtil.parseColorOrDefault(entry.getValue().getColor(), SkeletonConstants.DEFAULT_COLOR));
                        }
                    }
                    Collections.sort(removedIndexes, Collections.reverseOrder());
                    for (int index : removedIndexes) {
                        // index is a primitive int, so List.remove(int) removes by position, not
                        // by value, and keys outside listPos are ignored. The removal changes the
                        // caller's listPos list itself.
                        if (index >= 0 && index < listPos.size()) listPos.remove(index);
                    }
                }
            } catch (Exception e) {
                // On any exception the message is logged, and whatever dataMap holds at that point
                // is still handed to the ShimmerView.
                Logger2.log(e.getMessage());
            }
        }

        shimmerView.setData(listPos, dataMap);
        rlSkeletonList.addView(shimmerView);
        return true;
    }

    // 特殊情况下不需要添加骨架屏矩形框
    private static boolean shouldSkip(ArrayList<Integer> itemPos) {
        Object[] objArr = {itemPos};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ad5f8392059e9a9066571ed06e6ecece", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ad5f8392059e9a9066571ed06e6ecece");
        }
        // A position needs exactly five values, and index 1 is y. With a 2340 px screen, a y of
        // 2400 is skipped while a y of 2340 is still drawn.
        if (itemPos == null || itemPos.size() != 5) return true; // 位置信息不完整,不进行骨架屏添加
        //y值大于屏幕高度,不添加
        return itemPos.get(1) > ScreenUtils.getScreenHeightPx();
    }

    // 根据tag值添加显示的控件
    private static View createItemView (Context context, SkeletonItem skeletonItem, int tag) {
        Object[] objArr = {context, skeletonItem, new Integer(tag)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "735e80cb46eef5b51eee17725da9a32e", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "735e80cb46eef5b51eee17725da9a32e");
        }
        // Callers pass -1 when an item has no tag, so untagged items get the same
        // RoundedBackgroundView as tag 1. Tags 2 and 3 give RotatingTextView and RemoteImageView,
        // and any other tag returns null, so the caller adds nothing.
        switch (tag) {
            case -1:
            case 1:
                return new RoundedBackgroundView(context, skeletonItem);
            case 2:
                return new RotatingTextView(context, skeletonItem);
            case 3:
                return new RemoteImageView(context, skeletonItem);
        }
        return null;
    }

    /**
     * Per-item values passed to the view that createItemView creates. The item context is the
     * whole skeleton JSON, and the style description is the item's own JSON.
     */
    public static class SkeletonItem {
        public static ChangeQuickRedirect quickRedirect;

        public int type;
        public int confValue;
        public ArrayList<Integer> bounds;
        public ModuleStateCache.ModuleInfo listener;
        public Map<String, JsonElement> props;
        public String itemId;
        public int statusBarOffset;

        public SkeletonItem(ArrayList<Integer> bounds, JsonElement itemContext, JsonElement styleDescription,
                     ModuleStateCache.ModuleInfo listener) {
            Object[] objArr = {bounds, itemContext, styleDescription, listener};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "68e7b24265584448f4a2a29e79bc534b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "68e7b24265584448f4a2a29e79bc534b");
                return;
            }
            // 类型与颜色配置
            this.type = JsonUtils.getInt(JsonUtils.getMember(itemContext, "type"), 1);
            this.confValue = AnimationUtil.parseColorOrDefault(
                    JsonUtils.getString(
                            JsonUtils.getMember(
                                    JsonUtils.getMember(itemContext, "conf"),
                                    "c"), ""), SkeletonConstants.DEFAULT_COLOR);

            this.bounds = bounds;
            this.listener = listener;

            // 转换成map内容的组件属性
            this.props = JsonUtils.toMap(styleDescription);
            this.itemId = JsonUtils.getString(JsonUtils.getMember(styleDescription, "id"), "");
            // 状态栏配置
            statusBarOffset = statusBarHeight(JsonUtils.getBoolean(JsonUtils.getMember(itemContext, "hideStatusBar"), false));
        }

        //设置RelativeLayout的margin值,初步定位
        public void applyLayout(View itemView) {
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8592ce5e1b51640ee70d9e12fff5efb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8592ce5e1b51640ee70d9e12fff5efb");
                return;
            }
            // bounds is read as x, y, width and height at indexes 0 to 3. x and y are set as
            // absolute view coordinates, with y moved down by statusBarOffset.
            itemView.setX(bounds.get(0));
            itemView.setY(bounds.get(1) + statusBarOffset); //偏移量
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            bounds.get(2), bounds.get(3));

            Map<String, JsonElement> layoutProps = JsonUtils.toMap(
                    JsonUtils.getMember(props.get("layout"), "ps"));
            // Without layout.ps, or with a mode other than 1, the absolute x and y from bounds
            // stand.
            if (layoutProps.size() <= 0) {
                itemView.setLayoutParams(params);
                return;
            }

            int mode = JsonUtils.getInt(layoutProps.get("mode"), -1);
            if (mode != 1) {
                itemView.setLayoutParams(params);
                return;
            }

            // In mode 1, ct chooses centering. 0 centers both ways and clears x and y, and 2
            // centers vertically and clears y; both return at once. 1 centers horizontally, clears
            // x and then goes on to the top and bottom rules below, as does any other ct value.
            switch (JsonUtils.getInt(layoutProps.get("ct"), -1)) {
                case 0:
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    itemView.setX(0);
                    itemView.setY(0);
                    itemView.setLayoutParams(params);
                    return;
                case 1:
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    itemView.setX(0);
                    break;
                case 2:
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    itemView.setY(0);
                    itemView.setLayoutParams(params);
                    return;
            }

            // A bottom offset wins over a top one. The chosen value is scaled with scaleToScreen
            // into a margin, and y is cleared so the rule, not the bounds, sets the vertical
            // place. Example: bounds [20, 300, 100, 40] with ps {mode 1, ct 1, b 16} gives a 100
            // by 40 view, centered horizontally at the parent's bottom with bottomMargin
            // scaleToScreen(16).
            int T = JsonUtils.getInt(layoutProps.get("t"), -1);
            int B = JsonUtils.getInt(layoutProps.get("b"), -1);
            if (B != -1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = SkeletonConfig.scaleToScreen(B);
                itemView.setY(0);
            } else if (T != -1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = SkeletonConfig.scaleToScreen(T);
                itemView.setY(0);
            }
            itemView.setLayoutParams(params);
        }

        private int statusBarHeight(boolean hide) {
            Object[] objArr = {new Byte(hide ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9205dcc2366935fa281b32300df2d6a7", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9205dcc2366935fa281b32300df2d6a7");
            }
            // Returns the status-bar height when hide is true and 0 otherwise.
            return hide ? ScreenUtils.getStatusBarHeight() : 0;
        }
    }

}
