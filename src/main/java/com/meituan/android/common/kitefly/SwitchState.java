/*
 * A plain holder that pairs an enabled flag with a long update time, with no behavior.
 */
package com.meituan.android.common.kitefly;

public class SwitchState {
    public boolean enabled;
    public long updatedAt;
}
