// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The web page container a bridge handler runs in.
 */
public interface JsHost {

    Activity getActivity();

    Context getContext();

    /** The context the page's session (its signed-in user) belongs to. */
    default Context getSession() {
        return getContext();
    }

    void startActivity(Intent intent);

    void setOnScrollEnabled(boolean enabled);

    String getWorkerKey();

    /**
     * The activity that hosts the page.
     */
    Activity h();

    /**
     * Sends a script result back to the page.
     */
    void loadJs(String script);

    /**
     * Whether the page's screen is there and not closing.
     */
    default boolean isActivated() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    /**
     * The listener hears the result of the screen a handler started for the page; a host that
     * takes no results ignores it.
     */
    default void setOnActivityResultListener(JsCallback.OnActivityResultListener listener) {
    }

    /**
     * The page's title bar, or null when its screen shows none of the container's.
     */
    default com.dianping.titans.widget.TitleBarView getTitleBar() {
        return null;
    }

    /**
     * The title bar look (its icons) the page was given, or null when it was given none.
     */
    default com.dianping.titans.ui.TitleBarConfig getTitleBarConfig() {
        return null;
    }

    /**
     * Closes the page's screen.
     */
    default void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
