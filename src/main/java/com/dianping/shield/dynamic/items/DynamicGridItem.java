/*
 * Builds a grid section from a JSON description. updateMargin works out the column count, gap and
 * column width. parseCells turns each "viewInfos" entry into a ViewInfoItem, reusing cached items
 * by identifier when DynamicUtils.isDataChanged reports no change, and adds optional background,
 * mask and attach decoration items. A Refreshable on the first grid cell resizes those decorations
 * to its height. Both createView and setViewContext read subViewWidth, the width last computed by
 * updateMargin.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.objects.CellState;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.Refreshable;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicGridItem extends MarginItemSection implements Cloneable {
    public int colCount;
    public int xGap;
    /**
     * Holds items by identifier across parseCells calls, so an unchanged entry keeps the same
     * ViewInfoItem instance.
     */
    public HashMap<String, ViewInfoItem> viewsByIdentifier;
    public int subViewWidth;
    public ViewInfoItem backgroundView;
    public ViewInfoItem maskView;
    public ViewInfoItem attachView;
    public ViewInfoItem agentAttachView;

    private int containerWidth;
    private int containerHeight;
    private List<Integer> spans;

    public DynamicGridItem(HoloAgent holoAgent) {
        super(holoAgent);
        this.itemState = new CellState();
        viewsByIdentifier = new HashMap<>();
    }

    @Override
    public void updateMargin() {
        colCount = jsonInfo.optInt("colCount");
        // A missing, zero or negative colCount falls back to one column, which also keeps the
        // division below from dividing by zero.
        if (colCount <= 0) {
            colCount = 1;
        }
        xGap = jsonInfo.optInt("xGap");
        // Example: with visible width 375, horizontal margin 30, xGap 10 and colCount 3, gap is 30
        // + 10 * 2 = 50 and subViewWidth is (375 - 50) / 3 = 108, because integer division drops
        // the remainder.
        int gap = getHorizontalMargin() + xGap * (colCount - 1);
        subViewWidth = (CellTypeHelper.getVisibleWidth(agent.getContext(), DynamicUtils.getCellWidth(agent)) - gap) / colCount;
    }

    @Override
    public CellState getDynamicConfig() {
        return itemState;
    }

    @Override
    public List<DynamicCell> parseCells(JSONObject data) {
        List<DynamicCell> updateCells = new ArrayList<>();

        updateData(data);

        JSONArray viewInfos = jsonInfo.optJSONArray("viewInfos");
        // A missing or empty list returns an empty result and leaves cellItems and the decoration
        // views as they were.
        if (viewInfos == null || viewInfos.length() == 0) {
            return updateCells;
        } else {
            // A fresh list on each call means entries gone from the JSON drop out of cellItems,
            // while viewsByIdentifier still holds them.
            cellItems = new ArrayList<>();
        }

        for (int i = 0; i < viewInfos.length(); i++) {
            JSONObject viewInfo = viewInfos.optJSONObject(i);

            if (viewInfo != null) {
                String identifier = viewInfo.optString("identifier");
                ViewInfoItem cell = null;
                // Entries without an identifier are never looked up, so isDataChanged is called
                // with a null cell for them.
                if (!TextUtils.isEmpty(identifier))  {
                    cell = viewsByIdentifier.get(identifier);
                }

                // Only new or changed items are added to updateCells; unchanged items go back into
                // cellItems without being reported.
                if (DynamicUtils.isDataChanged(cell, viewInfo)) {
                    cell = createView(viewInfo);
                    updateCells.add(cell);
                }

                cellItems.add(cell);

                if (!TextUtils.isEmpty(identifier)) {
                    viewsByIdentifier.put(identifier, cell);
                }
            }
        }

        JSONObject bgViewInfo = jsonInfo.optJSONObject("backgroundViewInfo");

        // obtainItem is given the current item; a non-null result replaces the field and is
        // reported as updated.
        ViewInfoItem bgView = DynamicUtils.obtainItem(agent, bgViewInfo, backgroundView);

        if (bgView != null) {
            backgroundView = bgView;
            updateCells.add(bgView);
        }

        JSONObject maskViewInfo = jsonInfo.optJSONObject("maskViewInfo");

        ViewInfoItem maskViewItem = DynamicUtils.obtainItem(agent, maskViewInfo, maskView);

        if (maskViewItem != null) {
            maskView = maskViewItem;
            updateCells.add(maskViewItem);
        }

        JSONObject attachViewInfo = jsonInfo.optJSONObject("attachViewInfo");

        ViewInfoItem attachViewItem = DynamicUtils.obtainItem(agent, attachViewInfo, attachView);

        if (attachViewItem != null) {
            attachView = attachViewItem;
            setViewContext(attachViewItem, attachViewInfo, false);
            updateCells.add(attachViewItem);
        }

        // The same attachViewInfo yields a second item only for a DynamicAgent, marked triggered
        // true where the first is false.
        if (agent instanceof DynamicAgent) {
            ViewInfoItem agentAttachViewItem = DynamicUtils.obtainItem(agent, attachViewInfo, agentAttachView);

            if (agentAttachViewItem != null) {
                agentAttachView = agentAttachViewItem;
                setViewContext(agentAttachView, attachViewInfo, true);
                updateCells.add(agentAttachViewItem);
            }
        }

        final ViewInfoItem firstCell = cellItems.get(0);

        // keep the decoration views sized to the first cell's height
        firstCell.bindProtocols(new Refreshable() {
            @Override
            public void refresh() {
                // Background and mask get the full height with margins, while attach views get the
                // grid height alone; for example, height 200 with margins 10 and 12 gives 222 for
                // the background.
                int gridHeight = firstCell.getData().sizeInfo.getHeight();

                int realHeight = gridHeight + getTopMargin() + getBottomMargin();

                if (backgroundView != null) {
                    backgroundView.updateLayoutSize(agent, realHeight);
                }

                if (maskView != null) {
                    maskView.updateLayoutSize(agent, realHeight);
                }

                if (agentAttachView != null) {
                    agentAttachView.updateLayoutSize(agent, gridHeight);
                }

                if (attachView != null) {
                    attachView.updateLayoutSize(agent, gridHeight);
                }
            }
        });

        // A loader is started only when the first cell reports it is not yet loaded.
        if (!firstCell.getData().isLoaded()) {
            firstCell.getData().loader.load();
        }

        return updateCells;
    }

    public void setViewContext(ViewInfoItem subItem, JSONObject subViewInfo, boolean triggered) {
        // The context is copied through its string form, so adding "triggered" and "subViewWidth"
        // leaves the original JSON untouched.
        JSONObject context = subViewInfo.optJSONObject("context");

        try {
            context = context == null ? new JSONObject() : new JSONObject(context.toString());
            context.put("triggered", triggered);
            context.put("subViewWidth", subViewWidth);
        } catch (JSONException e) {

        }

        subItem.getData().context = context;
    }

    private ViewInfoItem createView(JSONObject viewInfo) {
        ViewInfoItem cell = new ViewInfoItem();
        cell.getData().updateData(viewInfo);
        // The width is fixed when the item is created; reused items keep the width from that
        // earlier call.
        cell.getData().width = subViewWidth;
        return cell;
    }

    @Override
    public void setSectionRow(int sectionRow, int maxSpanCount) {
        this.containerWidth = sectionRow;
        this.containerHeight = maxSpanCount;
        spans = new ArrayList<>();
        // Only the background and mask items are reported here; the attach views are not.
        DynamicUtils.reportCellView(backgroundView, sectionRow,  maxSpanCount, agent.getContext());
        DynamicUtils.reportCellView(maskView, sectionRow,  maxSpanCount, agent.getContext());
        trackExposure(sectionRow, maxSpanCount);
    }

    @Override
    public DynamicCell findCell(String cellIdentifier) {
        // Grid cells are checked first, then background, mask, attach and agent attach in that
        // order. The first match wins, and null comes back when nothing matches.
        for (ViewInfoItem cell : cellItems) {

            if (cellIdentifier.equals(cell.getData().jsonInfo.optString("identifier"))) {
                return cell;
            }
        }
        
        if (backgroundView != null && cellIdentifier.equals(backgroundView.getData().jsonInfo.optString("identifier"))) {
            return backgroundView;
        }

        if (maskView != null && cellIdentifier.equals(maskView.getData().jsonInfo.optString("identifier"))) {
            return maskView;
        }

        if (attachView != null && cellIdentifier.equals(attachView.getData().jsonInfo.optString("identifier"))) {
            return attachView;
        }

        if (agentAttachView != null && cellIdentifier.equals(agentAttachView.getData().jsonInfo.optString("identifier"))) {
            return agentAttachView;
        }

        return null;
    }

    @Override
    public Object clone() {
        DynamicGridItem obj = null;
        try {
            // super.clone copies fields shallowly. The list and map are then copied with shared
            // elements, and only the background and mask are cloned, so the attach views stay
            // shared with the original.
            obj = (DynamicGridItem) super.clone();

            if (this.cellItems != null) {
                obj.cellItems = (ArrayList<ViewInfoItem>) this.cellItems.clone();
            }

            if (this.viewsByIdentifier != null) {
                obj.viewsByIdentifier = (HashMap<String, ViewInfoItem>)this.viewsByIdentifier.clone();
            }

            if (obj.backgroundView != null) {
                obj.backgroundView = (ViewInfoItem)this.backgroundView.clone();
            }

            if (obj.maskView != null) {
                obj.maskView = (ViewInfoItem)this.maskView.clone();
            }

        } catch (CloneNotSupportedException e) {
            // On failure the method returns null instead of a partly built copy.
            e.printStackTrace();
            return null;
        }

        return obj;
    }
}
