/*
 * Tracks which activity is on screen, whether the app is in the foreground, and two page trails,
 * by registering one lifecycle listener on the Application when the context yields one. Each
 * activity callback updates shared state (current page, current activity, a started-activity
 * count, the two trails) and then passes the event on to the registered ILifecycle, IGoBack and
 * IBackground listeners. The last two are reached through posts to MainHandler. The active trail
 * keeps one entry per live activity instance plus clicks, and is cut back when an earlier instance
 * resumes; the full trail is a bounded log of every resume and click. Monitors read these trails
 * and the page name when they report.
 */
package com.meituan.android.common.sniffer.behavior;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Reporter;
import com.meituan.android.common.sniffer.bean.Constants;
import com.meituan.android.common.sniffer.handler.MainHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 总线负责监听Activity 生命周期，并向下分发回调
 */
public class AppActiveBus {

    /**
     * Trail entries are built as prefix, raw name, "@" and epoch milliseconds, for example
     * "pv#Home@1234" or "click#3@1234".
     */
    private static final String PV_PREFIX = "pv#";
    private static final String CLICK_PREFIX = "click#";
    private static final String TIME_PREFIX = "@";

    private ActivityLifecycleCallback lifecycleCallback;
    /**
     * Starts false, so the app counts as foreground until the started count first drops back to
     * zero.
     */
    private boolean isBackground = false;
    /**
     * Weak so the bus keeps no activity alive; reads fall back to null once it is collected.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Volatile so a write in onActivityStarted is visible to readers on any thread.
     */
    private volatile String currentPageName;

    /**
     * Copy-on-write so listeners can be added or removed while an event is being dispatched over
     * the list.
     */
    private List<ILifecycle> lifecycleList;
    private List<IGoBack> backList;
    private List<IBackground> backgroundList;
    private ActiveTrackHandler activeTrackHandler;
    private FullTrackHandler fullTrackHandler;



    public AppActiveBus(Context context) {
        init(context);
    }

