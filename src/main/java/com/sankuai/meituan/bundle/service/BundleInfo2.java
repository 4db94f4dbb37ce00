package com.sankuai.meituan.bundle.service;

/**
 * A bundle archive of the download service: its md5 and where it is fetched from.
 */
public class BundleInfo2 {
    public String md5;
    public String url;
}
