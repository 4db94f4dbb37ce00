package com.dianping.shield.dynamic.protocols;

/** A part of a dynamic module that holds view items and finds one by its identifier. */
public interface PicassoContainer {
    /** The item with that identifier, or null when this container has none. */
    DynamicCell findPicassoViewItemByIdentifier(String identifier);
}