    private void init(Context context) {
        lifecycleList = new CopyOnWriteArrayList<>();
        backList = new ArrayList<>();
        backgroundList = new ArrayList<>();
        activeTrackHandler = new ActiveTrackHandler();
        fullTrackHandler = new FullTrackHandler();
        // Without an Application context no callback is registered, so page name, foreground state
        // and the resume-driven trail entries are never updated; only clicks reach the trails.
        if (context.getApplicationContext() instanceof Application) {
            Application activityLifecycei = (Application) context.getApplicationContext();
            lifecycleCallback = new ActivityLifecycleCallback();
            activityLifecycei.registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }


    @MainThread
    public Activity getCurrentActivity() {
        // Null if no activity has started yet or the last started one has been collected.
        return currentActivity != null ? currentActivity.get() : null;
    }


    public void registerLifecycleCallback(ILifecycle lifecycle) {
        lifecycleList.add(lifecycle);
    }

    public void unRegisterLifecycleCallback(ILifecycle lifecycle) {
        lifecycleList.remove(lifecycle);
    }

    public void registerGoBackCallback(IGoBack goback) {
        backList.add(goback);
    }

    public void unRegisterGoBackCallback(IGoBack goback) {
        backList.remove(goback);
    }


    public void registerBackgroundCallback(IBackground background) {
        backgroundList.add(background);
    }

    public void unRegisterBackgroundCallback(IBackground background) {
        backgroundList.remove(background);
    }


    public boolean isAppForeground() {
        return !isBackground;
    }

    public boolean isAppBackground() {
        return isBackground;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }


    /**
     * Returns a copy of the bounded full trail, or null if reading it throws, in which case the
     * throwable goes to Reporter.
     */
    public List<String> getFullTrack() {
        List<String> result = null;
        try {
            result = this.fullTrackHandler.getPageTrack();
        } catch (Exception e) {
            Reporter.reportCrash(e);
        }
        return result;
    }


    /**
     * Returns the names in the active trail, or null if reading it throws, in which case the
     * throwable goes to Reporter.
     */
    public List<String> getActivePageTrack() {
        List<String> result = null;
        try {
            result = this.activeTrackHandler.getPageTrack();
        } catch (Exception e) {
            Reporter.reportCrash(e);
        }
        return result;
    }


    /**
     * Only positive positions are recorded; zero and negatives are dropped. Because each click
     * name embeds the current time, a click repeated in a later millisecond becomes a new
     * active-trail entry rather than replacing the old one.
     */
    public void addOnClickEvent(int position) {
        if (position > 0) {
            String key = String.valueOf(position);
            activeTrackHandler.add(getClickName(key), getClickName(key));
            fullTrackHandler.add(getClickName(key));
        }
    }

    /**
     * Same as addOnClickEvent but keyed by a name; null or empty names are ignored.
     */
    public void addOnClickEventName(String name) {
        if (!TextUtils.isEmpty(name)) {
            activeTrackHandler.add(getClickName(name), getClickName(name));
            fullTrackHandler.add(getClickName(name));
        }
    }


    private String getPvName(String raw) {
        return PV_PREFIX
                .concat(raw)
                .concat(TIME_PREFIX)
                .concat(String.valueOf(System.currentTimeMillis()));
    }


    private String getClickName(String raw) {
        return CLICK_PREFIX
                .concat(raw)
                .concat(TIME_PREFIX)
                .concat(String.valueOf(System.currentTimeMillis()));
    }


    /**
     * Holds the active trail. pageTrack maps each key (an activity's class_hash key or a click
     * name) to its timestamped name, and pageKeys records the keys in insertion order so the trail
     * can be cut at a position.
     */
    private class ActiveTrackHandler {

        private ArrayMap<String, String> pageTrack = new ArrayMap<>();

        private List<String> pageKeys = new ArrayList<>();


        /**
         * A key that is already present keeps its original place in pageKeys; only its value is
         * replaced.
         */
        public void add(String key, String pv) {
            if (!pageTrack.containsKey(key)) {
                pageKeys.add(key);
            }
            this.pageTrack.put(key, pv);
        }


        public boolean contains(String key) {
            return pageTrack.containsKey(key);
        }


        public int indexOf(String key) {
            return pageKeys.indexOf(key);
        }


        // Drops every entry from the given position to the end of the track
        public void subRemoveAll(int start) {
            // Keys are gathered first so both structures lose the same set; for keys [A, B, C] and
            // start 1, B and C go and A stays. The index comes from a key known to be present, and
            // add keeps both structures in step.
            List<String> subList = new ArrayList<>();
            for (int i = start; i < pageKeys.size(); i++) {
                subList.add(pageKeys.get(i));
            }
            this.pageTrack.removeAll(subList);
            this.pageKeys.removeAll(subList);
        }


        public List<String> getPageTrack() {
            // Returns a new list of the stored names, so callers cannot change the trail through
            // it.
            return new ArrayList(this.pageTrack.values());
        }


    }

    /**
     * Keeps at most Constants.FULL_PAGE_TRACK_COUNT names as a plain FIFO, with no de-duplication.
     */
    private class FullTrackHandler {

        private LinkedList<String> fullTrack = new LinkedList<>();

        public void add(String name) {
            // At the limit the oldest name is removed before the append, so the size never grows
            // past the limit.
            if (fullTrack.size() >= Constants.FULL_PAGE_TRACK_COUNT) {
                fullTrack.removeFirst();
            }
            fullTrack.add(name);
        }


        public List<String> getPageTrack() {
            return new ArrayList(this.fullTrack);
        }


    }


    private class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        /**
         * Number of activities started and not yet stopped; a move from 0 to 1 marks foreground
         * and a move from 1 to 0 marks background.
         */
        int activityAlive = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            try {
                // The try wraps the whole loop, so a listener that throws ends dispatch to the
                // remaining listeners for this event.
                for (ILifecycle lifecycle : lifecycleList) {
                    lifecycle.onCreated(activity.getComponentName().getClassName(), activity.hashCode(), savedInstanceState);
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            final String pageName = activity.getComponentName().getClassName();
            // Set on every start, so the current page is the most recently started activity, even
            // after it stops.
            currentPageName = pageName;
            currentActivity = new WeakReference<>(activity);
            // Checked before the increment: the first start after all activities stopped (count 0)
            // flips the app to foreground and notifies each background listener with false.
            if (activityAlive == 0) {
                isBackground = false;
                for (final IBackground background : backgroundList) {
                    // Posted rather than called inline, so background listeners run later through
                    // MainHandler, and a throw in one does not stop the others.
                    MainHandler.instance().post(new Runnable() {
                        @Override
                        public void run() {
                            //noinspection EmptyCatchBlock
                            try {
                                background.onBackground(false);
                            } catch (Throwable e) {

                            }
                        }
                    });
                }
            }
            activityAlive++;
            try {
                for (ILifecycle lifecycle : lifecycleList) {
                    lifecycle.onStarted(pageName, activity.hashCode());
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String className = activity.getComponentName().getClassName();
            // Every resume is logged to the full trail, including a return to an instance that is
            // already tracked.
            fullTrackHandler.add(getPvName(className));
            int hashCode = activity.hashCode();
            // Class name plus identity hash tells two instances of the same activity apart, e.g.
            // Detail_111 and Detail_222.
            String key = className.concat("_").concat(String.valueOf(hashCode));
            // Resuming a tracked instance means the user came back to it. With a trail of Home_1,
            // List_2, Detail_3 and List_2 resuming, List_2 and Detail_3 (and any clicks after
            // them) are dropped. Each go-back listener is then posted onBack, and List_2 is
            // re-added at the end.
            if (activeTrackHandler.contains(key)) {
                int index = activeTrackHandler.indexOf(key);
                activeTrackHandler.subRemoveAll(index);
                for (IGoBack back : backList) {
                    final IGoBack goBack = back;
                    MainHandler.instance().post(new Runnable() {
                        @Override
                        public void run() {
                            //noinspection EmptyCatchBlock
                            try {
                                goBack.onBack();
                            } catch (Throwable e) {

                            }
                        }
                    });
                }
            }
            // Runs on every resume, so a new instance is appended and a returning one is stored
            // again with a fresh timestamp.
            activeTrackHandler.add(key, getPvName(className));
            try {
                for (ILifecycle lifecycle : lifecycleList) {
                    lifecycle.onResumed(className, activity.hashCode());
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                for (ILifecycle lifecycle : lifecycleList) {
                    lifecycle.onPaused(activity.getComponentName().getClassName(), activity.hashCode());
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decremented before the check, so the last stop (count 1 to 0) marks background and
            // posts onBackground(true) to each listener.
            activityAlive--;
            if (activityAlive == 0) {
                isBackground = true;
                for (final IBackground background : backgroundList) {
                    MainHandler.instance().post(new Runnable() {
                        @Override
                        public void run() {
                            //noinspection EmptyCatchBlock
                            try {
                                background.onBackground(true);
                            } catch (Throwable e) {

                            }
                        }
                    });
                }
            }
            try {
                for (ILifecycle lifecycle : lifecycleList) {
                    lifecycle.onStopped(activity.getComponentName().getClassName(), activity.hashCode());
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            try {
                for (ILifecycle lifecycle : lifecycleList) {
                    lifecycle.onSaveInstanceState(activity.getComponentName().getClassName(), activity.hashCode(), outState);
                }
            } catch (Throwable e) {
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                for (ILifecycle lifecycle : lifecycleList) {
                    lifecycle.onDestroyed(activity.getComponentName().getClassName(), activity.hashCode());
                }
            } catch (Throwable e) {
            }
        }

    }


}
