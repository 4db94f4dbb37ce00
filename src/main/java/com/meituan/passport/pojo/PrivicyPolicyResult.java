/*
 * Two integer status values, one for the home page and one for the login page.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

public class PrivicyPolicyResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int homePageStatus;
    public int loginPageStatus;
}
