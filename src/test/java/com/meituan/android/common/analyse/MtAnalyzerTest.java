package com.meituan.android.common.analyse;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.common.analyse.mtanalyse.Analyzer;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtAnalyzerTest {

    @Test
    public void mgeEventIsWrittenToTheStatisticsChannel() {
        MtAnalyzer analyzer = new MtAnalyzer(RuntimeEnvironment.getApplication(), Analyzer::new);
        Map<String, Object> map = new HashMap<>();
        map.put("bid", "b_pay_click");
        map.put("cid", "c_cashier");
        analyzer.logEvent("MGE", map);

        List<EventInfo> events = Statistics.getChannel().getEvents();
        EventInfo last = events.get(events.size() - 1);
        assertEquals(EventName.MGE, last.nm);
        assertEquals("b_pay_click", last.val_bid);
        assertEquals("c_cashier", last.val_cid);
    }
}
