package com.sankuai.meituan.android.knb.sampling;

/**
 * The sampling service's answer; nothing in the container reads its fields yet.
 */
public class SamplingResult {
}
