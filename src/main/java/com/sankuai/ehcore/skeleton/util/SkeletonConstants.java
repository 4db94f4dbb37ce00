package com.sankuai.ehcore.skeleton.util;

import android.graphics.Color;

/**
 * Values shared by the skeleton screen's views.
 */
public final class SkeletonConstants {

    /** The block colour where the skeleton's config gives none or one that can't be read. */
    public static final int DEFAULT_COLOR = Color.parseColor("#F2F2F2");

    private SkeletonConstants() {
    }
}
