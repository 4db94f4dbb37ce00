package com.meituan.android.barcodecashier;

/**
 * The barcode cashier's resource ids, grouped by kind, pointing at the generated R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class BarcodeColor {
        public static final int barcode__conch_bg = R.color.barcode__conch_bg;
    }

    public static final class IdRes2 {
        public static final int dialog_bg = R.id.dialog_bg;
        public static final int barcode_bigger = R.id.barcode_bigger;
    }

    public static final class LayoutRes2 {
        public static final int barcode__dialog_bigger_image = R.layout.barcode__dialog_bigger_image;
    }

    public static final class styleable {
        public static final int[] right_mark_view = R.styleable.right_mark_view;
        public static final int right_mark_view_line_size = R.styleable.right_mark_view_line_size;
        public static final int right_mark_view_right_color = R.styleable.right_mark_view_right_color;
    }
}
