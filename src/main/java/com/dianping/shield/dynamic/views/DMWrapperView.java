package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.fragments.DynamicFragment;
import com.dianping.shield.dynamic.objects.CellModel;

import org.json.JSONObject;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The frame a dynamic cell's views are shown in: it keeps the view shown for each cell model, and
 * whether its parent may clip it.
 */
public class DMWrapperView extends FrameLayout {
    private final Map<CellModel, View> cellViews = new IdentityHashMap<>();
    private boolean canClip = true;
    private DynamicFragment fragment;
    private CellModel boundModel;

    public DMWrapperView(Context context) {
        this(context, null);
    }

    public DMWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows view for model in this frame, in place of the view it showed before. */
    public void setCellView(CellModel model, View view) {
        View old = cellViews.put(model, view);
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view);
        }
    }

    /** The view shown for model, or null when it has none here. */
    public View getCellView(CellModel model) {
        return cellViews.get(model);
    }

    public boolean canClip() {
        return canClip;
    }

    public void setCanClip(boolean canClip) {
        this.canClip = canClip;
    }

    /** The view that shows model's content: the view shown for it. */
    public View getContentView(CellModel model) {
        return getCellView(model);
    }

    /** Takes the margins of the view info's "marginInfo" (dp) as this frame's layout margins. */
    public void setMarginByViewInfo(JSONObject viewInfo) {
        JSONObject margin = viewInfo == null ? null : viewInfo.optJSONObject("marginInfo");
        if (margin == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) getLayoutParams()
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float density = getResources().getDisplayMetrics().density;
        params.setMargins(Math.round(margin.optInt("leftMargin") * density), Math.round(margin.optInt("topMargin") * density),
                Math.round(margin.optInt("rightMargin") * density), Math.round(margin.optInt("bottomMargin") * density));
        setLayoutParams(params);
    }

    /** Shows model of fragment's page in this frame; the model's view is painted from then on. */
    public void bind(DynamicFragment fragment, CellModel model) {
        this.fragment = fragment;
        this.boundModel = model;
        if (model != null) {
            model.initialized = true;
        }
    }

    public CellModel getBoundModel() {
        return boundModel;
    }

    /** The view a tap on model's content goes to: the view shown for it. */
    public View getClickView(CellModel model) {
        return getCellView(model);
    }

    /** Shows model of agent's module in this frame; the model's view is painted from then on. */
    public void bindItem(HoloAgent agent, CellModel model) {
        bind(null, model);
    }

    public void bindModel(HoloAgent agent, CellModel model) {
        bindItem(agent, model);
    }

    /** Shows model's new state in this frame. */
    public void updateView(HoloAgent agent, CellModel model) {
        bindItem(agent, model);
    }
}
