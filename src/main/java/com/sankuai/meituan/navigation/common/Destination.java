package com.sankuai.meituan.navigation.common;

/**
 * A place a navigation controller can show: its name is the class name of the fragment shown there.
 */
public class Destination {

    private final CharSequence name;

    public Destination(CharSequence name) {
        this.name = name;
    }

    public CharSequence getName() {
        return name;
    }
}
