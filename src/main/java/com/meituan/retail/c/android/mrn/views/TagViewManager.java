/*
 * Exposes TagLinearLayout to React Native under the name RETTagView. The tags and styles props
 * arrive as JSON strings. One Gson instance per manager parses them into a sorted StyleTag list
 * and a name-to-Style map, and hands each result to the view. A null or empty string hands null to
 * the view instead. The extra prop's tagPosition string picks a numeric tag style for the layout.
 */
package com.meituan.retail.c.android.mrn.views;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.android.widget.TagLinearLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TagViewManager extends ViewGroupManager<TagLinearLayout> {

    //扩展属性对应的key值
    private static final String EXTRA_KEY_TAG_POSITION = "tagPosition";
    //普通摆放
    private static final String EXTRA_TAG_POSITION_NORMAL = "0";
    //带图片
    private static final String EXTRA_TAG_POSITION_PICTURE = "1";
    //带图片三行
    private static final String EXTRA_TAG_POSITION_PICTURE_THREE_ROW = "2";
    //带图片C3
    private static final String EXTRA_TAG_POSITION_PICTURE_C3 = "3";
    public static ChangeQuickRedirect changeQuickRedirect;
    //GSON 转json为List<StyleTag>所需的Type
    private static final Type TYPE_STYLE_TAG_LIST = new TypeToken<List<StyleTag>>() {
    }.getType();
    //GSON 转json为Map<String, Style>所需的Type
    private static final Type TYPE_STYLE_MAP = new TypeToken<Map<String, Style>>() {
    }.getType();
    /**
     * Created once in the constructor and reused for every tags and styles update.
     */
    @NonNull
    private Gson mGson;

    public TagViewManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9aca63831313eca66047bd6c1680381", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9aca63831313eca66047bd6c1680381");
            return;
        }
        mGson = new Gson();
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript code must require the native component by this exact name.
        return "RETTagView";
    }

    @NonNull
    @Override
    public TagLinearLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "5a205b9351e9bf93dac971a7b49fc148", 4611686018427387904L)) {
            return (TagLinearLayout) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "5a205b9351e9bf93dac971a7b49fc148");
        }
        return new TagLinearLayout(reactContext, true);
    }

    @ReactProp(name = "tags")
    public void setTags(TagLinearLayout view, String tagsJSONString) {
        if (PatchProxy.isSupport(new Object[]{view, tagsJSONString}, this, changeQuickRedirect, false, "6718ede0c6bc2977abbb0db7f1e2d9d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, tagsJSONString}, this, changeQuickRedirect, false, "6718ede0c6bc2977abbb0db7f1e2d9d6");
            return;
        }
        List<StyleTag> tagList = null;
        // For a null or empty string, parsing is skipped and null reaches setTags. Malformed JSON
        // makes Gson throw JsonSyntaxException, and nothing here catches it.
        if (!TextUtils.isEmpty(tagsJSONString)) {
            tagList = mGson.fromJson(tagsJSONString, TYPE_STYLE_TAG_LIST);
        }
        //对标签做排序
        if (!CollectionUtils.isEmpty(tagList)) {
            // Sorting uses StyleTag's natural ordering, so StyleTag must be Comparable.
            // Collections.sort is stable, so equal tags keep their JSON order. The guard skips
            // null or empty lists.
            Collections.sort(tagList);
        }
        view.setTags(tagList);
    }

    @ReactProp(name = "styles")
    public void setStyles(TagLinearLayout view, String stylesJSONString) {
        if (PatchProxy.isSupport(new Object[]{view, stylesJSONString}, this, changeQuickRedirect, false, "3f5c988edb6b07a7173a0a63bf0c83d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, stylesJSONString}, this, changeQuickRedirect, false, "3f5c988edb6b07a7173a0a63bf0c83d3");
            return;
        }
        Map<String, Style> stylesMap = null;
        if (!TextUtils.isEmpty(stylesJSONString)) {
            // Each key of the JSON object becomes a map key. For example, {"hot":{...}} yields one
            // entry keyed "hot" whose value Gson builds as a Style.
            stylesMap = mGson.fromJson(stylesJSONString, TYPE_STYLE_MAP);
        }
        view.setStyleMap(stylesMap);
    }

    @ReactProp(name = "extra")
    public void setExtra(TagLinearLayout view, ReadableMap extraMap) {
        if (PatchProxy.isSupport(new Object[]{view, extraMap}, this, changeQuickRedirect, false, "51611a47a152d6269eac430ca21a47c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, extraMap}, this, changeQuickRedirect, false, "51611a47a152d6269eac430ca21a47c0");
            return;
        }
        // A missing map or a missing tagPosition key returns early, and the view keeps whatever
        // tag style it had before.
        if (extraMap == null) {
            return;
        }
        String tagPosition = extraMap.hasKey(EXTRA_KEY_TAG_POSITION) ? extraMap.getString(EXTRA_KEY_TAG_POSITION) : null;
        if (tagPosition == null) {
            return;
        }
        // String switch with exact, case-sensitive matching. "0" and any unlisted string give
        // style 0, "1" gives 3, "2" gives 5 and "3" gives 4. For example, "7" falls to default and
        // sets 0.
        switch (tagPosition) {
            case EXTRA_TAG_POSITION_NORMAL:
            default:
                view.setTagStyle(0);
                break;
            case EXTRA_TAG_POSITION_PICTURE:
                view.setTagStyle(3);
                break;
            case EXTRA_TAG_POSITION_PICTURE_THREE_ROW:
                view.setTagStyle(5);
                break;
            case EXTRA_TAG_POSITION_PICTURE_C3:
                view.setTagStyle(4);
                break;
        }
    }
}
