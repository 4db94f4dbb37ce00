package com.meituan.android.paycommon.lib.utils;

import java.util.Map;

/** Records the buttons the user presses on a settings page, for its analytics report. */
public class ClickRecorder extends AnalyseParamsBuilder {
    public void record(String button) {
        add(button);
    }

    public Map<String, Object> getRecords() {
        return build();
    }
}
