/*
 * Serializable bundle of booking data: two URLs, an icon URL, tips, a lowest price as Double and
 * an appointment status. Only ktvBookUrl lacks an initializer and starts null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class KTV implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String ktvBookUrl;
    public String ktvIUrl = "";
    public Double ktvLowestPrice = 0.0;
    public String ktvIconURL = "";
    public String tips = "";
    public Integer ktvAppointStatus = 0;
}
