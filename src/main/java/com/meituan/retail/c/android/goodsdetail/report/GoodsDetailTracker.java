package com.meituan.retail.c.android.goodsdetail.report;

import com.meituan.retail.android.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods banner video's events: how much of the video was played (seconds), the tiny window's
 * close button and leaving the page while the video shows.
 */
public class GoodsDetailTracker {
    public static final String BID_VIDEO_PLAY = "b_goods_detail_video_play";
    public static final String BID_TINY_WINDOW_CLOSE = "b_goods_detail_video_tiny_close";
    public static final String BID_VIDEO_EXIT = "b_goods_detail_video_exit";

    public static void reportVideoPlay(String pageKey, int totalTime, int playTime) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("page_key", pageKey);
        lab.put("total_time", totalTime);
        lab.put("play_time", playTime);
        Analytics.reportEvent(BID_VIDEO_PLAY, lab);
    }

    public static void reportTinyWindowClose(long skuId) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("sku_id", skuId);
        Analytics.reportClick(BID_TINY_WINDOW_CLOSE, lab);
    }

    public static void reportVideoExit(long skuId) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("sku_id", skuId);
        Analytics.reportClick(BID_VIDEO_EXIT, lab);
    }
}
