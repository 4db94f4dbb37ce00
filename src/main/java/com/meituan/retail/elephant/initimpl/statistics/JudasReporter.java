/*
 * Eagerly created singleton listener that, on each exposure, adds the keys from
 * JudasInit.addCommonParams directly into the map it receives.
 */
package com.meituan.retail.elephant.initimpl.statistics;

import com.valritor.judas.interfaces.ExposeListener;

import java.util.Map;

public final class JudasReporter implements ExposeListener {

    private static final JudasReporter INSTANCE = new JudasReporter();

    public static ExposeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onExpose(Map params) {
        JudasInit.addCommonParams(params);
    }
}
