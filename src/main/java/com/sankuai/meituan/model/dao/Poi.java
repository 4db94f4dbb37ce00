package com.sankuai.meituan.model.dao;

import java.io.Serializable;

/**
 * A point of interest (shop) of the group-buying API. Only its nested red-packet type is used here.
 */
public class Poi implements Serializable {

    /** The red packet a shop offers, shared by the pay-info payloads. */
    public static class RedPaper implements Serializable {
    }
}
