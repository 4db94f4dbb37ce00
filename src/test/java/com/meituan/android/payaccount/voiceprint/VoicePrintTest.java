package com.meituan.android.payaccount.voiceprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.paymanager.activity.BiometricSettingsActivity;
import com.meituan.android.payaccount.voiceprint.fragment.DetectorFragment;
import com.meituan.android.payaccount.voiceprint.fragment.RecordFragment;
import com.meituan.android.payaccount.voiceprint.fragment.RetryFragment;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import payserver.PayServer;

/** Voice print: the settings page the biometric settings link opens, and the record flow it starts. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.payaccount.voiceprint.voiceprinttest.sandbox"})
public class VoicePrintTest {
    /** The microphone hears a square wave this loud (0: silence). */
    private static volatile int amplitude;
    private PayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start(42);
        server.setPayPassword("42", "246810");
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    int sample = (i / 2) % 2 == 0 ? amplitude : -amplitude;
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    @Test
    public void settingsShowTheServersStateAndTheRecordFlowEnrollsTheVoicePrint() {
        BiometricSettingsActivity biometric = Robolectric.buildActivity(BiometricSettingsActivity.class,
                new Intent(app, BiometricSettingsActivity.class)).setup().get();
        ViewGroup entries = (ViewGroup) biometric.findViewById(R.id.biometric_settings);
        waitFor(() -> entries.getChildCount() == 3);
        entries.getChildAt(2).performClick();
        Intent link = shadowOf(biometric).getNextStartedActivity();
        assertEquals(VoicePrintSettingsActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<VoicePrintSettingsActivity> settingsPage = Robolectric.buildActivity(VoicePrintSettingsActivity.class, link).setup();
        VoicePrintSettingsActivity settings = settingsPage.get();
        CellView verify = (CellView) settings.findViewById(R.id.config_voiceprint_verify);
        waitFor(verify::isVisible);
        assertFalse(verify.isCheckBoxChecked());

        settings.findViewById(R.id.config_voiceprint_reset).performClick();
        VoicePrintRecordActivity record = Robolectric.buildActivity(VoicePrintRecordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        recordBoth(record, 3000, 3000);
        ShadowActivity.IntentForResult auth = shadowOf(record).getNextStartedActivityForResult();
        assertTrue(auth.intent.getDataString().startsWith(server.baseUrl() + "voiceprint/auth?verifyNo=101"));
        String token = server.passwordPayToken("42", "246810");
        shadowOf(record).receiveResult(auth.intent, 10, new Intent().putExtra("resultData", "{\"payToken\":\"" + token + "\"}"));
        waitFor(record::isFinishing);
        assertTrue(server.hasVoicePrint("42"));
        assertEquals(VoicePrintSettingsActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());

        settingsPage.pause().resume();
        waitFor(verify::isCheckBoxChecked);
    }

    @Test
    public void aSecondRecordingInAnotherVoiceIsRefusedAndTheRetryPageLeadsBackToTheNoiseCheck() {
        VoicePrintRecordActivity record = Robolectric.buildActivity(VoicePrintRecordActivity.class,
                new Intent(app, VoicePrintRecordActivity.class).putExtra("page", 1)).setup().get();
        recordBoth(record, 3000, 30000);
        waitFor(() -> content(record) instanceof RetryFragment);
        assertNotNull(findByText(content(record).getView(), "The two recordings don't sound like the same voice"));
        assertFalse(server.hasVoicePrint("42"));
        click(record, "Try again");
        waitFor(() -> content(record) instanceof DetectorFragment);
    }

    /** Checks the room (quiet), then records the two readings at these loudnesses. */
    private void recordBoth(VoicePrintRecordActivity record, int first, int second) {
        shadowOf(record).clearNextStartedActivities();
        waitFor(() -> content(record) instanceof DetectorFragment);
        amplitude = 0;
        click(record, "Start");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> content(record) instanceof RecordFragment);
        read(record, first);
        waitFor(() -> findByText(content(record).getView(), "2/2") != null);
        read(record, second);
        waitFor(() -> !(content(record) instanceof RecordFragment)
                || shadowOf(record).peekNextStartedActivityForResult() != null);
    }

    private void read(VoicePrintRecordActivity record, int loudness) {
        amplitude = loudness;
        click(record, "Record");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(record, "Done");
    }

    private static Fragment content(VoicePrintRecordActivity record) {
        return record.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void click(VoicePrintRecordActivity record, String text) {
        View view = findByText(content(record).getView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
