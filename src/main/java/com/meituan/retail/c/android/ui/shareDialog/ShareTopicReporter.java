package com.meituan.retail.c.android.ui.shareDialog;

import com.meituan.retail.android.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The share dialog's reports for a shared topic: shown, entered, dismissed, shared to a chat or
 * to the circle, each with the topic's id.
 */
public final class ShareTopicReporter {

    private ShareTopicReporter() {
    }

    public static void reportTopicView(long topicId) {
        Analytics.sendView("share_topic_view", params(topicId));
    }

    public static void reportTopicEnter(long topicId) {
        Analytics.sendView("share_topic_enter", params(topicId));
    }

    public static void reportTopicDismiss(long topicId) {
        Analytics.sendClick("share_topic_dismiss", params(topicId));
    }

    public static void reportTopicWeixinFriendShare(long topicId) {
        Analytics.sendClick("share_topic_weixin_friend", params(topicId));
    }

    public static void reportTopicWeixinCircleShare(long topicId) {
        Analytics.sendClick("share_topic_weixin_circle", params(topicId));
    }

    private static Map<String, Object> params(long topicId) {
        Map<String, Object> params = new HashMap<>();
        params.put("topic_id", topicId);
        return params;
    }
}
