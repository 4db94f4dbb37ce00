/*
 * Tracks activity navigation for metrics. Create and start callbacks append page names to a
 * bounded history list. Create and destroy callbacks keep a list of open pages, each keyed by page
 * name plus instance hash, which getOpenPagePath renders newest first. A page name is the
 * mrn_component query parameter for a MallMrnActivity that has one, otherwise the class simple
 * name. Start times are set from outside, and durations are measured against
 * System.currentTimeMillis. All state is held in static, unsynchronized lists and fields, and the
 * lifecycle hooks are annotated @MainThread.
 */
package com.meituan.retail.elephant.initimpl.metrics;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.meituan.retail.android.mrn.fragment.MallMrnActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.LinkedList;

public class AppPageInfo {
    /**
     * Every method first passes its arguments to PatchProxy.isSupport with this field; when that
     * returns true, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page names from oldest to newest. recordPage caps it at 1000 entries, or 9999 when
     * InitDelegateHub reports debug.
     */
    private static final LinkedList<String> pageHistory = new LinkedList<>();
    /**
     * Holds "name@hashCode" keys in creation order; a key stays here until the matching
     * onActivityDestroy removes it.
     */
    private static final LinkedList<String> openPages = new LinkedList<>();
    /**
     * Epoch milliseconds from setPageStartTime; while it is still 0, getPageDuration returns the
     * whole current time value.
     */
    private static long pageStartTime = 0;
    private static long sessionStartTime = 0;

    @MainThread
    public static void onActivityCreate(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "");
            return;
        }
        if (activity == null) {
            return;
        }
        String pageName = getPageName(activity);
        // ignoreIfSame is false, so every creation is recorded: opening two instances of the same
        // page in a row adds two entries.
        recordPage(pageName, false);
        // The hash suffix tells apart live instances of the same page, so each destroy removes
        // only its own entry.
        pushOpenPage(pageName + "@" + activity.hashCode());
        Logger2.info("AppPageInfo", "onCreate: " + pageName);
    }

    @MainThread
    public static void onActivityStart(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "");
            return;
        }
        if (activity == null) {
            return;
        }
        String pageName = getPageName(activity);
        // Only a page that differs from the last entry is appended. Returning from B to A appends
        // A, but the start that follows A's own create adds nothing, because create already
        // appended A.
        recordPage(pageName, true);
        Logger2.info("AppPageInfo", "onStart: " + pageName);
    }

    @MainThread
    public static void onActivityDestroy(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "");
            return;
        }
        if (activity == null) {
            return;
        }
        String pageName = getPageName(activity);
        // The key is rebuilt rather than stored, so it only matches if getPageName returns for
        // this instance what it returned in onActivityCreate.
        removeOpenPage(getPageName(activity) + "@" + activity.hashCode());
        Logger2.info("AppPageInfo", "onDestroy: " + pageName);
    }

    private static void pushOpenPage(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName}, null, changeQuickRedirect, true, "");
            return;
        }
        // Empty names are dropped, which means getOpenPagePath never meets an empty entry.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        openPages.add(pageName);
    }

    private static void removeOpenPage(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName}, null, changeQuickRedirect, true, "");
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (openPages.size() == 0) {
            return;
        }
        // LinkedList.remove(Object) drops the first equal entry; an unknown key leaves the list
        // unchanged.
        openPages.remove(pageName);
    }

    private static String getPageName(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "");
        }
        // The intent and its data are null-checked before the URI is read. A data URI such as
        // "...?mrn_component=cart" yields "cart"; when the parameter is absent or empty, the class
        // simple name is used.
        if ((activity instanceof MallMrnActivity) && activity.getIntent() != null && activity.getIntent().getData() != null) {
            String key = "mrn_component";
            String mrnComponent = activity.getIntent().getData().getQueryParameter(key);
            if (!TextUtils.isEmpty(mrnComponent)) {
                return "" + mrnComponent;
            }
        }
        return activity.getClass().getSimpleName();
    }

    @MainThread
    private static void recordPage(String pageName, boolean ignoreIfSame) {
        if (PatchProxy.isSupport(new Object[]{pageName, new Byte(ignoreIfSame ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName, new Byte(ignoreIfSame ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "");
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        int recentSize = pageHistory.size();
        // Skipped only when the caller asks for it and the newest entry has the same name.
        if (ignoreIfSame && recentSize > 0 && TextUtils.equals(pageName, pageHistory.getLast())) {
            return;
        }
        // The oldest entry is removed before the append, so the size settles at the limit. In a
        // release build at 1000 entries, one is removed and one is added, leaving 1000.
        if (recentSize == (InitDelegateHub.getInstance().isDebug() ? 9999 : 1000)) {
            pageHistory.removeFirst();
        }
        pageHistory.add(pageName);
    }

    public static void setPageStartTime(long pageStartTime2) {
        pageStartTime = pageStartTime2;
    }

    public static void setSessionStartTime(long sessionStartTime2) {
        sessionStartTime = sessionStartTime2;
    }

    public static long getPageDuration() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "")).longValue();
        }
        // Elapsed milliseconds since the value given to setPageStartTime, which must also be on
        // the currentTimeMillis clock.
        return System.currentTimeMillis() - pageStartTime;
    }

    public static long getSessionDuration() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "")).longValue();
        }
        // Same calculation as getPageDuration, against the session start value.
        return System.currentTimeMillis() - sessionStartTime;
    }

    /**
     * Walks openPages from newest to oldest and joins the entries with " < ". For example, open
     * keys [Main@1, cart@2] give "cart@2 < Main@1"; no open pages give "".
     */
    public static String getOpenPagePath() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        }
        try {
            int openPageSize = openPages.size();
            if (openPageSize == 0) {
                return "";
            }
            // Initial capacity assumes about 15 characters per entry; the builder grows if entries
            // are longer.
            StringBuilder sb = new StringBuilder(openPageSize * 15);
            Iterator<String> it = openPages.descendingIterator();
            // The size check above guarantees at least one element, so the first next() is called
            // without hasNext.
            sb.append(it.next());
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String pageName = it.next();
                if (!TextUtils.isEmpty(pageName)) {
                    sb.append(" < ");
                    sb.append(pageName);
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            return "";
        }
    }
}
