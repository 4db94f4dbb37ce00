package com.meituan.android.common.locate.babel;

/**
 * Names of the timing steps the SDK records in its time monitors.
 */
public class CategoryConstant {

    /** A timed step: its tags are the keys its start, end and cost are recorded under. */
    public static class Category {
        private final String name;

        public Category(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String startTag() {
            return name + "_start";
        }

        public String endTag() {
            return name + "_end";
        }

        public String costTag() {
            return name + "_cost";
        }
    }

    /** The first fix of the process, and its sub steps. */
    public static class FirstLocate extends Category {
        public static final Category sBusinessLocate = new Category("business_locate");
        public static final Category sBusinessInit = new Category("business_init");
        public static final Category sBusinessLoaderInit = new Category("business_loader_init");
        public static final Category sGpsLocate = new Category("gps_locate");

        public FirstLocate() {
            super("first_locate");
        }
    }

    /** A gears (network) fix. */
    public static class GearLocate extends Category {
        public GearLocate() {
            super("gear_locate");
        }
    }
}
