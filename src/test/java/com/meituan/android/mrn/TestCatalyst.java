package com.meituan.android.mrn;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * React Native's JS runtime can't run here: a catalyst instance that keeps, in order, the calls the
 * native side makes into JS modules (module simple name, method, arguments...).
 */
public final class TestCatalyst {

    public final List<Object[]> jsCalls = new ArrayList<>();

    public static TestCatalyst attach(ReactApplicationContext context) {
        TestCatalyst catalyst = new TestCatalyst();
        final ReactQueueConfiguration queues = (ReactQueueConfiguration) Proxy.newProxyInstance(
                TestCatalyst.class.getClassLoader(), new Class[]{ReactQueueConfiguration.class}, (p, m, a) -> null);
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(TestCatalyst.class.getClassLoader(),
                new Class[]{CatalystInstance.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getReactQueueConfiguration":
                            return queues;
                        case "getJSModule":
                            final Class<?> module = (Class<?>) a[0];
                            return Proxy.newProxyInstance(module.getClassLoader(), new Class[]{module}, (jp, jm, ja) -> {
                                Object[] call = new Object[(ja == null ? 0 : ja.length) + 2];
                                call[0] = module.getSimpleName();
                                call[1] = jm.getName();
                                if (ja != null) {
                                    System.arraycopy(ja, 0, call, 2, ja.length);
                                }
                                catalyst.jsCalls.add(call);
                                return null;
                            });
                        default:
                            return m.getReturnType() == boolean.class ? false : null;
                    }
                }));
        return catalyst;
    }
}
