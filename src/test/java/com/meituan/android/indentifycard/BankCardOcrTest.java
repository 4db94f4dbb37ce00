package com.meituan.android.indentifycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Without the native card recognizer, a recognition finds nothing and reports why instead of crashing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BankCardOcrTest {

    @Test
    public void missingNativeRecognizerGivesNoResult() {
        int before = AnalyseUtils.getRecords().size();
        int found = new BankCardOcr().cardOcrSafety(4, 4, new int[16], new int[8], new int[8], new int[19]);
        assertEquals(0, found);
        String record = AnalyseUtils.getRecords().get(before);
        assertTrue(record, record.startsWith("custom|b_an74lgy8|") && record.contains("BankCardOcr_cardOcrSafety"));
    }
}
