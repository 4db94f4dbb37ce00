package com.meituan.android.identifycardrecognizer.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The ID-card photo compressor passes a photo already under the size limit through untouched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageCompressorTest {

    @Test
    public void photoUnderTheLimitIsItsOwnOutput() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "small.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[5 * 1024]);
        }
        File output = new File(dir, "out.jpg");
        final List<String> events = new ArrayList<>();
        // a limit below 10 KB is raised to 10 KB, so the 5 KB photo is under it
        new ImageCompressor(photo.getPath(), output.getPath(), 1024).compress(new CompressCallback() {
            @Override
            public void onStart(String input) {
                events.add("start");
            }

            @Override
            public void onError(String input, Exception e) {
                events.add("error");
            }

            @Override
            public void onSuccess(String input, String out) {
                events.add("success " + out);
            }
        });
        assertEquals("[start, success " + photo.getPath() + "]", events.toString());
        assertFalse(output.exists());
    }
}
