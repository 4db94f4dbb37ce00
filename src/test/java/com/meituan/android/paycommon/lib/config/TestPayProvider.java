package com.meituan.android.paycommon.lib.config;

import android.graphics.Bitmap;
import android.location.Location;

import java.util.Collections;
import java.util.Map;

/** The host's provider as the tests give it: a signed-in user 42 and the pay server's URL. */
public class TestPayProvider extends MTPayProvider {
    public String baseUrl = "http://127.0.0.1:1/";
    public Map<ResourceId, Integer> resources = Collections.emptyMap();

    public TestPayProvider() {
    }

    public TestPayProvider(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override public String b() { return baseUrl; }
    @Override public Map<ResourceId, Integer> c() { return resources; }
    @Override public String d() { return "test-channel"; }
    @Override public String e() { return "retail"; }
    @Override public String f() { return null; }
    @Override public Location g() { return null; }
    @Override public String h() { return "10"; }
    @Override public String i() { return null; }
    @Override public String j() { return "42"; }
    @Override public String k() { return null; }
    @Override public String l() { return null; }
    @Override public String m() { return "1.0"; }
    @Override public int n() { return 1; }
    @Override public String o() { return null; }
    @Override public String p() { return null; }
    @Override public String q() { return "tok"; }
    @Override public String r() { return null; }
    @Override public Bitmap a(String text, int width, int height) { return null; }
    @Override public Bitmap b(String text, int width, int height) { return null; }
    @Override public com.meituan.android.paybase.imageloader.a v() { return null; }
    @Override public com.meituan.android.paybase.login.a w() { return null; }
}
