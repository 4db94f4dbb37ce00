/*
 * Builds analytics events and writes them to the "pay" statistics channel. reportPageEvent records
 * a page view and keeps it in lastEventInfo. Events built later by buildEventInfo copy that page's
 * id, business info and referrer, so a page view should be reported before the interactions on
 * that page. Page-close, pay and tech-log events fill their own fields, and pay events get a HIGH
 * or NORMAL level from an A/B test group. ParamMap and TechLogBuilder assemble label maps and drop
 * empty entries, and a static trans id is kept for TechLogBuilder.addTransId.
 */
package com.meituan.android.paycommon.lib.analyse;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paycommon.lib.abtest.AbTestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class AnalyseUtils {
    /**
     * Robust hot-patch hook; when a patch claims a static method here, the guard forwards the call
     * with a null receiver and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by setTransId and read by getTransId and TechLogBuilder.addTransId; it stays null
     * until it is first set.
     */
    private static String transId;
    /**
     * Most recent page view sent by reportPageEvent. It is the referrer source for the next page
     * view and the context source for buildEventInfo, and stays null until the first page view.
     */
    private static EventInfo lastEventInfo;

    @MTPaySuppressFBWarnings("LI_LAZY_INIT_STATIC")
    public static void reportPageEvent(final String val_cid, final Map<String, Object> val_val) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val_cid, val_val}, null, changeQuickRedirect, true, 10987)) {
            PatchProxy.accessDispatchVoid(new Object[]{val_cid, val_val}, null, changeQuickRedirect, true, 10987);
            return;
        }
        final EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MPT;
        eventInfo.val_cid = val_cid;
        // The previous page's cid becomes this page's referrer; going from page A to page B gives
        // B the val_ref "A". The first page view, or one after a page with an empty cid, has no
        // referrer.
        if (lastEventInfo != null) {
            String lastPage = lastEventInfo.val_cid;
            if (!TextUtils.isEmpty(lastPage)) {
                eventInfo.val_ref = lastPage;
            }
        }
        eventInfo.val_val = buildBusinessInfo(val_val);
        Statistics.getChannel("pay").writeEvent(eventInfo);
        // Stored only after writing, so the referrer read above is always the page before this
        // one.
        lastEventInfo = eventInfo;
    }

    public static void reportEvent(final String val_bid, final String val_act, final Map<String, Object> val_lab) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val_bid, val_act, val_lab}, null, changeQuickRedirect, true, 10988)) {
            PatchProxy.accessDispatchVoid(new Object[]{val_bid, val_act, val_lab}, null, changeQuickRedirect, true, 10988);
            return;
        }
        final EventInfo eventInfo = buildEventInfo(val_bid, val_act, val_lab);
        Statistics.getChannel("pay").writeEvent(eventInfo);
    }

    public static void logEvent(String bid, String act, Map<String, Object> lab, EventType eventType, String index) {
        reportEventWithType(bid, act, lab, eventType, index);
    }

    public static void reportEvent(String bid, String act, Map<String, Object> lab, EventType eventType, String index) {
        reportEventWithType(bid, act, lab, eventType, index);
    }

    @MTPaySuppressFBWarnings("SF_SWITCH_NO_DEFAULT")
    public static void reportEventWithType(final String val_bid, final String val_act, final Map<String, Object> val_lab, EventType eventType, String index) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val_bid, val_act, val_lab, eventType, index}, null, changeQuickRedirect, true, 10989)) {
            PatchProxy.accessDispatchVoid(new Object[]{val_bid, val_act, val_lab, eventType, index}, null, changeQuickRedirect, true, 10989);
            return;
        }
        final EventInfo eventInfo = buildEventInfo(val_bid, val_act, val_lab);
        // A null type leaves event_type unset; each of the three enum values maps to its lowercase
        // name.
        if (eventType != null) {
            switch (eventType) {
                case CLICK:
                    eventInfo.event_type = "click";
                    break;
                case VIEW:
                    eventInfo.event_type = "view";
                    break;
                case SLIDE:
                    eventInfo.event_type = "slide";
                    break;
            }
        }
        // An empty or null index leaves the field unset.
        if (!TextUtils.isEmpty(index)) {
            eventInfo.index = index;
        }
        Statistics.getChannel("pay").writeEvent(eventInfo);
    }

    public static EventInfo buildEventInfo(final String val_bid, final String val_act, final Map<String, Object> val_lab) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val_bid, val_act, val_lab}, null, changeQuickRedirect, true, 10990)) {
            return (EventInfo) PatchProxy.accessDispatch(new Object[]{val_bid, val_act, val_lab}, null, changeQuickRedirect, true, 10990);
        }
        final EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        if (!TextUtils.isEmpty(val_bid)) {
            eventInfo.val_bid = val_bid;
        }
        // Interaction events take their page context from the last page view: the cid, business
        // params and referrer are copied when present. Before any page view, these fields stay
        // unset.
        if (lastEventInfo != null) {
            String lastPage = lastEventInfo.val_cid;
            if (!TextUtils.isEmpty(lastPage)) {
                eventInfo.val_cid = lastPage;
            }
            BusinessInfo businessInfo = lastEventInfo.val_val;
            if (businessInfo != null) {
                // The same BusinessInfo object is reused, so this event and the last page view
                // share one custom map.
                eventInfo.val_val = businessInfo;
            }
            String ref = lastEventInfo.val_ref;
            if (!TextUtils.isEmpty(ref)) {
                eventInfo.val_ref = ref;
            }

        }
        if (!TextUtils.isEmpty(val_act)) {
            eventInfo.val_act = val_act;
        }
        // An empty label map is treated like null and leaves val_lab unset.
        if (val_lab != null && val_lab.size() > 0) {
            eventInfo.val_lab = val_lab;
        }
        return eventInfo;
    }

    public static void reportPayEvent(final String val_bid, final String reportLogType, final Map<String, Object> val_lab) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val_bid, reportLogType, val_lab}, null, changeQuickRedirect, true, 10991)) {
            PatchProxy.accessDispatchVoid(new Object[]{val_bid, reportLogType, val_lab}, null, changeQuickRedirect, true, 10991);
            return;
        }
        final EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.PAY;
        eventInfo.val_bid = val_bid;
        // The labels are copied into a new map, so later changes to the caller's map do not reach
        // the event. val_lab must be non-null, because HashMap.putAll throws on null.
        eventInfo.val_lab = new HashMap<>();
        eventInfo.val_lab.putAll(val_lab);
        // The event level depends on the A/B check below: HIGH when the type's experiment group is
        // "a", otherwise NORMAL.
        if (isReportLogEnabled(reportLogType)) {
            eventInfo.level = EventLevel.HIGH;
        } else {
            eventInfo.level = EventLevel.NORMAL;
        }
        Statistics.getChannel("pay").writeEvent(eventInfo);
    }

    public static void reportPageClose(final String val_cid, final Map<String, Object> val_val,
                                       final long duration) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val_cid, val_val, duration}, null, changeQuickRedirect, true, 10992)) {
            PatchProxy.accessDispatchVoid(new Object[]{val_cid, val_val, duration}, null, changeQuickRedirect, true, 10992);
            return;
        }
        final EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.val_bid = "b_YSm6P";
        eventInfo.val_cid = val_cid;
        // Unlike reportPageEvent, this leaves lastEventInfo unchanged, so the next interaction
        // events still carry the last page view's context.
        eventInfo.val_val = buildBusinessInfo(val_val);
        eventInfo.val_act = "close";
        Map<String, Object> duration_map = new HashMap<>();
        duration_map.put("duration", String.valueOf(duration));
        eventInfo.val_lab = duration_map;
        Statistics.getChannel("pay").writeEvent(eventInfo);
    }

    public static BusinessInfo buildBusinessInfo(final Map<String, Object> val_val) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{val_val}, null, changeQuickRedirect, true, 10993)) {
            return (BusinessInfo) PatchProxy.accessDispatch(new Object[]{val_val}, null, changeQuickRedirect, true, 10993);
        }
        BusinessInfo businessInfo = new BusinessInfo();
        final Map<String, Object> attrMap = new HashMap<>();
        // A null or empty input gives a BusinessInfo with an empty custom map instead of null;
        // entries are copied, so the caller's map is not shared.
        if (val_val != null && val_val.size() > 0) {
            attrMap.putAll(val_val);
        }
        businessInfo.custom = attrMap; //填充自定义信息内容
        return businessInfo;
    }

    public static class ParamMap {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HashMap<String, Object> params = new HashMap<>();

        public ParamMap put(String key, Object value) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 10980)) {
                return (ParamMap) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 10980);
            }
            // An entry with an empty key or a null value is dropped without error, and returning
            // this lets calls be chained.
            if (!TextUtils.isEmpty(key) && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }
    }

    /**
     * 转为Strig，方便使用，跟对应的int枚举对照起来用
     */
    public enum ReportPriority {
        /**
         * toString gives the numeric level, so NORMAL becomes "3".
         */
        IMMEDIATE(0), URGENT(1), HIGH(2), NORMAL(3);
        public static ChangeQuickRedirect changeQuickRedirect;
        private int level;

        ReportPriority(int level) {
            this.level = level;
        }

        @Override
        public String toString() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10979)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10979);
            }
            return String.valueOf(level);
        }
    }

    /**
     * Every builder starts with a technology_log_version entry; the add methods chain and skip
     * empty values.
     */
    public static class TechLogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        HashMap<String, Object> params = new HashMap<>();

        public TechLogBuilder() {
            params.put("technology_log_version", "3.8.0");
        }

        /**
         * Reads the id from CommonParams, while addTransId reads the one stored in this class.
         * Both write trans_id, so whichever non-empty id is added last wins.
         */
        public TechLogBuilder addLogTransId() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10982)) {
                return (TechLogBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10982);
            }
            String transId = CommonParams.getTransId();
            if (!TextUtils.isEmpty(transId)) {
                params.put("trans_id", transId);
            }
            return this;
        }

        public TechLogBuilder addTransId() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10983)) {
                return (TechLogBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10983);
            }
            final String transId = AnalyseUtils.getTransId();
            if (!TextUtils.isEmpty(transId)) {
                params.put("trans_id", transId);
            }
            return this;
        }

        public TechLogBuilder addParam(String key, String value) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 10984)) {
                return (TechLogBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 10984);
            }
            // A pair is added only when both key and value are non-empty, so null arguments are
            // ignored.
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                params.put(key, value);
            }
            return this;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }
    }

    public enum EventType {
        VIEW, CLICK, SLIDE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 按参数个数依次填充 cid、act、lab、val 并上报，已弃用
     */
    @MTPaySuppressFBWarnings("SF_SWITCH_NO_DEFAULT")
    @Deprecated
    public static void reportMgeEvent(String... args) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, 10994)) {
            PatchProxy.accessDispatchVoid(new Object[]{args}, null, changeQuickRedirect, true, 10994);
            return;
        }
        // Null or empty input sends nothing.
        if (args == null || args.length == 0) {
            return;
        }
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        ParamMap labMap = new ParamMap();
        // Cases fall through, so each length fills its own field and every field below it. Three
        // args (cid, act, lab) set lab, act and cid, with lab wrapped in val_lab; two args set
        // only act and cid and leave val_lab unset. More than four args match no case and fill
        // none of these.
        switch (args.length) {
        case 4:
            labMap.put("val", args[3]);
        case 3:
            labMap.put("lab", args[2]);
            eventInfo.val_lab = labMap.getParams();
        case 2:
            eventInfo.val_act = args[1];
        case 1:
            eventInfo.val_cid = args[0];
        }
        // Set after the switch, so every length, including over four, sends the same bid.
        eventInfo.val_bid = "b_zaxog";
        Statistics.getChannel("pay").writeEvent(eventInfo);
    }

    /**
     * 将string 用下划线分割并拼接
     */
    public static String joinWithUnderscore(String... args) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, 10998)) {
            return (String) PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, 10998);
        }

        // Null or no arguments give an empty string.
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String each : args) {
            // Every element, including the last, is followed by an underscore, so ("pay", "ok")
            // gives "pay_ok_"; a null element is appended as "null".
            sb = sb.append(each).append("_");
        }
        return sb.toString();
    }

    /**
     * 按参数个数依次填充 cid、act、lab、val 并上报技术日志，已弃用
     */
    @MTPaySuppressFBWarnings("SF_SWITCH_NO_DEFAULT")
    @Deprecated
    public static void reportTechLog(String... args) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, 10996)) {
            PatchProxy.accessDispatchVoid(new Object[]{args}, null, changeQuickRedirect, true, 10996);
            return;
        }
        if (args == null || args.length == 0) {
            return;
        }
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.val_bid = "b_zaxog";
        TechLogBuilder builder = new TechLogBuilder();
        // The label map always holds the version and a priority of "3"; lab and val are added only
        // when they are non-empty.
        builder.addParam("priority", ReportPriority.NORMAL.toString());
        // Same fall-through as reportMgeEvent, but here val_lab is set for every length because
        // the builder map is attached after the switch.
        switch (args.length) {
        case 4:
            builder.addParam("val", args[3]);
        case 3:
            builder.addParam("lab", args[2]);
        case 2:
            eventInfo.val_act = args[1];
        case 1:
            eventInfo.val_cid = args[0];
        }
        eventInfo.val_lab = builder.getParams();
        Statistics.getChannel("pay").writeEvent(eventInfo);
    }

    public static String getTransId() {
        return transId;
    }

    public static void setTransId(final String transId) {
        AnalyseUtils.transId = transId;
    }

    public static boolean isReportLogEnabled(String reportLogType) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{reportLogType}, null, changeQuickRedirect, true, 10999)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{reportLogType}, null, changeQuickRedirect, true, 10999);
        } else if ("a".equals(reportLogType)) {
            return TextUtils.equals("a",
                    AbTestManager.getInstance().getGroup("reportlog_critical"));
        } else if ("b".equals(reportLogType)) {
            return TextUtils.equals("a",
                    AbTestManager.getInstance().getGroup("reportlog_noncritical"));
        }
        return false;
    }
}
