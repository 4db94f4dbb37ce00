// Stands in for the Weibo SDK's share handler and the Weibo app behind it: a post is not sent anywhere; it
// is recorded as it would be handed to Weibo and answered from what it carries (no Weibo app, or a post
// with no text, page or image, fails).
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WbShareHandler {

    private static final List<WeiboMultiMessage> POSTS = new ArrayList<>();

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, WbShareCallback callback) {
        boolean empty = message == null || (message.textObject == null && message.mediaObject == null && message.imageObject == null);
        if (!registered || empty || !WbSdk.isWbInstall(activity)) {
            if (callback != null) {
                callback.onWbShareFail();
            }
            return;
        }
        synchronized (POSTS) {
            POSTS.add(message);
        }
        if (callback != null) {
            callback.onWbShareSuccess();
        }
    }

    /** The posts handed to Weibo so far. */
    public static List<WeiboMultiMessage> getPosts() {
        synchronized (POSTS) {
            return Collections.unmodifiableList(new ArrayList<>(POSTS));
        }
    }
}
