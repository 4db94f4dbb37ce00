/*
 * Holds the analytics settings for one View and turns them into EventInfo objects, one cached per
 * EventType. initFromAttributes fills cid, view bid, click bid, title and an expose block id from
 * the layout's styled attributes, falling back to a generated page key when no block id is given.
 * getEventInfo fills the cached event only where its fields are still empty, while buildEventInfo
 * wipes the cached event with resetEventInfo and then applies a caller's map, so the two share and
 * overwrite the same instance.
 */
package com.valritor.judas;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.valritor.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.c.android.controls.ControlsResources.ControlsStyleable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ViewDotter implements GAViewDotter {
    // Robust hot-patch hook
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Each event type maps to at most one EventInfo, reused on every call, so callers receive the
     * live cached object rather than a fresh one.
     */
    private Map<EventType, EventInfo> eventInfos;
    private String bid;
    /**
     * Returned by getBid for CLICK; the bid field above is returned for VIEW.
     */
    private String clickBid;
    private String cid;
    private String title;
    private boolean exposed;
    private String exposeBlockId;
    private String pageInfoKey;
    private View view;

    public ViewDotter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "4451add7a8d843132512a68d9f208a6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "4451add7a8d843132512a68d9f208a6d");
            return;
        }
        // Sized for the two event types getBid handles, CLICK and VIEW.
        this.eventInfos = new HashMap(2);
        this.bid = null;
        this.clickBid = null;
        this.cid = null;
        this.title = null;
        this.exposed = false;
        this.pageInfoKey = null;
        this.view = view;
    }

    public String getCid() {
        return this.cid;
    }

    public String getBid(EventType eventType) {
        if (PatchProxy.isSupport(new Object[]{eventType}, this, patchRedirect, false, "22ccaed7abc48e2c9daa6116e2bca1c7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{eventType}, this, patchRedirect, false, "22ccaed7abc48e2c9daa6116e2bca1c7");
        }
        // Any type other than CLICK or VIEW gets null, so its event receives no default bid.
        if (eventType == EventType.CLICK) {
            return this.clickBid;
        }
        if (eventType == EventType.VIEW) {
            return this.bid;
        }
        return null;
    }

    @Override
    public EventInfo getEventInfo(EventType eventType) {
        if (PatchProxy.isSupport(new Object[]{eventType}, this, patchRedirect, false, "819da38ba8a4c26dd5678335e246edcd", 4611686018427387904L)) {
            return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType}, this, patchRedirect, false, "819da38ba8a4c26dd5678335e246edcd");
        }
        // May be the instance buildEventInfo filled earlier; its values survive because only empty
        // fields are defaulted below.
        EventInfo eventInfo = this.eventInfos.get(eventType);
        if (eventInfo == null) {
            eventInfo = new EventInfo();
            this.eventInfos.put(eventType, eventInfo);
        }
        // Ensures the label map exists before the title check below reads it.
        if (eventInfo.val_lab == null) {
            eventInfo.val_lab = new HashMap();
        }
        // Only a null or empty bid is replaced: a bid of "b_x" set earlier stays, while "" becomes
        // the view's bid for this type.
        if (TextUtils.isEmpty(eventInfo.val_bid)) {
            eventInfo.val_bid = getBid(eventType);
        }
        if (TextUtils.isEmpty(eventInfo.val_cid)) {
            eventInfo.val_cid = this.cid;
        }
        // An existing title label wins; the view's title is added only when it is set and
        // non-empty.
        if (eventInfo.val_lab.get("title") == null && !TextUtils.isEmpty(this.title)) {
            eventInfo.val_lab.put("title", this.title);
        }
        // Marks the event as automatic on every call, even if a caller or resetEventInfo set it to
        // 0.
        eventInfo.isAuto = 1;
        return eventInfo;
    }

    @Override
    public EventInfo buildEventInfo(EventType eventType, Map<String, Object> map, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{eventType, map, new Long(timestamp)}, this, patchRedirect, false, "b2134c4f811b4ae8b618a7c63d745d91", 4611686018427387904L)) {
            return (EventInfo) PatchProxy.accessDispatch(new Object[]{eventType, map, new Long(timestamp)}, this, patchRedirect, false, "b2134c4f811b4ae8b618a7c63d745d91");
        }
        // Unlike getEventInfo, no defaults from cid, bid or title are applied here; the result
        // carries only what the map supplies.
        EventInfo eventInfo = this.eventInfos.get(eventType);
        if (eventInfo == null) {
            eventInfo = new EventInfo();
            eventInfo.val_lab = new HashMap();
            this.eventInfos.put(eventType, eventInfo);
        } else {
            // Reset runs before the labels are applied, so fields from the previous event do not
            // carry over into this one.
            resetEventInfo(eventInfo);
        }
        // With a null map the event is returned fully reset, with empty labels.
        if (map != null) {
            applyLabels(eventInfo, map);
        }
        return eventInfo;
    }

    @Override
    public String getExposeBlockId() {
        return this.exposeBlockId;
    }

    public void setExposeBlockId(String exposeBlockId) {
        this.exposeBlockId = exposeBlockId;
    }

    @Override
    public boolean isExposed() {
        return this.exposed;
    }

    // Moves "cid" and "bid" out of the map into the event, the rest becomes its labels
    private void applyLabels(EventInfo eventInfo, @NonNull Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{eventInfo, map}, this, patchRedirect, false, "50db57ed540bd9ea901b82936683f667", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo, map}, this, patchRedirect, false, "50db57ed540bd9ea901b82936683f667");
            return;
        }
        // remove changes the caller's map, so afterwards it no longer holds "cid" or "bid", and a
        // non-String value under those keys is dropped. Example: {cid:"c1", bid:7, pos:2} gives
        // val_cid "c1", leaves val_bid as it was (null after a reset) and labels {pos:2}.
        Object cidValue = map.remove("cid");
        if (cidValue instanceof String) {
            eventInfo.val_cid = (String) cidValue;
        }
        Object bidValue = map.remove("bid");
        if (bidValue instanceof String) {
            eventInfo.val_bid = (String) bidValue;
        }
        // The caller's map itself becomes the label map, not a copy, so later changes to it show
        // up in the event.
        eventInfo.val_lab = map;
    }

    public void initFromAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "1dd2d9bf16a91491e1a55bff88c51001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "1dd2d9bf16a91491e1a55bff88c51001");
            return;
        }
        if (attributeSet != null) {
            // All five values come from one styled set; getString returns null for any attribute
            // the layout does not set.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ControlsStyleable.maicai_base_judas);
            this.cid = typedArray.getString(ControlsStyleable.maicai_base_judas_maicai_base_cid);
            this.bid = typedArray.getString(ControlsStyleable.maicai_base_judas_maicai_base_bid);
            this.clickBid = typedArray.getString(ControlsStyleable.maicai_base_judas_maicai_base_clickBid);
            this.title = typedArray.getString(ControlsStyleable.maicai_base_judas_maicai_base_title);
            this.exposeBlockId = typedArray.getString(ControlsStyleable.maicai_base_judas_maicai_base_expose_block_id);
            // recycle must come after the last read; the TypedArray cannot be used afterwards.
            typedArray.recycle();
        }
        // Covers both a null attribute set and a layout that gives no block id.
        if (this.exposeBlockId == null) {
            this.exposeBlockId = AppUtil.generatePageInfoKey(context);
        }
    }

    // Clears a cached event so it can be reused
    private void resetEventInfo(EventInfo eventInfo) {
        if (PatchProxy.isSupport(new Object[]{eventInfo}, this, patchRedirect, false, "3d2ff7bb81a62b5a590f71d175d5df8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo}, this, patchRedirect, false, "3d2ff7bb81a62b5a590f71d175d5df8c");
            return;
        }
        // Fields are cleared one by one so the same instance is kept, and its label and tag
        // collections are emptied in place rather than replaced.
        eventInfo.nm = null;
        eventInfo.level = null;
        eventInfo.val_cid = null;
        eventInfo.val_ref = null;
        eventInfo.val_val = null;
        eventInfo.val_act = null;
        if (eventInfo.val_lab != null) {
            eventInfo.val_lab.clear();
        }
        eventInfo.val_bid = null;
        eventInfo.element_id = null;
        eventInfo.index = null;
        eventInfo.event_type = null;
        eventInfo.req_id = null;
        eventInfo.refer_req_id = null;
        // isAuto drops to 0 here; only getEventInfo sets it back to 1.
        eventInfo.isAuto = 0;
        eventInfo.nt = 0;
        eventInfo.val_act = null;
        if (eventInfo.tag != null) {
            eventInfo.tag.clear();
        }
        eventInfo.tm = 0L;
        eventInfo.lat = null;
        eventInfo.lng = null;
        eventInfo.report_num = 0;
        eventInfo.tagName = null;
        eventInfo.seq = null;
        eventInfo.sf = null;
    }
}
