package com.meituan.android.paybase.voiceprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.voiceprint.fragment.VoicePrintVerifyFragment;
import com.meituan.android.paybase.voiceprint.utils.CleanRecordFilesService;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** The voice-print verify screen: the payer reads the text aloud and types the pay password; the pay server stand-in judges. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.paybase.voiceprint.voiceprintverifyactivitytest.sandbox"})
public class VoicePrintVerifyActivityTest {
    /** The microphone hears a square wave this loud. */
    private static volatile int amplitude;
    private PayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start(42);
        server.setPayPassword("42", "135790");
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                System.arraycopy(voice(amplitude, size), 0, data, offset, size);
                return size;
            }
        });
        // the payer enrolled two seconds of a voice this loud
        server.setVoicePrint("42", java.util.Base64.getEncoder().encodeToString(voice(3000, 64000)));
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    /** 16-bit little-endian PCM of a square wave. */
    private static byte[] voice(int level, int bytes) {
        byte[] pcm = new byte[bytes];
        for (int i = 0; i + 1 < bytes; i += 2) {
            int sample = (i / 2) % 2 == 0 ? level : -level;
            pcm[i] = (byte) sample;
            pcm[i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    private VoicePrintVerifyActivity open() {
        Intent intent = new Intent(app, VoicePrintVerifyActivity.class).setData(Uri.parse(
                "meituanpayment://voiceprint/verify?readtext=one%20two%20three&merchant_no=m1&verify_no=v1"
                        + "&scene=pay&partner_id=p1&pagetype=1&min_time=2&max_time=10"));
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(VoicePrintVerifyActivity.class, intent).setup().get();
    }

    private static VoicePrintVerifyFragment page(VoicePrintVerifyActivity activity) {
        return (VoicePrintVerifyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void readAloud(VoicePrintVerifyFragment page, String password, long seconds) {
        page.getPasswordView().setText(password);
        page.getRecordButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        page.getRecordButton().performClick();
        page.getPayButton().performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void withoutADataUriTheScreenCloses() {
        Intent intent = new Intent(app, VoicePrintVerifyActivity.class);
        assertTrue(Robolectric.buildActivity(VoicePrintVerifyActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void enrolledVoiceAndRightPasswordGiveAPayToken() throws Exception {
        amplitude = 3200;
        VoicePrintVerifyActivity activity = open();
        VoicePrintVerifyFragment page = page(activity);
        assertEquals("one two three", page.getReadTextView().getText().toString());

        readAloud(page, "135790", 3);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("payToken").startsWith("vp-42-"));
        assertEquals(CleanRecordFilesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void shortRecordingWrongPasswordAndAnotherVoiceEachFailTheirWay() throws Exception {
        amplitude = 30000;
        VoicePrintVerifyActivity activity = open();
        VoicePrintVerifyFragment page = page(activity);
        readAloud(page, "135790", 1);
        assertEquals("Record the text first", page.getResultView().getText().toString());

        readAloud(page, "000000", 3);
        waitFor(() -> "Wrong pay password".contentEquals(page.getResultView().getText()));

        readAloud(page, "135790", 3);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Uri verify = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        assertEquals("/verifypassword", verify.getPath());
        assertEquals(activity.getString(R.string.paybase__voiceprint_verify_failed), verify.getQueryParameter("pagesubtip"));
    }
}
