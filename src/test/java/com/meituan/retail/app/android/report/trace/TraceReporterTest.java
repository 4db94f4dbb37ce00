package com.meituan.retail.app.android.report.trace;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** What the trace reporter writes to the statistics channel for a page's module views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceReporterTest {

    @Test
    public void aModuleViewSeenTwiceOnOnePageIsWrittenOnce() {
        TraceReporter reporter = new TraceReporter();
        Channel channel = new Channel("data_sdk_test");
        reporter.setChannel(channel);
        String page = "com.example.Page@" + System.nanoTime();

        reporter.reportModelView(page, "b_banner", lab(), "c_home");
        reporter.reportModelView(page, "b_banner", lab(), "c_home");

        int views = 0;
        for (EventInfo event : channel.getEvents()) {
            if (event.nm == EventName.MV) {
                views++;
            }
        }
        assertEquals(1, views);
    }

    private static Map<String, Object> lab() {
        Map<String, Object> lab = new HashMap<>();
        lab.put("index", "0");
        return lab;
    }
}
