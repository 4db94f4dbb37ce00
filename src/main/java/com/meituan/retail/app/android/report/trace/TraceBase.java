package com.meituan.retail.app.android.report.trace;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Base of the trace holders: gives a snapshot of the holder's "traces" list, taken under the
 * list's own lock, so a path can be built while traces come and go.
 */
public abstract class TraceBase {

    protected Object[] snapshotTraces() {
        for (Class<?> c = getClass(); c != null && c != TraceBase.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("traces");
                f.setAccessible(true);
                Object value = f.get(this);
                if (value instanceof List) {
                    synchronized (value) {
                        List<?> list = (List<?>) value;
                        return list.isEmpty() ? null : list.toArray();
                    }
                }
                return null;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
