// Stand-in for the hybrid cashier's launch step timer (package hybridcashier.report, absent from the
// tree): each step keeps the time it was reached; reports are kept instead of sent.
package com.meituan.android.hybridcashier.report;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LaunchReporter {
    private static final Map<String, Long> STEPS = new LinkedHashMap<>();
    private static final List<String> REPORTED = new ArrayList<>();

    private LaunchReporter() {
    }

    public static synchronized void recordStep(String step) {
        STEPS.put(step, System.currentTimeMillis());
    }

    public static synchronized void reportStep(String bid) {
        REPORTED.add(bid);
    }

    public static synchronized Map<String, Long> getSteps() {
        return new LinkedHashMap<>(STEPS);
    }
}
