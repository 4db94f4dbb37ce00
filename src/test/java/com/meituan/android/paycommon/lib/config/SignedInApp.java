package com.meituan.android.paycommon.lib.config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pay tests' app: the application from the manifest started as the launcher starts it (its init
 * tasks, among them the wallet's, which installs the program's own pay provider), with a user signed
 * in. The pay provider's base is the pay.host setting, which a pay server stand-in's start points at it.
 */
public final class SignedInApp {
    private SignedInApp() {
    }

    public static RetailApplication start(long userId) throws InterruptedException {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        User user = new User();
        user.id = userId;
        user.token = "user-token-" + userId;
        UserCenter.getInstance(app).loginSuccess(user, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
