package com.dianping.shield.entity;

/** How much of an item must show to count: any pixel of it (PX) or all of it (COMPLETE). */
public enum ExposeScope {
    PX, COMPLETE
}
