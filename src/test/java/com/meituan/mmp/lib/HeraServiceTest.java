package com.meituan.mmp.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.meituan.mmp.lib.config.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Mini-program container: HeraService, started from the manifest, keeps the api config of its first start and warms up (CodecInitTask). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeraServiceTest {

    @Test
    public void heraServiceKeepsTheConfigOfItsFirstStart() {
        ReflectionHelpers.setStaticField(HeraService.class, "config", null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, HeraService.class.getName()).putExtra("debug", true);
        assertEquals(HeraService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // before a start each call gets a fresh default
        assertNotSame(HeraService.getConfig(), HeraService.getConfig());

        HeraService service = Robolectric.buildService(HeraService.class, intent).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1));
        ApiConfig first = HeraService.getConfig();
        assertSame(first, HeraService.getConfig());
        assertEquals(true, ReflectionHelpers.getField(first, "enabled"));

        // a later start does not replace it
        service.onStartCommand(new Intent(intent).putExtra("debug", false), 0, 2);
        assertSame(first, HeraService.getConfig());
    }

    @Test
    public void heraServiceWarmsUpTheDevicesCodecsWhenItStarts() throws Exception {
        android.media.MediaFormat aac = android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("test.aac.decoder").setIsEncoder(false)
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(aac).setIsEncoder(false).build()).build());
        // the codec list is read once per process: a start of another test may have read it before
        for (Thread warmUp : Thread.getAllStackTraces().keySet()) {
            if ("mmp-codec-init".equals(warmUp.getName())) {
                warmUp.join(2000);
            }
        }
        ReflectionHelpers.setStaticField(android.media.MediaCodecList.class, "sAllCodecInfos", null);
        ReflectionHelpers.setStaticField(android.media.MediaCodecList.class, "sRegularCodecInfos", null);
        ReflectionHelpers.setStaticField(com.meituan.mmp.lib.utils.CodecHelper.class, "initialized", false);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(HeraService.class, new Intent().setClassName(app, HeraService.class.getName())).create();
        for (int i = 0; i < 200 && !com.meituan.mmp.lib.utils.CodecHelper.isDecoderSupported("audio/mp4a-latm"); i++) {
            Thread.sleep(10);
        }
        org.junit.Assert.assertTrue(com.meituan.mmp.lib.utils.CodecHelper.isDecoderSupported("audio/mp4a-latm"));
        org.junit.Assert.assertFalse(com.meituan.mmp.lib.utils.CodecHelper.isDecoderSupported("video/hevc"));
    }
}
