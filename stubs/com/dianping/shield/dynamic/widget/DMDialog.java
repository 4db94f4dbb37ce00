// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.dianping.shield.dynamic.views.DMWrapperView;

import org.json.JSONObject;

/**
 * The dialog a dynamic module shows its popup cell in: the cell's frame fills it, a tap on the
 * frame goes to the click listener, and it comes and goes with the configured animations.
 */
public class DMDialog extends Dialog {
    public interface DialogClickListener {
        void onClick();
    }

    private final DMWrapperView frame;
    private DialogClickListener clickListener;
    private DMConstant.PopAnimationType showAnimationType = DMConstant.PopAnimationType.PopAnimationTypeNone;
    private DMConstant.PopAnimationType dismissAnimationType = DMConstant.PopAnimationType.PopAnimationTypeNone;
    private JSONObject viewInfo;
    private DynamicCell item;

    public DMDialog(Context context) {
        super(context);
        frame = new DMWrapperView(context);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        setContentView(frame);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.clickListener = listener;
    }

    public void setShowAnimationType(DMConstant.PopAnimationType type) {
        this.showAnimationType = type;
    }

    public DMConstant.PopAnimationType getShowAnimationType() {
        return showAnimationType;
    }

    public void setDismissAnimationType(DMConstant.PopAnimationType type) {
        this.dismissAnimationType = type;
    }

    public DMConstant.PopAnimationType getDismissAnimationType() {
        return dismissAnimationType;
    }

    public void setViewInfo(JSONObject viewInfo) {
        this.viewInfo = viewInfo;
        frame.setMarginByViewInfo(viewInfo);
    }

    public JSONObject getViewInfo() {
        return viewInfo;
    }

    public void bindAgent(HoloAgent agent, CellModel model) {
        frame.bindItem(agent, model);
    }

    public void bindItem(CellModel model, DynamicCell item) {
        this.item = item;
    }

    public DynamicCell getItem() {
        return item;
    }

    public DMWrapperView getFrame() {
        return frame;
    }
}
