/*
 * Mutable holder pairing an enabled flag with a label string.
 */
package com.sankuai.android.favorite.rx.config;

public class FavoriteOption {

    public boolean enabled;
    public String label;

    public FavoriteOption(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

}
