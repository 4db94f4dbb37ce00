/*
 * Drives a popup cell that keeps its own identifier and agent instead of extending the item base.
 * matchItems filters incoming JSON, and applyViewInfo sizes the CellModel from the agent's screen
 * width and content height, so agent must be set before it runs. bindView wires a click callback,
 * builds the show and dismiss animations, shows and fills the wrapper view, and reports an
 * exposure once per identifier. dismissView later hides the same view, either animated or at once,
 * using the dismiss animation that bindView prepared.
 */
package com.dianping.shield.dynamic.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.dynamic.views.DMWrapperView;
import com.dianping.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupDynamicItem implements DynamicCell, Cloneable {

    private CellModel model;
    private Animation showAnimation;
    private Animation dismissAnimation;
    public String identifier;
    public DynamicAgent agent;
    /**
     * Identifier at the last reported exposure, which bindView uses to skip repeat exposures.
     */
    private String lastIdentifier;

    public PopupDynamicItem() {
        this.model = new CellModel();
    }

    public List<DynamicCell> matchItems(JSONObject data) {
        List<DynamicCell> matchingItems = new ArrayList<>();
        // Nothing matches until the model has data, or when the update lacks viewInfo.
        if (this.model.jsonData == null || data.optJSONObject("viewInfo") == null) {
            return matchingItems;
        }

        if (this.model.needsCheck()) {
            // optString renders a nested object as text, so the data is compared as strings, and a
            // difference applies the new viewInfo. Without the check, the item is returned without
            // applying the new viewInfo.
            if (!this.model.jsonData.optString("data").equals(data.optJSONObject("viewInfo").optString("data"))) {
                applyViewInfo(data);
                matchingItems.add(this);
            }
        } else {
            matchingItems.add(this);
        }
        return matchingItems;
    }

    public void applyViewInfo(JSONObject data) {
        JSONObject viewInfo = data.optJSONObject("viewInfo");
        if (viewInfo != null) {
            this.model.updateData(viewInfo);
            final Context context = agent.getContext();
            // Width and height come from the screen width and the content height in dp; the height
            // also loses CellTypeHelper's padding.
            this.model.cellWidth = CellTypeHelper.calcWidth(ScreenUtils.px2dip(context, DynamicUtils.getAgentScreenWidth(agent)), this.model.jsonData);
            this.model.cellHeight = CellTypeHelper.calcHeight(ScreenUtils.px2dip(context, DynamicUtils.getAgentContentHeight(agent)), this.model.jsonData) - CellTypeHelper.getPadding();
        }
    }

    @Override
    public void bindProtocols(ProtocolProvider protocols) {
        this.model.bindProtocols(protocols);
    }

    @Override
    public CellModel getItem() {
        return this.model;
    }

    public void bindView(DMWrapperView wrapperView, boolean needsAnim) {
        if (this.model.jsonData == null || wrapperView == null || wrapperView.getClickView(model) == null) {
            return;
        }
        wrapperView.getClickView(model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is built at click time, so it reflects whatever data the model holds
                // at that moment.
                JSONObject viewInfo = model.jsonData;

                JSONObject postData = new JSONObject();
                try {
                    postData.put("data", viewInfo.has("data") ? viewInfo.opt("data") : new JSONObject());
                    postData.put("context", model.contextData != null ? model.contextData : new JSONObject());
                } catch (JSONException e) {
                }

                model.clickCallback.invoke(PopupDynamicItem.this, model, postData);

            }
        });

        // Animation types are enum constants chosen by ordinal, the first constant when a type is
        // absent.
        setShowAnimation(DMConstant.PopAnimationType.values()[model.jsonData.optInt("showAnimationType")]);
        prepareDismissAnimation(DMConstant.PopAnimationType.values()[model.jsonData.optInt("dismissAnimationType")], wrapperView);
        // The show animation starts only when needsAnim is false; the view becomes visible either
        // way.
        if (showAnimation != null && !needsAnim) {
            wrapperView.startAnimation(showAnimation);
        }
        wrapperView.setVisibility(View.VISIBLE);
        wrapperView.setMarginByViewInfo(model.jsonData);
        wrapperView.updateView(agent, model);
        // A non-empty identifier equal to the last exposed one ends here, so rebinding the same
        // popup does not report again; an empty identifier always reports.
        if(!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(lastIdentifier) && identifier.equals(lastIdentifier)){
            return;
        }

        JSONObject viewInfo = model.jsonData;

        JSONObject postData = new JSONObject();
        try {
            postData.put("data", viewInfo.has("data") ? viewInfo.opt("data") : new JSONObject());
            postData.put("context", model.contextData != null ? model.contextData : new JSONObject());
        } catch (JSONException e) {
        }

        model.exposeCallback.invoke(this,model,postData);
        lastIdentifier = identifier;
    }

    public void dismissView(DMWrapperView wrapperView) {
        // With a dismiss animation, the listener sets GONE when the animation ends; otherwise the
        // view is hidden at once.
        if (this.dismissAnimation != null) {
            wrapperView.startAnimation(dismissAnimation);
        } else {
            wrapperView.setVisibility(View.GONE);
        }
    }

    public void setShowAnimation(DMConstant.PopAnimationType type) {
        this.showAnimation = DynamicUtils.createPopAnimation(true, type);
        if (this.showAnimation != null) {
            // Both the show and the dismiss animation run for 300 ms.
            this.showAnimation.setDuration(300);
        }
    }

    public void prepareDismissAnimation(DMConstant.PopAnimationType type, final DMWrapperView view) {
        this.dismissAnimation = DynamicUtils.createPopAnimation(false, type);
        if (this.dismissAnimation != null) {
            this.dismissAnimation.setDuration(300);
            this.dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the view only if this animation is still the current dismissAnimation,
                    // so an older animation replaced by a later bindView leaves the view alone.
                    if (dismissAnimation == animation && view != null) {
                        view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public DynamicCell findCell(String identifier) {
        // Matches against the identifier field, not against the JSON.
        if (identifier.equals(this.identifier)) {
            return this;
        }
        return null;
    }


    @Override
    public Object clone() {
        try {
            // Only the model gets its own copy; agent, the animations and the strings stay shared
            // with the original. Returns null if cloning fails.
            PopupDynamicItem result = (PopupDynamicItem) super.clone();
            if (result.model != null) {
                result.model = (CellModel) this.model.clone();
            }
            if (result.identifier != null) {
                result.identifier = this.identifier;
            }
            return result;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
