/*
 * Builds a CSS grid layout from this section's JSON and turns each entry of "viewInfos" into a
 * child view cell sized by the grid's computed frames. updateMargin converts the JSON into a
 * GridConfig: dp values become px, plus column and row templates, named areas and per-item
 * placement. parseCells reads the gridLayout that updateMargin built and reuses child cells by
 * identifier across parses. The first grid item whose frame height is zero becomes an anchor. Its
 * refresh callback feeds the measured height back into the layout and re-sizes the later items,
 * the background cell and the mask cell.
 */
package com.dianping.shield.dynamic.items;

import android.text.TextUtils;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.picassomodule.widget.cssgrid.CSSGridLayout;
import com.dianping.picassomodule.widget.cssgrid.GridConfig;
import com.dianping.picassomodule.widget.cssgrid.GridItemDescription;
import com.dianping.picassomodule.widget.cssgrid.GridItemFrame;
import com.dianping.picassomodule.widget.cssgrid.GridSeperationLineDescription;
import com.dianping.picassomodule.widget.cssgrid.GridTemplateDescription;
import com.dianping.shield.dynamic.objects.CellState;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.Refreshable;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.utils.DynamicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GridCell extends MarginItemSection implements Cloneable{
    /**
     * Rebuilt on every updateMargin; its itemFrames hold px sizes indexed like "viewInfos", read
     * by parseCells and by the anchor's refresh callback.
     */
    public CSSGridLayout gridLayout;
    /**
     * Child cells keyed by their "identifier", kept across parses so an entry with the same
     * identifier reuses its cell unless DynamicUtils.needsRecreate asks for a new one; this code
     * only adds or replaces entries.
     */
    public HashMap<String, ViewInfoItem> cellsByIdentifier;
    /**
     * Optional cells covering the whole grid; each is replaced only when
     * DynamicUtils.createChangedCell returns a new cell, and its height follows the grid's total
     * height on refresh.
     */
    public ViewInfoItem backgroundCell;
    public ViewInfoItem maskCell;
    /**
     * Read from JSON with optInt, so 0 when the key is absent.
     */
    public int gridSelectionStyle;
    public GridCell(HoloAgent a) {
        super(a);
        itemState = new CellState();
        // Lives for the whole section so cached cells survive repeated parseCells calls.
        cellsByIdentifier = new HashMap<>();
    }

    @Override
    public void updateMargin() {
        gridSelectionStyle = jsonInfo.optInt("gridSelectionStyle");

        GridConfig config = new GridConfig();
        // Already in px, since ViewCell converts the same value with px2dp.
        config.width = DynamicUtils.getCellWidth(agent);

        // Height is set only when the key exists; otherwise the GridConfig default stays.
        if(jsonInfo.has("height")){
            config.height = DisplayUtils.dp2px(agent.getContext(),jsonInfo.optInt("height"));
        }
        config.xGap = DisplayUtils.dp2px(agent.getContext(),jsonInfo.optInt("xGap"));
        config.yGap = DisplayUtils.dp2px(agent.getContext(),jsonInfo.optInt("yGap"));
        // The inherited margin getters give dp, so each is converted to px like the gaps.
        config.marginLeft = DisplayUtils.dp2px(agent.getContext(),getLeftMargin());
        config.marginRight = DisplayUtils.dp2px(agent.getContext(),getRightMargin());
        config.marginTop = DisplayUtils.dp2px(agent.getContext(),getTopMargin());
        config.marginBottom = DisplayUtils.dp2px(agent.getContext(),getBottomMargin());

        int colCount = jsonInfo.optInt("colCount");
        // A missing, zero or negative colCount becomes 1, e.g. -2 gives 1; rowCount is passed
        // through unclamped.
        config.colCount = (colCount > 0) ? colCount : 1;
        config.rowCount = jsonInfo.optInt("rowCount");

        // The style number is used as an enum ordinal: absent gives 0, the first constant, and a
        // number outside the enum's range throws ArrayIndexOutOfBoundsException.
        config.separationLine = new GridSeperationLineDescription(jsonInfo.optString("gridSeparatorLineColor"), GridSeperationLineDescription.GridSeperationLineStyle.values()[jsonInfo.optInt("gridSeparatorLineStyle")]);

        //gridItems
        JSONArray viewInfos = jsonInfo.optJSONArray("viewInfos");
        ArrayList<GridItemDescription> gridItemDescriptions = new ArrayList<>();
        // Exactly one description is added per entry, so description i, frame i and viewInfos
        // entry i stay aligned for parseCells.
        if(viewInfos!=null && viewInfos.length()>0){
            for(int i=0;i<viewInfos.length();i++){
                if(!viewInfos.optJSONObject(i).has("gridItemInfo")){
                    // An entry without "gridItemInfo" gets the no-argument description.
                    gridItemDescriptions.add(new GridItemDescription());
                }else {
                    JSONObject gridItemInfo = viewInfos.optJSONObject(i).optJSONObject("gridItemInfo");
                    String gridAreaTag = gridItemInfo.optString("gridAreaTag");
                    JSONObject marginInfo = gridItemInfo.optJSONObject("marginInfo");
                    // Four constructor variants: the tag form only when "gridAreaTag" is
                    // non-empty, margins converted from dp or all zero without "marginInfo"; e.g.
                    // {"rowStart":0,"colSpan":2} with no tag or margins gives (0, -1, 1, 2, 0, 0,
                    // 0, 0).
                    if(TextUtils.isEmpty(gridAreaTag)){
                        if (marginInfo != null) {
                            gridItemDescriptions.add(new GridItemDescription(
                                    gridItemInfo.optInt("rowStart", -1),
                                    gridItemInfo.optInt("colStart", -1),
                                    gridItemInfo.optInt("rowSpan", 1),
                                    gridItemInfo.optInt("colSpan", 1),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("leftMargin")),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("topMargin")),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("rightMargin")),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("bottomMargin"))));
                        } else {
                            gridItemDescriptions.add(new GridItemDescription(
                                    gridItemInfo.optInt("rowStart", -1),
                                    gridItemInfo.optInt("colStart", -1),
                                    gridItemInfo.optInt("rowSpan", 1),
                                    gridItemInfo.optInt("colSpan", 1),
                                    0.0F,
                                    0.0F,
                                    0.0F,
                                    0.0F));
                        }
                    } else {
                        if (marginInfo != null) {
                            gridItemDescriptions.add(new GridItemDescription(
                                    gridItemInfo.optString("gridAreaTag"),
                                    gridItemInfo.optInt("rowStart", -1),
                                    gridItemInfo.optInt("colStart", -1),
                                    gridItemInfo.optInt("rowSpan", 1),
                                    gridItemInfo.optInt("colSpan", 1),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("leftMargin")),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("topMargin")),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("rightMargin")),
                                    DisplayUtils.dp2px(agent.getContext(), marginInfo.optInt("bottomMargin"))));
                        } else {
                            gridItemDescriptions.add(new GridItemDescription(
                                    gridItemInfo.optString("gridAreaTag"),
                                    gridItemInfo.optInt("rowStart", -1),
                                    gridItemInfo.optInt("colStart", -1),
                                    gridItemInfo.optInt("rowSpan", 1),
                                    gridItemInfo.optInt("colSpan", 1),
                                    0.0F,
                                    0.0F,
                                    0.0F,
                                    0.0F));
                        }
                    }
                }
            }
        }
        config.itemDescriptions = gridItemDescriptions;

        //gridColWidths
        ArrayList<GridTemplateDescription> gridColDescriptions = new ArrayList<>();
        JSONArray colArray = jsonInfo.optJSONArray("gridColWidths");
        // Each width string is parsed by suffix: "25%" gives PERCENTAGE 25.0, "1.5fr" gives WEIGHT
        // 1.5, and a bare "80" is dp converted to a PIXEL value; a non-numeric prefix throws
        // NumberFormatException.
        if(colArray != null){
            for(int i=0;i<colArray.length();i++){
                String oneCol = colArray.optString(i);
                if(oneCol.contains("%")){
                    gridColDescriptions.add(new GridTemplateDescription(GridTemplateDescription.GridTemplateStyle.GRID_TEMPLATE_STYLE_PERCENTAGE,Float.valueOf(oneCol.substring(0,oneCol.indexOf("%"))).floatValue()));
                }else if(oneCol.contains("fr")){
                    gridColDescriptions.add(new GridTemplateDescription(GridTemplateDescription.GridTemplateStyle.GRID_TEMPLATE_STYLE_WEIGHT,Float.valueOf(oneCol.substring(0,oneCol.indexOf("fr"))).floatValue()));
                }else {
                    gridColDescriptions.add(new GridTemplateDescription(GridTemplateDescription.GridTemplateStyle.GRID_TEMPLATE_STYLE_PIXEL, DisplayUtils.dp2px(agent.getContext(),Float.valueOf(oneCol).floatValue())));
                }
            }
        }
        config.colTemplates = gridColDescriptions;

        //gridRowHeights
        ArrayList<GridTemplateDescription> gridRowDescriptions = new ArrayList<>();
        JSONArray rowArray = jsonInfo.optJSONArray("gridRowHeights");
        // Row heights use the same suffix rules as column widths.
        if(rowArray != null){
            for(int i=0;i<rowArray.length();i++){
                String oneRow = rowArray.optString(i);
                if(oneRow.contains("%")){
                    gridRowDescriptions.add(new GridTemplateDescription(GridTemplateDescription.GridTemplateStyle.GRID_TEMPLATE_STYLE_PERCENTAGE,Float.valueOf(oneRow.substring(0,oneRow.indexOf("%"))).floatValue()));
                }else if(oneRow.contains("fr")){
                    gridRowDescriptions.add(new GridTemplateDescription(GridTemplateDescription.GridTemplateStyle.GRID_TEMPLATE_STYLE_WEIGHT,Float.valueOf(oneRow.substring(0,oneRow.indexOf("fr"))).floatValue()));
                }else {
                    gridRowDescriptions.add(new GridTemplateDescription(GridTemplateDescription.GridTemplateStyle.GRID_TEMPLATE_STYLE_PIXEL, DisplayUtils.dp2px(agent.getContext(),Float.valueOf(oneRow).floatValue())));
                }
            }
        }
        config.rowTemplates = gridRowDescriptions;

        //gridAreas
        JSONArray gridAreasArray = jsonInfo.optJSONArray("gridAreas");
        if(gridAreasArray!=null && gridAreasArray.length()>0){
            // Rows may have different lengths; an entry that is not an array leaves its row null.
            String[][] cssGridAreas = new String[gridAreasArray.length()][];

            for(int i=0;i<gridAreasArray.length();i++){
                JSONArray areaRow = gridAreasArray.optJSONArray(i);
                if(areaRow!=null){
                    cssGridAreas[i] = new String[areaRow.length()];
                    for(int j=0;j<areaRow.length();j++){
                        cssGridAreas[i][j] = areaRow.optString(j);
                    }
                }
            }

            config.gridAreas = cssGridAreas;
        }

        // Built only after every config field is set; parseCells later reads its itemFrames.
        gridLayout = new CSSGridLayout(config);

        //用第一个view的viewHeight直接设置第一个gridItem的高度
        try {
            // Any missing link (no viewInfos, no first entry, no "data") throws and is swallowed
            // below, leaving the layout's own heights; viewHeight is in dp.
            int viewHeight = viewInfos.optJSONObject(0).optJSONObject("data").optInt("viewHeight");
            if (viewHeight > 0) {
                gridLayout.setItemHeight(0, DisplayUtils.dp2px(agent.getContext(), viewHeight));
            }
        } catch (Exception e) {
            //数据有问题
        }
    }

    @Override
    public CellState getDynamicConfig() {
        return itemState;
    }

    @Override
    public List<DynamicCell> parseCells(JSONObject data) {
        updateData(data);

        List<DynamicCell> cellRefs = new ArrayList<>();
        final JSONArray cnItems = jsonInfo.optJSONArray("viewInfos");
        //the data is parsed into a new cell list, left empty when there are no viewInfos
        cellItems= new ArrayList<>();
        if (cnItems == null || cnItems.length() == 0) {
            return cellRefs;
        }

        GridItemFrame[] gridItems = gridLayout.itemFrames;
        // -1 when every frame already has a height, so no anchor is set up.
        final int freeIndex = findFreeIndex(gridItems);
        for (int index = 0 ; index < cnItems.length() ; index++) {

            ViewInfoItem viewCell = null;

            JSONObject viewInfo = cnItems.optJSONObject(index);
            if (viewInfo == null) {
                continue;
            }

            String identifier = viewInfo.optString("identifier");
            if (!TextUtils.isEmpty(identifier)) {
                viewCell = cellsByIdentifier.get(identifier);
            }

            // Only newly created cells go into cellRefs; reused cells are still resized and listed
            // in cellItems but are not reported back.
            if (DynamicUtils.needsRecreate(viewCell, viewInfo)) {
                viewCell = createCell(viewInfo);
                cellRefs.add(viewCell);
            }

            // Items after the anchor depend on its unknown height, so they are marked for the
            // second compute step and re-sized by its refresh callback.
            if (index > freeIndex && freeIndex != -1) {
                viewCell.getModel().computeStep = DMConstant.VCViewComputeStep.Second;
            }

            // Frame sizes are px; CellTypeHelper.getCellSize converts them into the model's units.
            viewCell.getModel().width = CellTypeHelper.getCellSize(agent.getContext(),gridItems[index].width);
            viewCell.getModel().height = CellTypeHelper.getCellSize(agent.getContext(),gridItems[index].height);
            cellItems.add(viewCell);

            if (!TextUtils.isEmpty(identifier)) {
                cellsByIdentifier.put(identifier, viewCell);
            }

        }

        JSONObject bgViewInfo = jsonInfo.optJSONObject("backgroundViewInfo");

        // A non-null result replaces the stored background cell and is reported; null keeps the
        // previous one.
        ViewInfoItem bgCell = DynamicUtils.createChangedCell(agent, bgViewInfo, backgroundCell);

        if (bgCell != null) {
            backgroundCell = bgCell;
            cellRefs.add(bgCell);
        }

        JSONObject maskViewInfo = jsonInfo.optJSONObject("maskViewInfo");
        // The mask cell follows the same replace-or-keep rule as the background cell.
        ViewInfoItem maskCellItem = DynamicUtils.createChangedCell(agent, maskViewInfo, maskCell);

        if (maskCellItem != null) {
            maskCell = maskCellItem;
            cellRefs.add(maskCellItem);
        }

        // The bound check guards against skipped entries shrinking cellItems below the anchor's
        // index.
        if(freeIndex >= 0 && freeIndex < cellItems.size() ){
            final ViewInfoItem anchorItem = cellItems.get(freeIndex);
            anchorItem.setRefreshable(new Refreshable() {
                @Override
                public void refresh() {
                    // The anchor's measured height, in dp, is converted to px and set on the
                    // layout; frames from the anchor onward are then re-read, and the background
                    // and mask get the new total height back in dp.
                    gridLayout.setItemHeight(freeIndex, DisplayUtils.dp2px(agent.getContext(),anchorItem.getModel().sizeInfo.getHeight()));

                    GridItemFrame[] updateGridItems = gridLayout.itemFrames;
                    for(int index = freeIndex ; index < cnItems.length() ; index++){
                        cellItems.get(index).getModel().height = CellTypeHelper.getCellSize(agent.getContext(),updateGridItems[index].height);
                    }
                    if(backgroundCell != null){
                        backgroundCell.updateHeight(agent, DisplayUtils.px2dp(agent.getContext(),gridLayout.getTotalHeight()));
                    }
                    if(maskCell != null){
                        maskCell.updateHeight(agent, DisplayUtils.px2dp(agent.getContext(),gridLayout.getTotalHeight()));
                    }
                }
            });

            // If the anchor's model already needs an update, its listener is notified now so the
            // refresh path runs.
            if (anchorItem.getModel().needsUpdate()) {
                anchorItem.getModel().layoutListener.notifyChanged();
            }
        }

        return cellRefs;
    }

    // index of the first grid item whose height is not yet known
    private int findFreeIndex(GridItemFrame[] gridItems){
        // e.g. frame heights [120, 0, 0] give 1.
        for(int i = 0;i<gridItems.length;i++){
            if(gridItems[i].height == 0.0F){
                return i;
            }
        }
        return -1;
    }

    private ViewInfoItem createCell(JSONObject viewInfo) {
        // Not cached here; parseCells stores it in cellsByIdentifier when it has an identifier.
        ViewInfoItem item = new ViewInfoItem();
        item.getModel().setViewInfo(viewInfo);

        return item;
    }

    @Override
    public void setSectionRow(int section, int row) {
        // Only the background and mask get section and row here; trackExposure handles the grid
        // itself.
        DynamicUtils.setCellSectionRow(backgroundCell, section, row,agent.getContext());
        DynamicUtils.setCellSectionRow(maskCell, section, row,agent.getContext());
        trackExposure(section, row);
    }

    @Override
    public DynamicCell findCell(String identify) {

        // Search order is grid items, then background, then mask; the first matching identifier
        // wins, else null.
        for (ViewInfoItem item : cellItems) {
            if (identify.equals(item.getModel().viewInfo.optString("identifier"))) {
                return item;
            }
        }

        if (backgroundCell != null) {
            if (identify.equals(backgroundCell.getModel().viewInfo.optString("identifier"))) {
                return backgroundCell;
            }
        }

        if (maskCell != null) {
            if (identify.equals(maskCell.getModel().viewInfo.optString("identifier"))) {
                return maskCell;
            }
        }

        return null;
    }

    @Override
    public Object clone(){
        try{
            // super.clone is shallow, so the layout is cloned and the list and map are copied.
            // Those copies still hold the same child cells; the background and mask are cloned.
            // null is returned if cloning is refused.
            GridCell cloneCellSection = (GridCell)super.clone();
            if(cloneCellSection.gridLayout !=null){
                cloneCellSection.gridLayout = (CSSGridLayout) this.gridLayout.clone();
            }
            if(this.cellItems!=null){
                cloneCellSection.cellItems = (ArrayList<ViewInfoItem>) this.cellItems.clone();
            }
            if(this.cellsByIdentifier!=null){
                cloneCellSection.cellsByIdentifier = (HashMap<String, ViewInfoItem>) this.cellsByIdentifier.clone();
            }
            if (this.backgroundCell != null) {
                cloneCellSection.backgroundCell = (ViewInfoItem) this.backgroundCell.clone();
            }

            if (cloneCellSection.maskCell != null) {
                cloneCellSection.maskCell = (ViewInfoItem) this.maskCell.clone();
            }
            return cloneCellSection;
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return null;
    }
}
