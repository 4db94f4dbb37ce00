/*
 * Holds four optional ViewItems: page background, page mask, background and mask. Each is built
 * from its own key in a change JSON. collectItems creates each item the first time its key appears
 * and then asks every existing item, in a fixed order, which ones need rendering.
 */
package com.dianping.shield.dynamic.items;

import com.dianping.shield.dynamic.fragments.DynamicFragment;
import com.dianping.shield.dynamic.protocols.DynamicCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ViewItemGroup {

    /**
     * Dynamic背景以及遮罩Item信息
     */

    public ViewItem pageMaskItem;
    public ViewItem backgroundItem;
    public ViewItem maskItem;
    public ViewItem pageBackgroundItem;

    private DynamicFragment fragment;

    public ViewItemGroup(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    public List<DynamicCell> collectItems(JSONObject changInfo) {
        //处理backgroundItem以及maskItem的信息
        List<DynamicCell> changedItems = new ArrayList<>();

        // Items are created only when their key is present and the item does not yet exist; once
        // created they are kept even if later change JSON omits the key.
        if (changInfo.has("pageBackgroundViewInfo") && pageBackgroundItem == null) {
            pageBackgroundItem = new ViewItem(fragment);
            pageBackgroundItem.bindViewInfo(changInfo.optJSONObject("pageBackgroundViewInfo"));
        }
        if (changInfo.has("pageMaskViewInfo") && pageMaskItem == null) {
            pageMaskItem = new ViewItem(fragment);
            pageMaskItem.bindViewInfo(changInfo.optJSONObject("pageMaskViewInfo"));
        }
        if (changInfo.has("backgroundViewInfo") && backgroundItem == null) {
            backgroundItem = new ViewItem(fragment);
            backgroundItem.bindViewInfo(changInfo.optJSONObject("backgroundViewInfo"));
        }
        if (changInfo.has("maskViewInfo") && maskItem == null) {
            maskItem = new ViewItem(fragment);
            maskItem.bindViewInfo(changInfo.optJSONObject("maskViewInfo"));
        }

        // The result lists page background, page mask, background and mask in that order. When a
        // key is missing, optJSONObject passes null, so that item contributes an empty list.
        if (pageBackgroundItem != null) {
            changedItems.addAll(pageBackgroundItem.collectChanged(changInfo.optJSONObject("pageBackgroundViewInfo")));
        }
        if (pageMaskItem != null) {
            changedItems.addAll(pageMaskItem.collectChanged(changInfo.optJSONObject("pageMaskViewInfo")));
        }
        if (backgroundItem != null) {
            changedItems.addAll(backgroundItem.collectChanged(changInfo.optJSONObject("backgroundViewInfo")));
        }
        if (maskItem != null) {
            changedItems.addAll(maskItem.collectChanged(changInfo.optJSONObject("maskViewInfo")));
        }
        return changedItems;
    }

}
