/*
 * Three integer risk values, for app, partner and platform, with no logic attached.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

public class RiskResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int riskApp;
    public int riskPartner;
    public int riskPlatform;
}
