/*
 * Base for dynamic containers that keep their layout JSON, margins, size and a CellState.
 * updateData stores the JSON, extracts marginInfo and calls the subclass's updateMargin, so the
 * margin getters reflect the latest data. Top and bottom margins come only from marginInfo; left
 * and right fall back to agent-derived margins when the JSON sets autoMargin. checkData matches
 * incoming items by identifier, trackExposure forwards exposure events, and getParentContainer
 * hands back a clone of the item.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.objects.CellState;
import com.dianping.shield.dynamic.protocols.DynamicContainer;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.utils.DynamicUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DynamicItemBase implements DynamicContainer, Cloneable {

    protected CellState itemState;

    protected int width;

    protected int height;

    protected HoloAgent agent;

    protected JSONObject jsonInfo;

    protected JSONObject marginInfo;

    public DynamicItemBase(HoloAgent agent) {
        this.agent = agent;
        itemState = new CellState();
    }

    public int getTopMargin() {
        if (marginInfo != null && marginInfo.has("topMargin")) {
            return marginInfo.optInt("topMargin");
        } else {
            return 0;
        }
    }

    public int getBottomMargin() {
        if (marginInfo != null && marginInfo.has("bottomMargin")) {
            return marginInfo.optInt("bottomMargin");
        } else {
            return 0;
        }
    }

    /**
     * An explicit marginInfo value wins, even zero; otherwise autoMargin picks the agent's left
     * margin. jsonInfo must already be set by updateData, as it is read without a null check.
     */
    public int getLeftMargin() {
        int margin = 0;
        if (marginInfo != null && marginInfo.has("leftMargin")) {
            margin = marginInfo.optInt("leftMargin");
        } else if (jsonInfo.optBoolean("autoMargin")) {
            margin = DynamicUtils.getLeftCellMargin(agent);
        }
        return margin;
    }

    public int getRightMargin() {
        int margin = 0;
        if (marginInfo != null && marginInfo.has("rightMargin")) {
            margin = marginInfo.optInt("rightMargin");
        } else if (jsonInfo.optBoolean("autoMargin")) {
            margin = DynamicUtils.getRightCellMargin(agent);
        }
        return margin;
    }

    /**
     * Example: leftMargin 12 in marginInfo, no rightMargin and autoMargin false gives 12 + 0 = 12.
     */
    public int getHorizontalMargin() {
        return getLeftMargin() + getRightMargin();
    }

    public abstract void updateMargin();

    @Override
    public JSONObject getJsonData() {
        return jsonInfo;
    }

    @Override
    public void updateData(JSONObject jsonObject) {
        // marginInfo is refreshed before updateMargin runs so the subclass sees the new values; a
        // null argument throws when marginInfo is read.
        this.jsonInfo = jsonObject;
        marginInfo = jsonInfo.optJSONObject("marginInfo");
        updateMargin();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean checkData(JSONObject currentItem) {
        // An empty identifier never matches, so two items both lacking identifiers compare as
        // different; "a" against a stored "a" is true.
        String identifier = currentItem.optString("identifier");
        if (TextUtils.isEmpty(identifier)) {
            return false;
        }
        if (identifier.equals(jsonInfo.optString("identifier"))) {
            return true;
        } else {
            return false;
        }
    }

    public void trackExposure(int section, int row) {
        JSONObject params = new JSONObject();
        try {
            params.put("row", row);
            params.put("section", section);
        } catch (JSONException ignored) {
        }
        // Reads getJsonData() before the jsonInfo null check below; an item whose data is not yet
        // bound has no exposure callback.
        JSONObject data = getJsonData();
        String moduleKey = data != null ? data.optString("exposeCallback") : null;
        // The exposure callback runs only through agents that implement NativeMethodCaller, with
        // params holding row and section.
        if (!TextUtils.isEmpty(moduleKey) && agent instanceof NativeMethodCaller) {
            ((NativeMethodCaller) agent).callMethod(moduleKey, params);
        }
        if (jsonInfo != null) {
            // viewMgeInfo is reported against the host fragment's activity.
            DynamicUtils.reportModelView(jsonInfo.optJSONObject("viewMgeInfo"), agent.getHostFragment().getActivity());
        }
    }

    @Override
    public void setSectionRow(int section, int row) {

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DynamicItemBase dynamicItemBase;
        dynamicItemBase = (DynamicItemBase) super.clone();
        dynamicItemBase.itemState = (CellState) this.itemState.clone();
        return dynamicItemBase;
    }

    @Override
    public DynamicContainer getParentContainer() {
        DynamicContainer dynamicContainer = null;
        try {
            dynamicContainer = (DynamicContainer) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return dynamicContainer;
    }
}
