/*
 * Builds a grid section from three layers: a background, a mask, and a SuperGridView whose cells
 * are wrapper views built from the cell's viewInfos. bindItem compares the incoming GridCell with
 * the clone kept from the previous bind. It rebinds the background and mask models only when their
 * identity changed, and rebuilds the grid's style, draw info, adapter and click listener only when
 * viewInfos changed. A grid click becomes a JSON payload with index, row, section, data and
 * context, which goes to the item model's click listener. Scroll start and end go to the base view
 * first, then to the grid.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dianping.picassomodule.widget.cssgrid.GridAdapter;
import com.dianping.picassomodule.widget.cssgrid.SuperGridView;
import com.dianping.shield.dynamic.R.PicassoDrawableIds;
import com.dianping.shield.dynamic.R.PicassoLayoutIds;
import com.dianping.shield.dynamic.R.PicassoViewIds;
import com.dianping.shield.dynamic.items.GridCell;
import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.ViewLocationProcessor;
import com.dianping.shield.node.adapter.status.ContainerStatusView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridSectionView extends DMBaseMarginView {

    private SuperGridView gridView;
    private DMWrapperView backgroundView;
    private DMWrapperView maskView;
    /**
     * Clone of the GridCell from the last bindItem call, and the baseline every change check
     * compares against; null until the first bind.
     */
    private GridCell currentItem;


    public GridSectionView(Context context) {
        this(context, null);
    }

    public GridSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the grid layout into this view, which the three lookups below depend on.
        inflate(context, PicassoLayoutIds.pm_picasso_grid_view, this);
        gridView = findViewById(PicassoViewIds.grid);
        backgroundView = findViewById(PicassoViewIds.bg_picasso_view);
        maskView = findViewById(PicassoViewIds.mask_picasso_view);

    }

    public void bindItem(GridCell cell) {
        final GridCell cacheItem = cell;
        // All three change checks must run before currentItem is replaced below, since each
        // compares against the previous bind.
        boolean isViewInfoChanged = isViewInfoChanged(cacheItem);
        boolean isMaskChanged = DynamicUtils.isIdentityChanged(cacheItem.maskCell, currentItem == null ? null : currentItem.maskCell);
        boolean isBackgroundChanged = DynamicUtils.isIdentityChanged(cacheItem.backgroundCell, currentItem == null ? null : currentItem.backgroundCell);
        // Stores a clone of the bound cell as the baseline for the next call.
        currentItem = (GridCell) cell.clone();
        if (cacheItem.backgroundCell != null) {
            // Margins and the click listener are applied on every bind, but the model is rebound
            // only when isIdentityChanged reports a different background.
            backgroundView.setMarginByViewInfo(cacheItem.backgroundCell.getItem().jsonData);
            if (isBackgroundChanged) {
                CellModel model = cacheItem.backgroundCell.getItem();
                backgroundView.bindModel(holoAgent, model);
            }
            DynamicUtils.bindClickListener(backgroundView, cacheItem.backgroundCell);

        }
        if (cacheItem.maskCell != null) {
            // The mask follows the same pattern as the background: margins and click listener
            // always, model only on an identity change.
            maskView.setMarginByViewInfo(cacheItem.maskCell.getItem().jsonData);
            if (isMaskChanged) {
                CellModel model = cacheItem.maskCell.getItem();
                maskView.bindModel(holoAgent, model);
            }
            DynamicUtils.bindClickListener(maskView, cacheItem.maskCell);
        }

        // When viewInfos is unchanged, the existing adapter keeps its cells. Example: a first bind
        // with three viewInfos has no currentItem, so it counts as changed and the grid is built
        // with three cells.
        if (isViewInfoChanged) {
            applyStyle(cacheItem);
            gridView.setGridDrawInfo(cacheItem.gridLayout);
            // The adapter and the click listener both capture this list, so click index i refers
            // to the same item the adapter inflated at position i.
            final List<ViewInfoItem> cellItems = cacheItem.cellItems;
            gridView.setAdapter(new GridAdapter<ViewInfoItem>(cellItems) {
                @Override
                public View getItemView(int i) {

                    ViewInfoItem item = cellItems.get(i);
                    // Inflated against the grid as parent with attachToRoot false, so the grid's
                    // layout params apply while the grid adds the view itself.
                    DMWrapperView view = (DMWrapperView) LayoutInflater.from(GridSectionView.this.getContext()).inflate(PicassoLayoutIds.pm_picasso_view_item, getGridView(GridSectionView.this), false);
                    // selection style 1 shows the table item background
                    if (1 == cacheItem.gridSelectionStyle) {
                        view.setBackground(GridSectionView.this.getContext().getResources().getDrawable(PicassoDrawableIds.pm_table_view_item));
                    }
                    // Per-item margins come from the optional gridItemInfo object in the item's
                    // JSON.
                    view.setMarginByGridItemInfo(item.getItem().jsonData.optJSONObject("gridItemInfo"));
                    view.bindModel(holoAgent, item.getItem());
                    DynamicUtils.setClipDisabled(view, getGridView(GridSectionView.this));
                    return view;
                }
            });
            gridView.setOnItemClickListener(new SuperGridView.OnItemClickListener() {
                @Override
                public void onItemClick(int i, View view) {

                    ViewInfoItem clickItem = cellItems.get(i);
                    CellModel clickedModel = clickItem.getItem();
                    JSONObject modelJsonData = clickedModel.jsonData;
                    JSONObject contentJsonData = new JSONObject();
                    try {

                        // Example: clicking the third cell puts index 2, plus the row and section
                        // indices held by this view.
                        contentJsonData.put("index", i);
                        contentJsonData.put("row", rowIndex);
                        contentJsonData.put("section", sectionIndex);
                        // A missing data key or null context is replaced by an empty object, so
                        // the listener always receives both keys.
                        contentJsonData.put("data", modelJsonData.has("data") ? modelJsonData.opt("data") : new JSONObject());
                        contentJsonData.put("context", clickedModel.context != null ? clickedModel.context : new JSONObject());

                    } catch (JSONException e) {
                    }
                    clickItem.getItem().clickListener.onClick(clickItem, clickedModel, contentJsonData);
                }
            });
        }


    }

    /**
     * An absent or empty viewInfos array counts as unchanged, even on the first bind, unless the
     * grid bound before had items: then the grid is rebuilt empty.
     */
    private boolean isViewInfoChanged(GridCell cacheItem) {
        JSONArray cellItemsArray = cacheItem.getJsonData().optJSONArray("viewInfos");
        JSONArray currentItemsArray = currentItem == null ? null : currentItem.getJsonData().optJSONArray("viewInfos");
        if (cellItemsArray == null || cellItemsArray.length() == 0) return currentItemsArray != null && currentItemsArray.length() > 0;
        // A non-empty array with no previous bind counts as changed; otherwise
        // DynamicUtils.hasChanged compares the old and new arrays.
        if (currentItem == null) return true;
        return DynamicUtils.hasChanged(currentItemsArray, cellItemsArray);
    }


    @Override
    public ContainerStatusView getContainerView() {
        return gridView;
    }

    @Override
    public void setCellList(ArrayList<ViewLocationProcessor<?>> list) {
        gridView.setViewLocationProcessors(list);
    }

    @Override
    public void onScrollStart(@NotNull ScrollDirection direction, @Nullable Object offset) {
        super.onScrollStart(direction, offset);
        // The base view handles the event before the grid receives it; onScrollEnd keeps the same
        // order.
        gridView.onScrollStart(direction, offset);
    }

    @Override
    public void onScrollEnd(@NotNull ScrollDirection direction, @Nullable Object offset) {
        super.onScrollEnd(direction, offset);
        gridView.onScrollEnd(direction, offset);
    }

    /**
     * Static accessor the anonymous adapter uses to pass the grid as inflate parent and clipping
     * target.
     */
    public static SuperGridView getGridView(GridSectionView view) {
        return view.gridView;
    }
}
