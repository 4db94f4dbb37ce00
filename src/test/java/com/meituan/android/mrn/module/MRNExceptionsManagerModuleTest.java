package com.meituan.android.mrn.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.meituan.android.mrn.engine.EngineInstance;
import com.meituan.android.mrn.engine.MRNInstanceState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's "ExceptionsManager" module (its three-argument JS calls): a fatal script error spoils
 * the engine and is thrown unless dev support shows it in the red box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRNExceptionsManagerModuleTest {

    private final List<String> devCalls = new ArrayList<>();

    private DevSupportManager devSupport(boolean enabled) {
        return (DevSupportManager) Proxy.newProxyInstance(DevSupportManager.class.getClassLoader(),
                new Class[]{DevSupportManager.class}, (p, m, a) -> {
                    if (m.getName().equals("getDevSupportEnabled")) {
                        return enabled;
                    }
                    devCalls.add(m.getName() + (a != null && a.length > 0 ? ":" + a[0] : ""));
                    return null;
                });
    }

    @Test
    public void aFatalScriptErrorSpoilsTheEngineAndIsThrownWithoutDevSupport() {
        EngineInstance engine = new EngineInstance(null);
        MRNExceptionsManagerModuleDeprecated module = new MRNExceptionsManagerModuleDeprecated(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), engine, devSupport(false));
        assertEquals("ExceptionsManager", module.getName());

        module.reportSoftException("soft", new JavaOnlyArray(), 1);
        assertEquals(MRNInstanceState.READY, engine.status);
        try {
            module.reportFatalException("undefined is not a function", new JavaOnlyArray(), 2);
            fail("a fatal error is thrown");
        } catch (JavascriptException expected) {
            assertEquals("undefined is not a function", expected.getMessage());
        }
        assertEquals(MRNInstanceState.ERROR, engine.status);
        assertTrue(devCalls.toString(), devCalls.isEmpty());
    }

    @Test
    public void withDevSupportTheRedBoxShowsAndDismissesTheErrorAndTheEngineStays() {
        EngineInstance engine = new EngineInstance(null);
        MRNExceptionsManagerModuleDeprecated module = new MRNExceptionsManagerModuleDeprecated(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()), engine, devSupport(true));

        module.reportFatalException("boom", new JavaOnlyArray(), 3);
        module.updateExceptionMessage("boom again", new JavaOnlyArray(), 3);
        module.dismissRedbox();

        assertEquals(MRNInstanceState.READY, engine.status);
        assertEquals(java.util.Arrays.asList("showNewJSError:boom", "updateJSError:boom again", "hideRedboxDialog"), devCalls);
    }
}
