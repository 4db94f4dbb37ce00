/*
 * Shows a single SimpleDynamicItem inside the hover layout, following the same steps as the item
 * variant. bindItem applies the base style, sets the wrapper margins, binds the model, shows or
 * hides the two lines from the JSON flags, and installs a click handler. Horizontal margins use
 * DisplayUtils.dp2px, and vertical margins use CellTypeHelper.marginToPx. A click sends a payload
 * of row, section, data and context to the model's click listener.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.dynamic.resources.PicassoLayoutIds;
import com.dianping.shield.dynamic.resources.PicassoViewIds;
import com.dianping.shield.dynamic.items.SimpleDynamicItem;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HoverSectionView extends DMBaseMarginView {

    private DMWrapperView wrapperView;

    public HoverSectionView(Context context) {
        this(context,null);
    }

    public HoverSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, PicassoLayoutIds.pm_picasso_hover_view,this);
        wrapperView = findViewById(PicassoViewIds.wrapper_picasso_view);
    }

    public void bindItem(final SimpleDynamicItem cell){
        super.applyStyle(cell);
        // The wrapper's layout params must be LinearLayout params for this cast; the margins are
        // set directly on that existing object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wrapperView.getLayoutParams();
        params.setMargins(
                DisplayUtils.dp2px(getContext(),cell.getLeftMargin()),
                CellTypeHelper.marginToPx(getContext(),cell.getTopMargin()),
                DisplayUtils.dp2px(getContext(),cell.getRightMargin()),
                CellTypeHelper.marginToPx(getContext(),cell.getBottomMargin()));
        wrapperView.bindModel(holoAgent, cell.getItem());
        View topLineView = findViewById(PicassoViewIds.top_line);
        // Shown only when showTopLine is true; a null JSON or missing key hides it, so each bind
        // overwrites the visibility from the last cell.
        if (cell.getJsonData() != null && cell.getJsonData().optBoolean("showTopLine")) {
            topLineView.setVisibility(View.VISIBLE);
        } else {
            topLineView.setVisibility(View.GONE);
        }
        View bottomLineView = findViewById(PicassoViewIds.bottom_line);
        if (cell.getJsonData() != null && cell.getJsonData().optBoolean("showBottomLine")) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
        // Each bind installs a new handler bound to the current cell.
        wrapperView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CellModel clickedModel = cell.getItem();
                JSONObject modelJsonData = clickedModel.jsonData;
                JSONObject contentJsonData = new JSONObject();
                try {
                    contentJsonData.put("row", rowIndex);
                    contentJsonData.put("section", sectionIndex);
                    // An empty object stands in for missing data or a null context, so both keys
                    // are always present in the payload.
                    contentJsonData.put("data", modelJsonData.has("data") ? modelJsonData.opt("data") : new JSONObject());
                    contentJsonData.put("context", clickedModel.context != null ? clickedModel.context : new JSONObject());
                } catch (JSONException e) {
                }
                cell.getItem().clickListener.onClick(cell, clickedModel, contentJsonData);
            }
        });
        // Clipping is turned off on the wrapper as the last step of binding.
        DynamicUtils.disableClipping(wrapperView);
    }
}
