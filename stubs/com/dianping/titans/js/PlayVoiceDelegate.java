// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import com.dianping.jsbridge.NOTIFICATION_ID;
import com.dianping.jsbridge.model.DeleteFileAction;

/**
 * The app's voice player for the playVoice method (none until the app sets one).
 */
public abstract class PlayVoiceDelegate {

    private static volatile PlayVoiceDelegate delegate;

    public static PlayVoiceDelegate getDelegate() {
        return delegate;
    }

    public static void setDelegate(PlayVoiceDelegate voiceDelegate) {
        delegate = voiceDelegate;
    }

    public abstract void playVoice(DeleteFileAction param, JsCallback<NOTIFICATION_ID> callback);

    /** Whether the player takes calls of this handler type. */
    public abstract boolean isSupported(int type);
}
