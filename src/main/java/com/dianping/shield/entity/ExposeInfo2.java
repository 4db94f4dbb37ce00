package com.dianping.shield.entity;

/** What an expose callback is told: how many times the item has been exposed so far. */
public class ExposeInfo2 {
    public int exposeCount;

    public ExposeInfo2(int exposeCount) {
        this.exposeCount = exposeCount;
    }
}
