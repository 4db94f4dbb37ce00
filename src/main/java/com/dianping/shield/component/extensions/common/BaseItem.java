package com.dianping.shield.component.extensions.common;

/**
 * Base of the reusable component items; reset() puts an item back to its defaults before reuse.
 */
public class BaseItem {
    public void reset() {
    }
}
