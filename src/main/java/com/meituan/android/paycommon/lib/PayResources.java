package com.meituan.android.paycommon.lib;

/**
 * Resource ids of the pay common library, pointing at R.
 */
public final class PayResources {
    private PayResources() {
    }

    public static final class style {
        public static final int PaymentTheme = R.style.PaymentTheme;
    }

    public static final class color {
        public static final int paybase__background_color = R.color.paybase__background_color;
    }

    public static final class id {
        public static final int content = R.id.content;
        public static final int keyboard_view = R.id.keyboard_view;
        public static final int password0 = R.id.password0;
        public static final int password1 = R.id.password1;
        public static final int password2 = R.id.password2;
        public static final int password3 = R.id.password3;
        public static final int password4 = R.id.password4;
        public static final int password5 = R.id.password5;
    }

    public static final class drawable {
        public static final int paycommon__ic_password_dot = R.drawable.paycommon__ic_password_dot;
    }

    public static final class layout {
        public static final int paycommon__custom_keyboard_input = R.layout.paycommon__custom_keyboard_input;
        public static final int paycommon__safe_password = R.layout.paycommon__safe_password;
    }

    public static final class string {
        public static final int paycommon__keyboard_delete_pronunciation = R.string.paycommon__keyboard_delete_pronunciation;
    }

    public static final class xml {
        public static final int symbols = R.xml.symbols;
    }
}
