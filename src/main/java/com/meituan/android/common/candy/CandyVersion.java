/*
 * Enumerates two version constants whose toString returns a dotted label, "1.0" or "1.1", rather
 * than the constant name, each constant carrying its own ChangeQuickRedirect field.
 */
package com.meituan.android.common.candy;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 版本号
 */
public enum CandyVersion {
    Ver1_0 {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            return "1.0";
        }
    },
    Ver1_1 {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            return "1.1";
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;
}
