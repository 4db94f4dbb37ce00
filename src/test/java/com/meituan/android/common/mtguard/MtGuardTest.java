package com.meituan.android.common.mtguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.meituan.android.common.dfingerprint.c;
import com.meituan.android.common.dfingerprint.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

/**
 * The guard's jobs as the app reaches them through {@code mtguard.a}: the device fingerprint, the
 * siua token with the battery state, and the fingerprint id request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtGuardTest {

    /** Host device info as the app passes it (a business, b push token, c channel, d uuid ...). */
    static class HostInfo implements d {
        public String a() { return "retail"; }
        public String b() { return "push-token"; }
        public String c() { return "store-channel"; }
        public String d() { return "uuid-42"; }
        public String e() { return "DP"; }
        public String f() { return "DP"; }
        public String g() { return "DP"; }
        public String h() { return null; }
    }

    private static Intent battery(int level, int scale, int status, int plugged, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
    }

    /** Undoes "dfp_1.4.0.21_" + percent-encoding + Base64 + zlib of the collected JSON. */
    private static JsonObject open(String fingerprint) throws Exception {
        String prefix = "dfp_1.4.0.21_";
        assertTrue(fingerprint, fingerprint.startsWith(prefix));
        byte[] packed = Base64.decode(URLDecoder.decode(fingerprint.substring(prefix.length()), "UTF-8"), Base64.DEFAULT);
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            out.write(buf, 0, inflater.inflate(buf));
        }
        return new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
    }

    private static String field(JsonObject json, String key) throws Exception {
        return URLDecoder.decode(json.get(key).getAsString(), "UTF-8");
    }

    @Test
    public void fingerprintHoldsWhatTheCollectorsReadAndThePowerReceiverRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("Shelf-7");
        ShadowBuild.setBrand("grocer");
        app.sendStickyBroadcast(battery(50, 100, 3, 0, 372));
        a.a(app);

        JsonObject first = open(a.a(new HostInfo()));
        assertEquals("Shelf-7", field(first, "model"));
        assertEquals("grocer", field(first, "brand"));
        assertEquals("android", first.get("platform").getAsString());
        assertEquals(app.getPackageName(), field(first, "packageName"));
        assertEquals("store-channel", field(first, "ch"));
        assertEquals("uuid-42", field(first, "df_uuid"));
        assertEquals("push-token", field(first, "dtk_token"));
        assertEquals("37.2", field(first, "t"));
        // the full device section is sent on the first collection of the day only
        assertEquals("1", first.get("if").getAsString());

        // the registered power receiver records a later battery broadcast
        app.sendBroadcast(battery(50, 100, 3, 0, 255));
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject second = open(a.a(new HostInfo()));
        assertEquals("25.5", field(second, "t"));
        assertEquals("0", second.get("if").getAsString());
    }

    @Test
    public void siuaTokenCarriesTheBatteryStateTheBatteryReceiverRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // charging over USB (status 2, plugged 2) at 40 of 50
        app.sendStickyBroadcast(battery(40, 50, 2, 2, 300));
        // the receiver registered for the report gets the sticky battery state at registration
        String[] sections = new String(Base64.decode(a.b(app), Base64.NO_WRAP), "UTF-8").split("\\}\\}");
        assertEquals("1.0", sections[0]);
        assertTrue(sections[1], sections[1].contains("|" + Build.MODEL + "|"));
        String[] batteryState = sections[5].split("\\|");
        assertEquals("80", batteryState[1]);
        assertEquals("1", batteryState[3]);
        assertEquals("1", batteryState[4]);

        // charging on AC power (plugged 1) counts as neither charging nor USB charging
        app.sendStickyBroadcast(battery(50, 50, 2, 1, 300));
        batteryState = new String(Base64.decode(a.b(app), Base64.NO_WRAP), "UTF-8").split("\\}\\}")[5].split("\\|");
        assertEquals("100", batteryState[1]);
        assertEquals("0", batteryState[3]);
        assertEquals("0", batteryState[4]);
    }

    @Test
    public void idRequestWithoutDeviceInfoFailsAtOnce() {
        final List<String> results = new ArrayList<>();
        a.a(RuntimeEnvironment.getApplication());
        boolean queued = MtGuard.initDfp(null, new c() {
            public void a(String dfp, long expireTime, String msg) {
                results.add(dfp + " " + msg);
            }

            public void a(int errorCode, String msg) {
                results.add(errorCode + " " + msg);
            }
        });
        assertEquals(false, queued);
        assertEquals("[-1 mtguard is not initialized]", results.toString());
    }
}
