package com.meituan.mmp.lib.api.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meituan.mmp.lib.HeraActivity;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.hera.R;
import com.meituan.mmp.main.Logger;
import com.meituan.mmp.main.MMPEnvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Mini-program host: the dialog asking the user to allow a scope (or the phone number) for a
 * mini program on its HeraActivity: allow answers 1, refuse -1, back 0, each click logged with
 * the scope's type; the one dialog shown again shows what the new request has.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthDialogTest {

    private final List<Integer> answers = new ArrayList<>();
    private final List<Map<String, Object>> clicks = new ArrayList<>();
    private ActivityController<HeraActivity> controller;
    private AuthDialog dialog;
    private AppConfig config;
    private final AuthScopeUtil.AuthCallback callback = new AuthScopeUtil.AuthCallback() {
        @Override
        public void onResult(int result) {
            answers.add(result);
        }
    };

    @Before
    public void setUp() {
        MMPEnvHelper.setLogger(new Logger() {
            @Override public void log(String tag, String message, Map<String, Object> params) { clicks.add(params); }
            @Override public void log(String tag, String message, Map<String, Object> params, long time) { }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeraActivity.class).putExtra("appId", "shop_app");
        controller = Robolectric.buildActivity(HeraActivity.class, intent).setup();
        config = controller.get().getAppHost().getAppConfig();
        config.setAppName("Shop");
        config.setScopeReason("scope.userLocation", "to find stores near you");
        dialog = new AuthDialog(controller.get());
    }

    @After
    public void tearDown() {
        MMPEnvHelper.setLogger(null);
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return dialog.findViewById(id).isShown();
    }

    @Test
    public void allowRefuseAndBackAnswerTheCallerAndAreLogged() {
        dialog.showWithScope(config, "scope.camera", "use your camera", callback);
        assertTrue(dialog.isShowing());
        assertEquals("Shop", text(R.id.mmp_auth_app_name));
        dialog.findViewById(R.id.mmp_auth_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("摄像头", clicks.get(0).get("type"));
        assertEquals("shop_app", clicks.get(0).get("appId"));

        dialog.showWithScope(config, "scope.camera", "use your camera", callback);
        dialog.findViewById(R.id.mmp_auth_refuse).performClick();
        dialog.showPhoneAuth(config, callback);
        dialog.cancel();
        ShadowLooper.idleMainLooper();

        assertEquals(3, answers.size());
        assertEquals(1, (int) answers.get(0));
        assertEquals(-1, (int) answers.get(1));
        assertEquals(0, (int) answers.get(2));
        assertEquals(2, clicks.size());
    }

    @Test
    public void theDialogShownAgainShowsTheNewRequestsRows() {
        dialog.showWithScope(config, "scope.camera", "use your camera", callback);
        assertFalse(shown(R.id.mmp_auth_scope_reason));
        dialog.findViewById(R.id.mmp_auth_refuse).performClick();

        dialog.showWithScope(config, "scope.userLocation", "use your location", callback);
        assertTrue(shown(R.id.mmp_auth_scope_reason));
        assertEquals("to find stores near you", text(R.id.mmp_auth_scope_reason));
        assertFalse(shown(R.id.mmp_auth_phone_from));
        dialog.findViewById(R.id.mmp_auth_refuse).performClick();

        dialog.showPhoneAuth(config, callback);
        assertTrue(shown(R.id.mmp_auth_phone_from));
        assertTrue(text(R.id.mmp_auth_phone_from).endsWith("绑定手机号"));
        assertFalse(shown(R.id.mmp_auth_scope_reason));
        assertFalse(shown(R.id.mmp_auth_phone));
    }
}
