// Stands in for the retail permission library's result (package not in the tree).
package com.meituan.retail.c.android.permissions;

/** Whether the permissions asked for were granted. */
public class PermissionResult {
    public final boolean granted;

    public PermissionResult(boolean granted) {
        this.granted = granted;
    }
}
