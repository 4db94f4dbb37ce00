/*
 * Hands out dense integer reuse ids for cell, header and footer views, each kind with its own
 * counter. It also remembers the view type last registered under each reuse key, so an id can be
 * mapped back to its type. Its obtain and recordHoverInfo methods match the
 * SectionItem.CellCallback signatures, so sections building rows can feed it reuse ids and hover
 * configs, which findHoverInfo reads back by the same composite key. The six maps come from the
 * caller and are written in place, so ids persist across calls and are shared with whoever passed
 * the maps in.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;

import com.dianping.agentsdk.framework.CellStatus;
import com.dianping.shield.dynamic.objects.DynamicCellConfig;
import com.dianping.shield.dynamic.utils.DMConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReuseIdManager {

    /**
     * Reuse key to id. Ids are handed out as 0, 1, 2 and so on in first-seen order, because each
     * new id is the map size before insertion.
     */
    public Map<String, Integer> cellReuseIds;
    public Map<String, Integer> headerReuseIds;
    public Map<String, Integer> footerReuseIds;

    /**
     * Reuse key to the view type given by the most recent obtain call for that key.
     */
    public Map<String, Integer> cellTypes;
    public Map<String, Integer> headerTypes;
    public Map<String, Integer> footerTypes;

    public Map<String, SectionItem> cellsByKey;

    public boolean isLoaded;

    public List<SectionItem> sections;

    public DialogItem cellStateHolder;

    /**
     * Hover configs keyed as hoverType_defaultCellType_index, for example BOTTOM_HEADER_0; written
     * by recordHoverInfo and read by findHoverInfo.
     */
    public Map<String, DynamicCellConfig> hoverInfos;

    /**
     * Last non-empty hoverStatusChangedCallBack seen in any recorded hover config; an empty value
     * leaves it unchanged.
     */
    public String hoverStatusCallback;

    public boolean autoStopHover;

    public JSONObject hoverConfig;

    public CellStatus.LoadingStatus loadingStatus;
    public CellStatus.LoadingMoreStatus loadingMoreStatus;

    public PopupDynamicItem hoverManager;

    public LayoutItem topLayout;
    public LayoutItem bottomLayout;
    public LayoutItem scrollLayout;
    public LayoutItem gridLayout;

    public LayoutItem tabLayout;

    public ReuseIdManager(Map<String, Integer> cellReuseIds, Map<String, Integer> headerReuseIds, Map<String, Integer> footerReuseIds, Map<String, Integer> cellTypes, Map<String, Integer> headerTypes, Map<String, Integer> footerTypes) {

        isLoaded = false;

        this.cellReuseIds = cellReuseIds;
        this.headerReuseIds = headerReuseIds;
        this.footerReuseIds = footerReuseIds;
        this.cellTypes = cellTypes;
        this.headerTypes = headerTypes;
        this.footerTypes = footerTypes;
        cellsByKey = new HashMap<>();
        hoverInfos = new HashMap<>();
    }

    /**
     * Resolves the reuse key, then returns the key's existing id or assigns the next one. With an
     * empty reuseIdentifier and identifier "list", the key becomes Android_RI_list. With both
     * empty, the key is Android_RI_AUTO_INCREMENT plus the current map size: with three ids
     * already assigned it is Android_RI_AUTO_INCREMENT3, which gets id 3. Calling again with
     * identifier "list" returns the same id as before.
     */
    public int obtainCellReuseId(String identifier, String reuseIdentifier, int cellType) {
        if (TextUtils.isEmpty(reuseIdentifier)) {
            if (TextUtils.isEmpty(identifier)) {
                reuseIdentifier = "Android_RI_AUTO_INCREMENT" + cellReuseIds.size();
            } else {
                reuseIdentifier = "Android_RI_" + identifier;
            }
        }
        // The type is recorded even for an existing key, so the last caller's type wins for a
        // shared reuse key.
        cellTypes.put(reuseIdentifier, cellType);
        if (cellReuseIds.get(reuseIdentifier) != null) {
            return cellReuseIds.get(reuseIdentifier);
        } else {
            int index = cellReuseIds.size();
            cellReuseIds.put(reuseIdentifier, index);
            return index;
        }
    }

    /**
     * Same scheme as obtainCellReuseId but with a header key prefix and its own counter, so header
     * id 0 and cell id 0 are unrelated.
     */
    public int obtainHeaderReuseId(String identifier, String reuseIdentifier, int cellType) {
        if (TextUtils.isEmpty(reuseIdentifier)) {
            if (TextUtils.isEmpty(identifier)) {
                reuseIdentifier = "Android_Header_RI_AUTO_INCREMENT" + headerReuseIds.size();
            } else {
                reuseIdentifier = "Android_Header_RI_" + identifier;
            }
        }

        headerTypes.put(reuseIdentifier, cellType);

        if (headerReuseIds.get(reuseIdentifier) != null) {
            return headerReuseIds.get(reuseIdentifier);
        } else {
            int index = headerReuseIds.size();
            headerReuseIds.put(reuseIdentifier, index);
            return index;
        }
    }

    /**
     * Footer counterpart of the same scheme, with its own prefix and counter.
     */
    public int obtainFooterReuseId(String identifier, String reuseIdentifier, int cellType) {
        if (TextUtils.isEmpty(reuseIdentifier)) {
            if (TextUtils.isEmpty(identifier)) {
                reuseIdentifier = "Android_Footer_RI_AUTO_INCREMENT" + footerReuseIds.size();
            } else {
                reuseIdentifier = "Android_Footer_RI_" + identifier;
            }
        }
        footerTypes.put(reuseIdentifier, cellType);
        if (footerReuseIds.get(reuseIdentifier) != null) {
            return footerReuseIds.get(reuseIdentifier);
        } else {
            int index = footerReuseIds.size();
            footerReuseIds.put(reuseIdentifier, index);
            return index;
        }
    }

    // looks up the cell type recorded for the given reuse id
    public int findReuseIdByType(int reuseId, DMConstant.DefaultCellType type) {
        // Maps the id back to its reuse key by scanning the matching id map, then reads that key's
        // type from the matching type map. Any type other than HEADER or FOOTER uses the cell
        // maps.
        if (type == DMConstant.DefaultCellType.HEADER) {
            return headerTypes.get(findKeyByValue(headerReuseIds, reuseId));
        } else if (type == DMConstant.DefaultCellType.FOOTER) {
            return footerTypes.get(findKeyByValue(footerReuseIds, reuseId));
        } else {
            return cellTypes.get(findKeyByValue(cellReuseIds, reuseId));
        }
    }

    /**
     * Linear reverse lookup that returns the first key whose id equals value, or null when none
     * does. The Integer is unboxed for the comparison, so equal numbers match, not only identical
     * objects.
     */
    private String findKeyByValue(Map<String, Integer> map, int value) {
        for (String name : map.keySet()) {
            if (value == map.get(name)) {
                return name;
            }
        }
        return null;
    }

    /**
     * Configs without a default cell type or extra data are dropped. Otherwise the config is
     * stored under its composite key, replacing any earlier config with the same key.
     * autoStopHover is overwritten on every call and becomes false when the flag is absent.
     */
    public void recordHoverInfo(DynamicCellConfig config) {
        if (config.defaultCellType == null || config.extraData == null) {
            return;
        }
        hoverInfos.put(config.hoverType.name() + "_" + config.defaultCellType.name() + "_" + config.index, config);
        if (!TextUtils.isEmpty(config.extraData.optString("hoverStatusChangedCallBack"))) {
            hoverStatusCallback = config.extraData.optString("hoverStatusChangedCallBack");
        }
        autoStopHover = config.extraData.optBoolean("autoStopHover");
    }

    /**
     * position must match the index the config was stored with. SectionItem stores the reuse id
     * there, so this lookup is by reuse id, not by row.
     */
    public DynamicCellConfig findHoverInfo(DMConstant.HoverType hoverType, int position, DMConstant.DefaultCellType defaultCellType) {
        return hoverInfos.get(hoverType.name() + "_" + defaultCellType.name() + "_" + position);
    }

    /**
     * Rebinds each section's background view; does nothing until sections has been assigned and is
     * non-empty.
     */
    public void refreshSections() {
        if (sections == null || sections.size() == 0) return;

        for (SectionItem section : sections) {
            section.updateBackground();
        }
    }

}
