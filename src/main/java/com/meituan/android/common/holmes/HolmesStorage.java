package com.meituan.android.common.holmes;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The method numbers Holmes has been told to trace, shared by the tracer and its executor.
 */
public class HolmesStorage {
    private final Set<String> methodNumbers = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static HolmesStorage getInstance() {
        return Holder.INSTANCE;
    }

    public Set<String> getMethodNumbers() {
        return methodNumbers;
    }

    public void addMethodNumbers(Collection<String> numbers) {
        if (numbers != null) {
            methodNumbers.addAll(numbers);
        }
    }

    private static class Holder {
        private static final HolmesStorage INSTANCE = new HolmesStorage();
    }
}
