/*
 * Plain field holder for one action's id, name, parameter, URL and style, with no logic.
 */
package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.utils.DMConstant;

public class DynamicActionInfo {
    public String actionId;
    public String actionName;
    public String actionParam;
    public String actionUrl;
    public DMConstant.ContextActionStyle actionStyle;
}
