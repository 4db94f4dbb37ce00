package com.meituan.retail.android.utils;

import java.util.Comparator;

/**
 * Orders the index letters of a side bar: letters alphabetically, anything else ("#") after them.
 */
public class IndexComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        boolean letterA = isLetter(a);
        boolean letterB = isLetter(b);
        if (letterA != letterB) {
            return letterA ? -1 : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    private static boolean isLetter(String s) {
        return !s.isEmpty() && Character.isLetter(s.charAt(0));
    }
}
