/*
 * Binds one full-area view, such as a background or mask, to a CellModel and a DMWrapperView.
 * collectChanged parses incoming view-info JSON on first use or when its "data" string changes,
 * and bindViewInfo sizes the model from the fragment's page container. bindView then attaches a
 * click handler, applies margins, binds the wrapper and sends the appear callback once per
 * distinct cacheKey.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;
import android.view.View;

import com.dianping.shield.dynamic.fragments.DynamicFragment;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.dynamic.views.DMWrapperView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewItem implements DynamicCell, Cloneable {
    /**
     * 创建ViewItem的Fragment对象
     */
    private DynamicFragment fragment;
    /**
     * ViewItem对应的ViewInfo
     */
    private CellModel viewInfo;
    public String cacheKey;
    /**
     * cacheKey value at the last appear report in bindView.
     */
    private String renderedKey;

    public ViewItem(DynamicFragment fragment) {
        this.fragment = fragment;
        viewInfo = new CellModel();
    }

    /**
     * A null argument yields an empty list; on the first call the item is bound and always
     * reported.
     */
    public List<DynamicCell> collectChanged(JSONObject viewInfoJson) {
        List<DynamicCell> changedCells = new ArrayList<>();
        if (viewInfoJson == null) {
            return changedCells;
        }
        if (viewInfo.isInitialized()) {
            // The comparison uses the "data" values as strings, so an unchanged string means no
            // rebind and an empty result.
            if (!viewInfo.infoJson.optString("data").equals(viewInfoJson.optString("data"))) {
                bindViewInfo(viewInfoJson);
                changedCells.add(this);
            }
        } else {
            //if the viewInfo is not initialized then add it directly
            bindViewInfo(viewInfoJson);
            changedCells.add(this);
        }
        return changedCells;
    }

    public void bindViewInfo(JSONObject viewInfoJson) {
        viewInfo.parseViewInfo(viewInfoJson);
        viewInfo.width = CellTypeHelper.getViewWidth(com.dianping.util.ViewUtils.px2dip(fragment.getContext(), DynamicUtils.getContainerScreenWidth(fragment.getPageContainer())), viewInfo.infoJson);
        // Height comes from the container cell height in dp; the status bar height is subtracted
        // only when the status bar is not translucent.
        viewInfo.height = CellTypeHelper.getViewHeight(com.dianping.util.ViewUtils.px2dip(fragment.getContext(), DynamicUtils.getContainerCellHeight(fragment.getPageContainer())), viewInfo.infoJson) - (CellTypeHelper.isTranslucentStatusBar(fragment.getContext()) ? 0 : CellTypeHelper.getStatusBarHeight());
    }

    @Override
    public void bindProtocols(ProtocolProvider providers) {
        viewInfo.bindProtocols(providers);
    }

    @Override
    public CellModel getItem() {
        return viewInfo;
    }

    public void bindView(DMWrapperView wrapperView) {
        // A null wrapper, or a wrapper with no content view for this model, leaves everything
        // unbound and sends no appear callback.
        if (wrapperView == null) {
            return;
        }
        if (wrapperView.getContentView(viewInfo) != null) {
            wrapperView.getContentView(viewInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userInfo is built when the click happens, so it carries the most recently
                    // parsed data and context, using empty objects when either is missing.
                    JSONObject data = viewInfo.infoJson;
                    JSONObject userInfo = new JSONObject();
                    try {
                        userInfo.put("data", data.has("data") ? data.opt("data") : new JSONObject());
                        userInfo.put("context", viewInfo.contextInfo != null ? viewInfo.contextInfo : new JSONObject());
                    } catch (JSONException e) {

                    }
                    viewInfo.clickCallback.invoke(ViewItem.this, viewInfo, userInfo);
                }
            });
            wrapperView.setMarginByViewInfo(viewInfo.infoJson);
            wrapperView.bind(fragment, viewInfo);
            // report only when the cache key differs from the last rendered one
            if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(renderedKey) || !cacheKey.equals(renderedKey)) {
                JSONObject currentData = viewInfo.infoJson;
                JSONObject userInfo = new JSONObject();

                try {
                    userInfo.put("data", currentData.has("data") ? currentData.opt("data") : new JSONObject());
                    userInfo.put("context", viewInfo.contextInfo != null ? viewInfo.contextInfo : new JSONObject());
                } catch (JSONException e) {

                }
                viewInfo.appearCallback.invoke(this, viewInfo, userInfo);
                renderedKey = cacheKey;
            }
        }
    }

    @Override
    public Object clone() {
        ViewItem cloneObj = null;
        try {
            // A shallow copy shares fragment with the original, while the CellModel is cloned so
            // the copy can be re-parsed independently.
            cloneObj = (ViewItem) super.clone();

            // 对引用类型添加clone代码
            if (cloneObj.viewInfo != null) {
                cloneObj.viewInfo = (CellModel) viewInfo.clone();
            }
            if (cloneObj.cacheKey != null) {
                cloneObj.cacheKey = cacheKey;
            }

            return cloneObj;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

            return null;
        }
    }
}
