/*
 * One entry listed by Sparkle: primary title, subtitle, picture URL and next URL, each set to
 * empty text rather than null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class SparkleData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String primeTitle = "";
    public String subTitle = "";
    public String picUrl = "";
    public String nextUrl = "";
}
