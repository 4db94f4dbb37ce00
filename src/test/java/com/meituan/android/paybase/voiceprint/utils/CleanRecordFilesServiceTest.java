package com.meituan.android.paybase.voiceprint.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The voice-print clean-up service removes the recorded voice files and nothing else. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CleanRecordFilesServiceTest {

    @Test
    public void startedServiceDeletesTheVoiceRecordFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File records = new File(app.getCacheDir(), "voice_record/take1");
        assertTrue(records.mkdirs());
        new FileOutputStream(new File(records, "a.pcm")).close();
        File other = new File(app.getCacheDir(), "keep.txt");
        new FileOutputStream(other).close();

        Intent intent = new Intent(app, CleanRecordFilesService.class);
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        Robolectric.buildService(CleanRecordFilesService.class, intent).create().startCommand(0, 1);

        File folder = new File(app.getCacheDir(), "voice_record");
        long end = System.currentTimeMillis() + 5000;
        while (folder.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(folder.exists());
        assertTrue(other.exists());
    }
}
