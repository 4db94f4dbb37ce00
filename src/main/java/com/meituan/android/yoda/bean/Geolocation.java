package com.meituan.android.yoda.bean;

import java.util.List;

/**
 * The address question of the server: the places to choose from, how many to choose, and the
 * hint shown above them.
 */
public class Geolocation {
    public int selectcnt;
    public String hint;
    public List<Item> items;
}
