package com.meituan.android.neohybrid.util.gson.annotation;

/**
 * What a failed field check does, as JsonCheck.failedType picks it.
 */
public enum FailedType {
    // The check failure is thrown (GsonCheckFailedException).
    EXCEPTION
}
