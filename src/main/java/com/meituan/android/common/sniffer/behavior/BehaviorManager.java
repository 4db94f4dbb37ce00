/*
 * Records user behaviour in memory by listening to the application's activity lifecycle callbacks.
 * Each resume adds a timestamped page-view entry to a bounded page history. It also adds one to an
 * ordered event map keyed by class name and instance hash, and clicks from recordClick land in
 * both. When an activity instance already in the event map resumes again, the events logged after
 * it are dropped and page-return listeners are notified. A started-minus-stopped counter detects
 * foreground and background switches for the foreground listeners, and the lifecycle callbacks are
 * also forwarded to the ActivityEventListener2 list.
 */
package com.meituan.android.common.sniffer.behavior;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.bean.Constants;
import com.meituan.android.common.sniffer.handler.TaskHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BehaviorManager {
    /**
     * 用户行为事件队列
     */
    private PageEventMap pageEventMap;

    /**
     * 用户访问页面历史
     */
    private PageTrack pageTrack;

    /**
     * 当前Activity名称
     */
    private volatile String currentPageName;

    /**
     * Copy-on-write, so each callback loop iterates a snapshot and a concurrent add or remove
     * cannot raise ConcurrentModificationException.
     */
    private List<ActivityEventListener2> activityListeners;

    private List<PageReturnListener> pageReturnListeners;

    /**
     * 最近启动(start)的activity.
     */
    private WeakReference<Activity> resumedActivity;

    private ActivityLifecycleTracker lifecycleTracker;

    /**
     * Notified only when visibleCount crosses zero, from onActivityStarted and onActivityStopped.
     */
    private List<ForegroundListener> foregroundListeners;

    /**
     * Set true when the last started activity stops and false when the first one starts; begins as
     * foreground.
     */
    private boolean inBackground = false;

    public BehaviorManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        activityListeners = new CopyOnWriteArrayList<>();
        pageReturnListeners = new ArrayList<>();
        foregroundListeners = new ArrayList<>();
        pageEventMap = new PageEventMap();
        pageTrack = new PageTrack();
        // Lifecycle tracking runs only when the application context is an Application. Otherwise
        // no callbacks arrive, currentPageName stays null and only clicks reach the history and
        // event map.
        if (context.getApplicationContext() instanceof Application) {
            Application application = (Application) context.getApplicationContext();
            lifecycleTracker = new ActivityLifecycleTracker();
            application.registerActivityLifecycleCallbacks(lifecycleTracker);
        }
    }

    public void addForegroundListener(ForegroundListener foregroundListener) {
        foregroundListeners.add(foregroundListener);
    }

    /**
     * Holds the class name of the activity most recently started, not resumed, and is null before
     * any start; volatile so readers on other threads see the latest write.
     */
    public String getCurrentPageName() {
            return currentPageName;
    }



    /**
     * Returns a copy of the history, oldest first, or null if copying throws.
     */
    public List<String> getPageTrack() {
        try {
            return pageTrack.getPages();
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Values come back in the ArrayMap's own order, not in eventKeys order, as a new list; null if
     * reading throws.
     */
    public List<String> getPageEvents() {
        try {
            return pageEventMap.getEventValues();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only positive ids are recorded. makeClickKey runs three times and reads the clock each time,
     * so for id 42 at 1000 ms all three entries are normally "click#42@1000" but can differ if the
     * clock ticks between calls.
     */
    public void recordClick(int i) {
        if (i>0) {
            String key = String.valueOf(i);
            pageEventMap.putEvent(makeClickKey(key), makeClickKey(key));
            pageTrack.addPage(makeClickKey(key));
        }
    }

    /**
     * Null or empty strings are ignored. Two clicks on the same id within one millisecond give the
     * same key, so the event map keeps one entry while the history keeps both.
     */
    public void recordClick(String s) {
        if (!TextUtils.isEmpty(s)) {
            pageEventMap.putEvent(makeClickKey(s), makeClickKey(s));
            pageTrack.addPage(makeClickKey(s));
        }
    }

    /**
     * For class com.a.Main at 1000 ms this gives "pv#com.a.Main@1000"; the timestamp makes
     * repeated views of one page distinct.
     */
    private String makePvKey(String pageName) {
        return "pv#".concat(pageName).concat("@").concat(String.valueOf(System.currentTimeMillis()));
    }

    private String makeClickKey(String pageName) {
        return "click#".concat(pageName).concat("@").concat(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 存储用户访问页面历史
     */
    public class PageTrack {
        private LinkedList<String> pages = new LinkedList<>();

        private PageTrack() {

        }

        /**
         * Evicts the oldest entry before appending once the size reaches
         * Constants.FULL_PAGE_TRACK_COUNT, keeping the history at that bound.
         */
        public void addPage(String name) {
            if (pages.size() >= Constants.FULL_PAGE_TRACK_COUNT) {
                pages.removeFirst();
            }
            pages.add(name);
        }

        /**
         * A copy, so callers cannot change the history or see later additions.
         */
        public List<String> getPages() {
            return new ArrayList<String>(pages);
        }
    }

    public class PageEventMap {
        private ArrayMap<String, String> eventMap;

        private List<String> eventKeys = new ArrayList<>();

        private PageEventMap() {
            eventMap = new ArrayMap<>();
        }

        /**
         * eventKeys gets a key only on first insertion, so it holds each key once. Re-putting an
         * existing key replaces the value and keeps the key's original position.
         */
        public void putEvent(String key, String value) {
            if (!eventMap.containsKey(key)) {
                eventKeys.add(key);
            }
            eventMap.put(key, value);
        }

        public boolean hasEvent(String key) {
            return eventMap.containsKey(key);
        }

        /**
         * ArrayMap orders keys by hash, not by insertion, so eventKeys keeps insertion order and
         * this index and the removal below follow the order in which events happened.
         */
        public int indexOfEvent(String key) {
            return eventKeys.indexOf(key);
        }

        /**
         * Drops the key at index and every later key from both structures, e.g. keys [A, c1, B,
         * c2] with index 2 leave [A, c1]. The only caller passes an index found after hasEvent
         * succeeded, so it is not -1 there.
         */
        public void removeEventsFrom(int index) {
            // Collected first so neither collection is modified while eventKeys is being walked.
            List<String> keysRemoved = new ArrayList<>();
            for (int i = index; i < eventKeys.size(); i++) {
                keysRemoved.add(eventKeys.get(i));
            }
            eventMap.removeAll(keysRemoved);
            eventKeys.removeAll(keysRemoved);
        }

        public List<String> getEventValues() {
            return new ArrayList<>(eventMap.values());
        }
    }

    public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of activities started but not yet stopped. A change from 0 to 1 means the app
         * came to the foreground, and 1 to 0 means it went to the background.
         */
        int visibleCount = 0;

        private ActivityLifecycleTracker() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            try {
                // The try wraps the whole loop, so a Throwable from one listener skips the
                // listeners after it for this event.
                for (ActivityEventListener2 listener : activityListeners) {
                    listener.onCreated(activity.getComponentName().getClassName(), activity.hashCode(), savedInstanceState);
                }
            } catch (Throwable t) {
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            final String className = activity.getComponentName().getClassName();
            currentPageName = className;
            // Updated before the listeners run, so a listener reading getCurrentPageName sees this
            // activity.
            resumedActivity = new WeakReference<Activity>(activity);
            if(visibleCount==0){
                inBackground = false;
                for(final ForegroundListener listener:foregroundListeners){
                    // Posted through TaskHandler rather than run inline; false tells listeners the
                    // app is now in the foreground.
                    TaskHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                listener.onForegroundChanged(false);
                            }catch(Throwable t){

                            }
                        }
                    });
                }

            }
            visibleCount++;
            try {
                for (ActivityEventListener2 listener : activityListeners) {
                    listener.onStarted(className, activity.hashCode());
                }
            } catch (Throwable t) {
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume adds a page view to the history, even when the event map below is
            // trimmed on a return.
            String clazzName = activity.getComponentName().getClassName();
            /**
             * 添加pv页面到pageTrack
             */
            pageTrack.addPage(makePvKey(clazzName));
            int hashCode = activity.hashCode();
            // Names the activity instance, e.g. "com.a.Main_12345", so two instances of one class
            // are tracked separately.
            final String activityIdentifier = clazzName.concat("_").concat(String.valueOf(hashCode));

            /**
             * 如果自己回到了自己
             */
            if (pageEventMap.hasEvent(activityIdentifier)) {
                int startIndex = pageEventMap.indexOfEvent(activityIdentifier);
                // With events [Main_1, click, Detail_2], Main_1 resuming again removes all three.
                // Main_1 is then re-put with a fresh pv value, leaving only it.
                pageEventMap.removeEventsFrom(startIndex);
                for(final PageReturnListener listener:pageReturnListeners) {
                    TaskHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                listener.onPageReturn();
                            }catch (Throwable e){

                            }
                        }
                    });
                }
            }
            /**
             * 添加pv页面到pageEventMap
             */
            pageEventMap.putEvent(activityIdentifier, makePvKey(clazzName));

            try {
                for (ActivityEventListener2 listener : activityListeners) {
                    listener.onResumed(clazzName, activity.hashCode());
                }
            } catch (Throwable t) {
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                for (ActivityEventListener2 listener : activityListeners) {
                    listener.onPaused(activity.getComponentName().getClassName(), activity.hashCode());
                }
            } catch (Throwable t) {
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decremented before the check so the last stop brings the count to zero; true is
            // posted because the app is now in the background.
            visibleCount--;
            if(visibleCount==0){
                inBackground = true;
                for(final ForegroundListener listener:foregroundListeners){
                    TaskHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                listener.onForegroundChanged(true);
                            }catch(Throwable t){

                            }
                        }
                    });
                }
            }
            try {
                for (ActivityEventListener2 listener : activityListeners) {
                    listener.onStopped(activity.getComponentName().getClassName(), activity.hashCode());
                }
            } catch (Throwable t) {
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            try {
                for (ActivityEventListener2 listener : activityListeners) {
                    listener.onSaveInstanceState(activity.getComponentName().getClassName(), activity.hashCode(), outState);
                }
            } catch (Throwable t) {
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                for (ActivityEventListener2 listener : activityListeners) {
                    // Only listeners hear of the destroy; the instance's key stays in the event
                    // map until a return to an earlier entry trims it.
                    listener.onDestroyed(activity.getComponentName().getClassName(), activity.hashCode());
                }
            } catch (Throwable t) {
            }
        }
    }
}
