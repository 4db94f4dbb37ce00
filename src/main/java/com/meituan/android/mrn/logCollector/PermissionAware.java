/*
 * Lets a type report, as strings, the Android permissions it needs.
 */
package com.meituan.android.mrn.logCollector;

public interface PermissionAware {
    String[] getRequiredPermissions();
}
