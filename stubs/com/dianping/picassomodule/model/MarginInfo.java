// Stand-in for the Picasso module margin model (com.dianping.picassomodule.model): margins in dp;
// Integer.MIN_VALUE marks a side that is not set.
package com.dianping.picassomodule.model;

public class MarginInfo {
    public int left = Integer.MIN_VALUE;
    public int top = Integer.MIN_VALUE;
    public int right = Integer.MIN_VALUE;
    public int bottom = Integer.MIN_VALUE;
}
