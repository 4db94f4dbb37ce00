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
}
