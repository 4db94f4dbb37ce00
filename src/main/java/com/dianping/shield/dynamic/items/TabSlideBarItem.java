/*
 * Turns a tab slide bar's JSON config into layout values and tab cells. updateMargin reads
 * jsonInfo into the public fields and falls back to defaults: a tab height of 45, and -1 for a
 * missing slide bar size or selection. It also computes a per-tab width and calls buildCellInfos,
 * which maps each viewInfos entry's anchorIndexPath to its tab index. parseCells builds the cell
 * list: the header, an optional background view, an optional mask view, and one model per
 * viewInfos entry, reusing models by identifier across calls. setSectionRow records the bar's
 * position and replays exposure through exposeItem for every index in exposedIndexes.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.dynamic.objects.AbstractCellModel;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.objects.CellState;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.entity.CellPosition;
import com.dianping.shield.entity.CellType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSlideBarItem extends MarginItemSection implements Cloneable {

    /**
     * Stays true unless the config has tabWidth; adjustCellWidths does nothing while it is false.
     */
    private boolean autoTabWidth = true;  //设置的模块的时候是false

    //自定义属性
    public boolean autoOffset;
    public boolean enableHover;
    public int hoverOffset;
    public String slideBarColor;
    public int slideBarWidth;
    public int slideBarHeight;
    public int xGap;
    public int initialSelectedIndex;
    public int selectIndex;
    public int tabWidth;
    public int tabHeight;
    public int textSize;
    public int selectedTextSize;
    public String titleColor;
    public String selectedTitleColor;
    public List<String> titles;
    public boolean slideBarWrapTitle;
    public DMConstant.FontStyle titleFont;
    public DMConstant.FontStyle selectedTitleFont;

    /**
     * Width given to each newly created tab cell in parseCells: either the configured tabWidth or
     * the available width split evenly between tabs.
     */
    public int tabItemWidth;

    public ArrayList<AbstractCellModel> cellItems2;
    public HashMap<String, AbstractCellModel> cellItemsByIdentifier;
    // key is section followed by row of the anchor, value is the tab index
    public HashMap<String, Integer> anchorIndexes;
    public ViewInfoItem backgroundItem;
    public ViewInfoItem maskItem;
    public ViewInfoItem headerItem = new ViewInfoItem();
    public ArrayList<CellPosition> cellInfos = new ArrayList<>();

    /**
     * Tab indexes whose exposure is reported again through exposeItem each time setSectionRow
     * runs; the shown code only reads this set.
     */
    public Set<Integer> exposedIndexes = new HashSet<>();
    /**
     * Set to true by setSectionRow.
     */
    public boolean positionChanged = false;
    private int currentSection;
    private int currentRow;

    public TabSlideBarItem(HoloAgent agent) {
        super(agent);
        CellState cellState = new CellState();
        itemState = cellState;
        cellItems2 = new ArrayList<AbstractCellModel>();

        titles = new ArrayList<String>();
        cellItemsByIdentifier = new HashMap<String, AbstractCellModel>();
        anchorIndexes = new HashMap<String, Integer>();
    }

    @Override
    public void updateMargin() {
        // Titles come from buttonTitles first, and tabConfigs replaces them when that key is
        // present.
        this.titles = CellTypeHelper.parseTitles(jsonInfo.optJSONArray("buttonTitles"));
        if (jsonInfo.has("tabConfigs")) {
            this.titles = CellTypeHelper.parseTabConfigs(jsonInfo);
        }
        this.textSize = jsonInfo.optInt("textSize");
        this.selectedTextSize = jsonInfo.optInt("selectedTextSize");
        this.slideBarWrapTitle = jsonInfo.optBoolean("slideBarWrapTitle");
        // The integer is used directly as an ordinal of FontStyle, so a missing key gives 0, the
        // first constant, and a number outside the enum throws ArrayIndexOutOfBoundsException.
        this.titleFont = DMConstant.FontStyle.values()[jsonInfo.optInt("titleFont")];
        this.selectedTitleFont = DMConstant.FontStyle.values()[jsonInfo.optInt("selectedTitleFont")];
        this.titleColor = jsonInfo.optString("titleColor");
        this.selectedTitleColor = jsonInfo.optString("selectedTitleColor");
        if (jsonInfo.has("tabHeight")) {
            this.tabHeight = jsonInfo.optInt("tabHeight");
        } else {
            this.tabHeight = 45;
        }
        this.xGap = jsonInfo.optInt("xGap");
        this.slideBarColor = jsonInfo.optString("slideBarColor");

        // -1 marks an unset height; a configured value is converted from dip to px.
        if (!jsonInfo.has("slideBarHeight")) {
            this.slideBarHeight = -1;
        } else {
            this.slideBarHeight = jsonInfo.optInt("slideBarHeight");
            this.slideBarHeight = DisplayUtils.dipToPx(agent.getContext(), this.slideBarHeight);
        }

        // Same rule as the height: -1 when unset, otherwise dip converted to px.
        if (!jsonInfo.has("slideBarWidth")) {
            this.slideBarWidth = -1;
        } else {
            this.slideBarWidth = jsonInfo.optInt("slideBarWidth");
            this.slideBarWidth = DisplayUtils.dipToPx(agent.getContext(), this.slideBarWidth);
        }

        this.initialSelectedIndex = jsonInfo.optInt("initialSelectedIndex");

        // -1 separates "no selectIndex given" from an explicit selection of tab 0.
        if (jsonInfo.has("selectIndex")) {
            this.selectIndex = jsonInfo.optInt("selectIndex");
        } else {
            this.selectIndex = -1;
        }

        this.enableHover = jsonInfo.optBoolean("enableHover");
        this.autoOffset = jsonInfo.optBoolean("autoOffset", false);
        this.hoverOffset = jsonInfo.optInt("hoverOffset");

        // An explicit tabWidth turns off automatic widths, so later adjustCellWidths calls leave
        // the cells alone.
        if (jsonInfo.has("tabWidth")) {
            autoTabWidth = false;
            this.tabWidth = jsonInfo.optInt("tabWidth");
            this.tabItemWidth = this.tabWidth;
        } else {
            if (titles.size() > 0) {
                autoTabWidth = true;
                //自适应宽度，如果是textTitle 等距平分 如果是cell 需要进行调整
                int marginWidth = getHorizontalMargin();
                // Example: margin 30, 4 titles and xGap 10 give 30 + 3 * 10 = 60; with maxWidth
                // 360 the available width is 300, so each tab gets 75. Integer division drops any
                // remainder.
                int xGapTotal = marginWidth + (titles.size() - 1) * xGap;
                int maxWidth = CellTypeHelper.getAvailableWidth(agent.getContext(), DynamicUtils.getCellWidth(this.agent));
                int aviableWidth = maxWidth - xGapTotal;

                int cellWidth = aviableWidth / titles.size();
                this.tabItemWidth = cellWidth;
            } else {
                // With no titles, the viewInfos entries are counted instead; if that array is
                // empty, tabItemWidth keeps its previous value.
                if (jsonInfo.optJSONArray("viewInfos") != null) {
                    autoTabWidth = true;
                    int size = jsonInfo.optJSONArray("viewInfos").length();
                    if (size > 0) {
                        int marginWidth = getHorizontalMargin();
                        int xGapTotal = marginWidth + (size - 1) * xGap;
                        int maxWidth = CellTypeHelper.getAvailableWidth(agent.getContext(), DynamicUtils.getCellWidth(this.agent));
                        int aviableWidth = maxWidth - xGapTotal;
                        int cw = aviableWidth / size;
                        this.tabItemWidth = cw;
                    }
                }
            }
        }

        // The header cell's json is the whole config, which is how findCell matches the header
        // against the top-level identifier.
        this.headerItem.getItem().json = jsonInfo;
        buildCellInfos();
    }

    private void buildCellInfos() {
        // cellInfos is rebuilt on each call, but anchorIndexes is only added to, so keys from
        // earlier configs remain.
        cellInfos = new ArrayList<CellPosition>();
        JSONArray viewInfos = jsonInfo.optJSONArray("viewInfos");
        if (viewInfos != null && viewInfos.length() != 0) {
            for (int i = 0; i < viewInfos.length(); i++) {
                JSONObject jsonObject = viewInfos.optJSONObject(i);
                if (jsonObject != null) {
                    JSONObject anchorIndexPath = jsonObject.optJSONObject("anchorIndexPath");
                    // Entries without anchorIndexPath get no CellPosition, so a position in
                    // cellInfos need not equal the tab index; anchorIndexes keeps the true index
                    // i.
                    if (anchorIndexPath != null) {
                        int section = anchorIndexPath.optInt("section");
                        int row = anchorIndexPath.optInt("row");
                        String key = String.valueOf(section) + row;
                        anchorIndexes.put(key, i);
                        CellType cellType = CellType.NORMAL;
                        // Row -1 means a section header and -2 a footer; a missing row reads as 0
                        // and stays NORMAL.
                        if (row == -1) {
                            cellType = CellType.HEADER;
                        } else if (row == -2) {
                            cellType = CellType.FOOTER;
                        }
                        CellPosition cellPosition = new CellPosition(section, row, cellType);
                        cellInfos.add(cellPosition);
                    }
                }
            }
        }
    }

    /**
     * True only when at least one viewInfos entry carried an anchorIndexPath.
     */
    public boolean initStatusHandlers() {
        if (anchorIndexes.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CellState getDynamicConfig() {
        return itemState;
    }

    @Override
    public List<DynamicCell> parseCells(JSONObject json) {
        List<DynamicCell> list = new ArrayList<DynamicCell>();
        // The header goes first in the returned list, before background, mask and tab cells.
        if (this.headerItem != null) {
            list.add(this.headerItem);
        }
        updateData(json);
        //背景view
        JSONObject jsonObject = jsonInfo.optJSONObject("backgroundViewInfo");
        // obtainItem receives the previous background item; the result replaces the field, and its
        // height is forced to tabHeight.
        ViewInfoItem backgroundCell = DynamicUtils.obtainItem(agent, jsonObject, this.backgroundItem);
        if (backgroundCell != null) {
            this.backgroundItem = backgroundCell;
            backgroundItem.getItem().height = tabHeight;
            list.add(backgroundItem);
        }

        //遮罩view
        JSONObject jsonObject2 = jsonInfo.optJSONObject("maskViewInfo");
        ViewInfoItem cell = DynamicUtils.obtainItem(agent, jsonObject2, this.maskItem);
        if (cell != null) {
            this.maskItem = cell;
            maskItem.getItem().height = tabHeight;
            list.add(maskItem);
        }

        JSONArray jsonArray = jsonInfo.optJSONArray("viewInfos");
        // Returning here skips rebuilding cellItems2, so models from the previous call stay in
        // place.
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }

        cellItems2 = new ArrayList<AbstractCellModel>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject cellJson = jsonArray.optJSONObject(i);
            if (cellJson == null || cellJson.length() == 0) {
                continue;
            }
            String identifier = cellJson.optString("identifier");
            AbstractCellModel cellModel = null;
            if (!TextUtils.isEmpty(identifier)) {
                cellModel = cellItemsByIdentifier.get(identifier);
            }
            // Only newly created models are sized and added to the returned list. A model reused
            // by identifier keeps its old sizes and is left out of the list, but it is still
            // recorded in cellItems2 and cellItems. An entry with an empty identifier always gets
            // a new model.
            if (cellModel == null) {
                cellModel = AbstractCellModel.create(cellJson);
                // The tab width and height are applied to each cell of the new model.
                List<DynamicCell> cells = cellModel.getCells();
                for (DynamicCell tabCell : cells) {
                    tabCell.getItem().width = this.tabItemWidth;
                    tabCell.getItem().height = this.tabHeight;
                }
                list.addAll(cells);
            }
            cellItems2.add(cellModel);
            cellItems.add(cellModel.getCurrentCell());
            if (!TextUtils.isEmpty(identifier)) {
                cellItemsByIdentifier.put(identifier, cellModel);
            }
        }

        return list;
    }

    /**
     * Repeats updateMargin's even split for the given count and applies it to every cell of every
     * model in cellItems2. It does nothing for a count of 0 or less, or when tabWidth was
     * configured, and heights are untouched.
     */
    public void adjustCellWidths(int cellCount) {
        //自适应宽度，如果是textTitle 等距平分 如果是cell 需要进行调整
        if (cellCount > 0 && autoTabWidth) {
            int marginWidth = getHorizontalMargin();
            int xGapTotal = marginWidth + (cellCount - 1) * xGap;
            int maxWidth = CellTypeHelper.getAvailableWidth(agent.getContext(), DynamicUtils.getCellWidth(this.agent));
            int aviableWidth = maxWidth - xGapTotal;

            int cellWidth = aviableWidth / cellCount;
            if (cellItems2 != null) {
                for (AbstractCellModel cellModel : cellItems2) {
                    List<DynamicCell> cells = cellModel.getCells();
                    for (DynamicCell viewInfoItem : cells) {
                        viewInfoItem.getItem().width = cellWidth;
                    }
                }
            }
        }
    }

    @Override
    public DynamicCell findCell(String identifier) {
        // Search order is the tab models first, then background, mask and header; the first match
        // wins. identifier must not be null because equals is called on it.
        for (AbstractCellModel cellModel : cellItems2) {
            DynamicCell cell = cellModel.findCell(identifier);
            if (cell != null) {
                return cell;
            }
        }
        if (this.backgroundItem != null) {
            if (identifier.equals(backgroundItem.getItem().json.optString("identifier"))) {
                return backgroundItem;
            }
        }
        if (this.maskItem != null) {
            if (identifier.equals(maskItem.getItem().json.optString("identifier"))) {
                return maskItem;
            }
        }
        if (this.headerItem != null) {
            if (identifier.equals(headerItem.getItem().json.optString("identifier"))) {
                return headerItem;
            }
        }
        return null;
    }

    @Override
    public Object clone() {
        Object item = null;
        try {
            item = super.clone();
            TabSlideBarItem cell2 = (TabSlideBarItem) item;
            if (cell2.cellItems2 != null && cell2.cellItems2.size() > 0) {
                cell2.cellItems2 = (ArrayList<AbstractCellModel>) cellItems2.clone();
            }
            if (cell2.cellItemsByIdentifier != null && cell2.cellItemsByIdentifier.size() > 0) {
                cell2.cellItemsByIdentifier = (HashMap<String, AbstractCellModel>) cellItemsByIdentifier.clone();
            }
            if (cell2.anchorIndexes != null && cell2.anchorIndexes.size() > 0) {
                cell2.anchorIndexes = (HashMap<String, Integer>) anchorIndexes.clone();
            }
            if (cell2.headerItem != null) {
                cell2.headerItem = (ViewInfoItem) headerItem.clone();
            }
            if (cell2.backgroundItem != null) {
                cell2.backgroundItem = (ViewInfoItem) backgroundItem.clone();
            }
            if (cell2.maskItem != null) {
                cell2.maskItem = (ViewInfoItem) maskItem.clone();
            }

        } catch (CloneNotSupportedException e) {
            // If cloning fails, item stays null and null is returned.
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void setSectionRow(int section, int row) {
        currentSection = section;
        currentRow = row;
        positionChanged = true;
        // Each remembered index is reported again with the new section and row, and the position
        // is then passed on to trackExposure.
        Iterator<Integer> iterator = exposedIndexes.iterator();

        while (iterator.hasNext()) {
            Integer index = (Integer) iterator.next();
            exposeItem(index);
        }
        trackExposure(section, row);
    }

    public void exposeItem(int index) {
        if (cellItems2 != null && cellItems2.size() > 0) {
            // index must be a valid position in cellItems2. The payload has the same shape as the
            // one ViewInfoItem builds: index, row, section, data (an empty object when absent) and
            // context.
            ViewInfoItem currentCell = cellItems2.get(index).getCurrentCell();
            CellModel cell = currentCell.getItem();
            JSONObject jsonObject = cell.json;
            JSONObject info = new JSONObject();
            try {
                info.put("index", index);
                info.put("row", this.currentRow);
                info.put("section", this.currentSection);
                info.put("data", jsonObject.has("data") ? jsonObject.opt("data") : new JSONObject());
                info.put("context", cell.context != null ? cell.context : new JSONObject());
            } catch (JSONException e) {
                ;
            }
            currentCell.getItem().listener.onViewExpose(currentCell, cell, info);
        }
    }

}
