/*
 * Rejects a null value with a fixed error message and returns null for any non-null value,
 * whatever annotation is passed.
 */
package com.meituan.android.neohybrid.util.gson.checker;

import java.lang.annotation.Annotation;

public class RequiredChecker implements Checker<Annotation> {

    @Override
    public <V> String check(Annotation required, V value) {
        if (value == null) {
            return "RequiredChecker: value is required";
        }
        return null;
    }
}
