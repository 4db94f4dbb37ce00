package com.meituan.android.neohybrid.util.gson.checker;

import java.lang.annotation.Annotation;

/**
 * Checks one field value against its annotation; returns the failure text, or null when the value
 * passes.
 */
public interface Checker<A extends Annotation> {
    <V> String check(A annotation, V value);
}
