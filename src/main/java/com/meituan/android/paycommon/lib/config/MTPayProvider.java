package com.meituan.android.paycommon.lib.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import java.util.Map;

/**
 * What the host app supplies to the pay SDK. The host implements the short-named methods; the named
 * ones read them.
 */
public abstract class MTPayProvider {
    /** Resources the host may replace; an id missing from c() keeps the SDK's own. */
    public enum ResourceId {
        THEME,
        BARCODE_BG_GRADIENT_START,
        BARCODE_BG_GRADIENT_END,
        BARCODE_ALTER_COLOR,
        CASHIER__CBOX_CREDIT,
        CASHIER__CBOX_PAYTYPE
    }

    /** The context the SDK was started with. */
    public Context a() {
        return PayConfig.getInstance().getContext();
    }

    /** The pay server's base URL. */
    public abstract String b();

    /** The host's replacement resources. */
    public abstract Map<ResourceId, Integer> c();

    /** The app's distribution channel. */
    public abstract String d();

    /** The app's name. */
    public abstract String e();

    /** The OS version. */
    public abstract String f();

    public abstract Location g();

    /** The city id. */
    public abstract String h();

    /** The device id. */
    public abstract String i();

    /** The signed-in user's id. */
    public abstract String j();

    public abstract String k();

    /** The campaign. */
    public abstract String l();

    /** The app's version name. */
    public abstract String m();

    /** The app's version code. */
    public abstract int n();

    /** The pay scene. */
    public abstract String o();

    /** The device fingerprint. */
    public abstract String p();

    /** The signed-in user's token. */
    public abstract String q();

    /** The app id. */
    public abstract String r();

    /** A barcode image of the text. */
    public abstract Bitmap a(String text, int width, int height);

    /** A QR code image of the text. */
    public abstract Bitmap b(String text, int width, int height);

    public abstract com.meituan.android.paybase.imageloader.a v();

    public abstract com.meituan.android.paybase.login.a w();

    public Bitmap createBarcodeBitmap(String text, int width, int height) {
        return a(text, width, height);
    }

    public Bitmap createQrCodeBitmap(String text, int width, int height) {
        return b(text, width, height);
    }
}
