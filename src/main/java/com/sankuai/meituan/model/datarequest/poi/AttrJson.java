/*
 * Serializable holder of an icon name with integer key and status; none has an initializer, so all
 * three start null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class AttrJson implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String iconname;

    public Integer key;

    public Integer status;
}
