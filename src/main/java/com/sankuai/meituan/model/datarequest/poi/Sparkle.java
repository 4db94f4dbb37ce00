/*
 * Count plus a list of SparkleData entries; count starts at 0 and data starts null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class Sparkle implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer count = 0;
    public List<SparkleData> data;
}
