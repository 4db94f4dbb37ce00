/*
 * Describes a scroll-type cell to the dynamic module and carries scroll activity from native code
 * to JS as events tagged with this view's id. fillProps builds the cell's property map. The five
 * scroll callbacks each accept an untyped payload and forward it only when it is ScrollMetrics.
 * The two dispatch methods send ready-made JSON payloads unchanged.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.cellitems.scroll;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.dianping.gcmrnmodule.wrapperviews.events.ScrollDataEvent;
import com.dianping.gcmrnmodule.wrapperviews.events.ScrollEventFactory;
import com.dianping.gcmrnmodule.wrapperviews.events.ScrollNotifyEvent;
import com.dianping.gcmrnmodule.wrapperviews.items.cellitems.CellItem;
import com.dianping.shield.dynamic.utils.DMConstant;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.scroll.ScrollEventType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScrollCell extends CellItem {

    public ScrollCell(ReactContext context) {
        super(context);
    }

    @Override
    public void fillProps(Map<String, Object> tempMap) {
        super.fillProps(tempMap);
        // Type and view kind are stored as enum ordinals, not names, so the reader of this map
        // must decode them by the same enum order.
        tempMap.put("type", DMConstant.DynamicModuleCellType.DynamicModuleCellTypeScroll.ordinal());
        tempMap.put("viewType", DMConstant.DynamicModuleViewType.MRNView.ordinal());
        // Starts "data" as an empty map so that it exists even with no wrappers. It is set after
        // super.fillProps, so it replaces any "data" the parent put there.
        tempMap.put("data", new HashMap<>());
        // Wrappers write into the same map last, so any key they set, including "type" or "data",
        // overrides the values above.
        for (BaseWrapperView baseWrapperView: wrappers) {
            baseWrapperView.fillProps(tempMap);
        }
    }

    //native -> js
    public void dispatchScrollEvent(JSONObject data) {
        sendEvent(new ScrollDataEvent(getId(), data));
    }
    public void dispatchNotifyEvent(JSONObject data){
        sendEvent(new ScrollNotifyEvent(getId(),data));
    }

    //scroll开始拖动
    public void onBeginDrag(Object present) {
        // Payloads that are not ScrollMetrics are dropped without an event. Null fails instanceof
        // too, so a null payload is also ignored.
        if (present instanceof com.dianping.shield.component.entity.ScrollMetrics) {
            dispatchEvent((com.dianping.shield.component.entity.ScrollMetrics) present, ScrollEventType.BEGIN_DRAG);
        }
    }

    //scroll结束拖动
    public void onEndDrag(Object present) {
        if (present instanceof com.dianping.shield.component.entity.ScrollMetrics) {
            dispatchEvent((com.dianping.shield.component.entity.ScrollMetrics) present, ScrollEventType.END_DRAG);
        }
    }

    public void onScroll(Object present) {
        if (present instanceof com.dianping.shield.component.entity.ScrollMetrics) {
            dispatchEvent((com.dianping.shield.component.entity.ScrollMetrics) present, ScrollEventType.SCROLL);
        }
    }

    //惯性滑动开始
    public void onMomentumBegin(Object present) {
        if (present instanceof com.dianping.shield.component.entity.ScrollMetrics) {
            dispatchEvent((com.dianping.shield.component.entity.ScrollMetrics) present, ScrollEventType.MOMENTUM_BEGIN);
        }
    }

    //惯性滑动结束
    public void onMomentumEnd(Object present) {
        if (present instanceof com.dianping.shield.component.entity.ScrollMetrics) {
            dispatchEvent((com.dianping.shield.component.entity.ScrollMetrics) present, ScrollEventType.MOMENTUM_END);
        }
    }

    private void dispatchEvent(com.dianping.shield.component.entity.ScrollMetrics metrics, ScrollEventType scrollEventType) {
        // The event type picks which scroll event the factory builds. getId() routes it to this
        // view on the JS side.
        sendEvent(ScrollEventFactory.EventBuilder.build(getId(), metrics, scrollEventType));
    }


}
