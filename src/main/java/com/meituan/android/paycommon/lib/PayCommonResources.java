package com.meituan.android.paycommon.lib;

/**
 * Resource ids of the pay common screens, pointing at R.
 */
public final class PayCommonResources {
    private PayCommonResources() {
    }

    public static final class IdResources {
        public static final int safe_keyboard = R.id.safe_keyboard;
        public static final int safe_password = R.id.safe_password;
        public static final int forget_psw = R.id.forget_psw;
        public static final int cancel = R.id.cancel;
        public static final int error_tip = R.id.error_tip;
        public static final int title = R.id.title;
        public static final int sub_title = R.id.sub_title;
        public static final int tip = R.id.tip;
        public static final int subtip = R.id.subtip;
        public static final int price_bank_container = R.id.price_bank_container;
        public static final int verify_psw_bg = R.id.verify_psw_bg;
        public static final int verify_psw_window = R.id.verify_psw_window;
        public static final int web_dialog_root = R.id.web_dialog_root;
        public static final int content = R.id.content;
    }

    public static final class LayoutResources {
        public static final int paycommon__password_verify_fragment = R.layout.paycommon__password_verify_fragment;
        public static final int paycommon__web_dialog_activity = R.layout.paycommon__web_dialog_activity;
    }

    public static final class StringResources {
        public static final int paybase__password_verify_title = R.string.paybase__password_verify_title;
    }

    public static final class ColorResources {
        public static final int transparent = R.color.transparent;
    }

    public static final class StyleResources {
        public static final int paycommon__dialog_activity = R.style.paycommon__dialog_activity;
    }

    public static final class DrawableResources {
        public static final int paycommon__webview_dialog_left_arrow = R.drawable.paycommon__webview_dialog_left_arrow;
    }
}
