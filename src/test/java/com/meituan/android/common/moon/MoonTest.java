package com.meituan.android.common.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoonTest {

    @Test
    public void javaFunctionGetsScriptArgumentsAndProtectedNamesAreRefused() throws Exception {
        LuaState state = LuaStateFactory.newLuaState();
        LuaFunction join = args -> Arrays.toString(args);
        new CustomerFunction(state, join).register("join");
        new CustomerFunction(state, join).register("print");

        state.getGlobal("print");
        assertNull(state.toJavaObject(-1));

        state.getGlobal("join");
        state.a(2.5);
        state.a("s");
        state.a(true);
        assertEquals(0, state.pcall(3, 1, 0));
        assertEquals("[2.5, s, true]", state.toJavaObject(-1));
    }

    @Test
    public void scriptIsNotRunWithoutTheVerificationKey() {
        // No moon_rsa_public.key asset ships: nothing can be verified.
        assertNull(LuaUtils.verify("sum", "cipher", "body"));

        LuaResult result = LuaRuntime.exec(null);
        assertFalse(result.success);
    }
}
