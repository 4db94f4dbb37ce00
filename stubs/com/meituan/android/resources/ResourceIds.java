// Stands in for the wallet SDK's resource id holder (com.meituan.android.resources.ResourceIds):
// fields that point at the ids aapt gives the wallet's resources.
package com.meituan.android.resources;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class Styleable {
        public static final int[] wallet__SuperscriptView = R.styleable.wallet__SuperscriptView;
        public static final int wallet__SuperscriptView_wallet_bg_color = R.styleable.wallet__SuperscriptView_wallet_bg_color;
        public static final int wallet__SuperscriptView_wallet_text = R.styleable.wallet__SuperscriptView_wallet_text;
        public static final int wallet__SuperscriptView_wallet_text_color = R.styleable.wallet__SuperscriptView_wallet_text_color;
        public static final int wallet__SuperscriptView_wallet_text_size = R.styleable.wallet__SuperscriptView_wallet_text_size;
    }

    // The wallet home's layout, ids, strings and icons.
    public static final class layout {
        public static final int wallet__index_activity = R.layout.wallet__index_activity;
    }

    public static final class id {
        public static final int content = R.id.content;
    }

    public static final class string {
        public static final int payaccount_bankcard_append_text = R.string.payaccount_bankcard_append_text;
        public static final int wallet_home_cashticket = R.string.wallet_home_cashticket;
        public static final int wallet_home_auth = R.string.wallet_home_auth;
        public static final int wallet_home_setting = R.string.wallet_home_setting;
    }

    public static final class drawable {
        public static final int wallet_home_bankcard_icon = R.drawable.wallet_home_bankcard_icon;
        public static final int wallet_home_cashticket_icon = R.drawable.wallet_home_cashticket_icon;
    }
}
