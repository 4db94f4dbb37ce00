/*
 * Wraps one dynamic dialog described by item JSON. bindItemInfo parses the "viewInfo" object into
 * a CellModel and sizes it from the screen. show then opens or refreshes a single DMDialog kept on
 * the agent and sends an appear callback once per distinct cacheKey. collectChanged decides
 * whether new item JSON needs a re-render by comparing its "data" value with the stored one. The
 * dialog's tap and dismiss listeners read callback names from itemJson, so agent and itemJson must
 * be set before showDialog runs.
 */
package com.dianping.shield.dynamic.items;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.dynamic.widget.DMDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogItem implements DynamicCell, Cloneable {

    /**
     * Last item JSON given to bindItemInfo; showDialog dereferences it for the animation types,
     * and the listeners read callback names from it, so it must be non-null before the dialog is
     * shown.
     */
    public JSONObject itemJson;
    /**
     * Supplies the Android context and owns the dmDialog field that every showDialog and
     * dismissDialog call reads and replaces.
     */
    public DynamicAgent agent;
    public String cacheKey;
    /**
     * cacheKey value at the time of the last appear report; show compares it with cacheKey so the
     * same content is reported once.
     */
    private String lastKey;
    private CellModel viewInfo;

    public DialogItem() {
        this.viewInfo = new CellModel();
    }

    /**
     * Returns an empty list when "viewInfo" is absent, and otherwise a list holding just this item
     * when it needs rendering.
     */
    public List<DynamicCell> collectChanged(JSONObject itemJson) {
        List<DynamicCell> changedCells = new ArrayList<>();
        if (itemJson.optJSONObject("viewInfo") == null) {
            return changedCells;
        }
        if (viewInfo.isInitialized()) {
            // Both "data" values are compared as strings from optString, so any change inside the
            // data object counts as a change and triggers a rebind.
            if (!viewInfo.infoJson.optString("data").equals(itemJson.optJSONObject("viewInfo").optString("data"))) {
                bindItemInfo(itemJson);
                changedCells.add(this);
            }
        } else {
            // Before the first parse the item is reported as changed, but it is not bound here;
            // bindItemInfo has to run before the model holds data.
            changedCells.add(this);
        }
        return changedCells;
    }

    public void bindItemInfo(JSONObject itemJson) {
        this.itemJson = itemJson;
        JSONObject viewInfoJson = itemJson.optJSONObject("viewInfo");
        if (viewInfoJson != null) {
            viewInfo.parseViewInfo(viewInfoJson);
            // Width and height are derived from the screen width and the visible height, both
            // converted from pixels to dp, together with the parsed view info.
            viewInfo.width = CellTypeHelper.getViewWidth(com.dianping.util.ViewUtils.px2dip(agent.getContext(), com.dianping.util.ViewUtils.getScreenWidth(agent.getContext())), viewInfo.infoJson);
            viewInfo.height = CellTypeHelper.getViewHeight(com.dianping.util.ViewUtils.px2dip(agent.getContext(), DynamicUtils.getVisibleHeight(agent.getContext())), viewInfo.infoJson);
        }

    }

    @Override
    public void bindProtocols(ProtocolProvider providers) {
        viewInfo.bindProtocols(providers);
    }

    @Override
    public CellModel getItem() {
        return viewInfo;
    }

    public void show() {
        showDialog();
        // report only when the cache key differs from the last shown one
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(lastKey) || !cacheKey.equals(lastKey)) {
            JSONObject currentData = viewInfo.infoJson;
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("data", currentData.has("data") ? currentData.opt("data") : new JSONObject());
                userInfo.put("context", viewInfo.contextInfo != null ? viewInfo.contextInfo : new JSONObject());
            } catch (JSONException e) {
            }
            viewInfo.appearCallback.invoke(this, viewInfo, userInfo);
            lastKey = cacheKey;
        }
    }

    public void showDialog() {
        // The dialog is created lazily and reused across calls, so the click listener is attached
        // once per dialog instance.
        if (agent.dmDialog == null) {
            agent.dmDialog = new DMDialog(agent.getContext());
            agent.dmDialog.setDialogClickListener(new DMDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    // The callback name is read when the tap happens, so a later bindItemInfo
                    // changes which method runs without rebuilding the listener.
                    String tapCallBack = null;
                    if (itemJson != null) {
                        tapCallBack = itemJson.optString("tapMaskCallback");
                    }
                    if (!TextUtils.isEmpty(tapCallBack)) {
                        CellModel model = getItem();
                        JSONObject data = model.infoJson;
                        JSONObject userInfo = new JSONObject();
                        try {
                            userInfo.put("data", data.has("data") ? data.opt("data") : new JSONObject());
                            userInfo.put("context", model.contextInfo != null ? model.contextInfo : new JSONObject());
                        } catch (JSONException e) {
                        }
                        agent.callMethod(tapCallBack, userInfo);
                    }
                }
            });
        }
        // optInt gives 0 when the key is missing, which selects the first PopAnimationType; any
        // stored value must be a valid index into values().
        agent.dmDialog.setShowAnimationType(DMConstant.PopAnimationType.values()[itemJson.optInt("showAnimationType")]);
        agent.dmDialog.setDismissAnimationType(DMConstant.PopAnimationType.values()[itemJson.optInt("dismissAnimationType")]);

        // The dismiss listener is attached only when the dialog is not yet showing, so calling
        // this on an open dialog just updates its content.
        if (!agent.dmDialog.isShowing()) {
            agent.dmDialog.show();
            agent.dmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String dismissCallBack = itemJson.optString("dismissCallback");
                    if (!TextUtils.isEmpty(dismissCallBack)) {
                        agent.callMethod(dismissCallBack);
                    }
                }
            });
        }
        // Content is rebound on every call, so showDialog also refreshes an already visible
        // dialog.
        agent.dmDialog.setViewInfo(viewInfo.infoJson);
        agent.dmDialog.bindAgent(agent, viewInfo);
        agent.dmDialog.bindItem(viewInfo, this);
    }

    public void dismissDialog() {
        if (agent.dmDialog != null) {
            agent.dmDialog.dismiss();
            // Clearing the field makes the next showDialog build a new dialog with fresh
            // listeners.
            agent.dmDialog = null;
        }
    }


    /**
     * The argument must be non-null; if this item's own cacheKey is null, the result is null.
     */
    public DynamicCell findByKey(String cacheKey) {
        if (cacheKey.equals(this.cacheKey)) {
            return this;
        }
        return null;
    }

    @Override
    public Object clone() {
        DialogItem cloneObj = null;
        try {
            // super.clone copies fields shallowly, so itemJson and agent are shared with the
            // original while viewInfo gets its own copy; lastKey is copied too, so the clone skips
            // the appear report for the same key.
            cloneObj = (DialogItem) super.clone();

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
