package com.meituan.mmp.lib.api.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.meituan.mmp.lib.ActivityRegistry;
import com.meituan.mmp.lib.HeraActivity;
import com.meituan.mmp.lib.api.camera.view.CameraView;
import com.meituan.mmp.lib.interfaces.EventPublisher;
import com.meituan.mmp.lib.page.view.BorderedFrameLayout;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * Mini-program host: HeraActivity, started by its intent, hosts the mini program's page and
 * registers the runtime's APIs; the camera calls (insertCamera, operateCamera, removeCamera) go
 * through MMPEnvHelper's table to CameraApi, which puts a camera on the page and answers with its
 * pictures and videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraApiTest {

    private final List<String> events = new ArrayList<>();
    private ActivityController<HeraActivity> controller;
    private HeraActivity activity;

    private static final class Answer implements IApiCallback {
        final List<JSONObject> successes = new ArrayList<>();
        int failures;

        @Override public void onSuccess(JSONObject o) { successes.add(o); }
        @Override public void onFail() { failures++; }
        @Override public void onFail(JSONObject o) { failures++; }
        @Override public void onCancel() { }
    }

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void tearDown() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void open(boolean cameraAllowed) {
        if (cameraAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.meituan.mmp.lib.HeraActivity")
                .putExtra("appId", "camera_app");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        controller = Robolectric.buildActivity(HeraActivity.class, intent).setup();
        activity = controller.get();
        activity.getAppHost().subscribe(new EventPublisher() {
            @Override public void publishEvent(String event, String data, int pageId) { events.add(event + " " + data); }
            @Override public void publishJsonEvent(String event, JSONObject data, int pageId) { events.add(event); }
        });
    }

    private Answer call(String name, String args) throws Exception {
        Answer answer = new Answer();
        MMPEnvHelper.ApiEntry entry = MMPEnvHelper.getApi(name);
        entry.api.invoke(name, new JSONObject(args), answer);
        return answer;
    }

    private CameraView cameraOnPage() {
        ViewGroup page = activity.getAppHost().getPageContainer(activity.getAppHost().getTopPageId());
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof BorderedFrameLayout) {
                return ((BorderedFrameLayout) page.getChildAt(i)).findContentView(CameraView.class);
            }
        }
        return null;
    }

    @Test
    public void insertCameraPutsTheFrontCameraOnThePageAndRemoveCameraClosesIt() throws Exception {
        open(true);
        assertTrue(ActivityRegistry.hasActivities("camera_app"));
        assertTrue(MMPEnvHelper.getApi("insertCamera").permissions.contains(Manifest.permission.CAMERA));

        Answer inserted = call("insertCamera", "{\"cameraId\":\"c1\",\"devicePosition\":\"front\",\"position\":{\"left\":0,\"top\":0,\"width\":300,\"height\":200}}");
        assertEquals(1, inserted.successes.size());
        assertTrue(cameraOnPage().isStarted());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, call("insertCamera", "{\"cameraId\":\"c1\"}").failures);
        assertEquals(1, call("updateCamera", "{\"cameraId\":\"other\"}").failures);

        assertEquals(1, call("updateCamera", "{\"cameraId\":\"c1\",\"devicePosition\":\"back\"}").successes.size());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        assertEquals(1, call("removeCamera", "{\"cameraId\":\"c1\"}").successes.size());
        assertNull(cameraOnPage());
        assertTrue(events.contains("onCameraStop"));
        assertEquals(1, call("removeCamera", "{\"cameraId\":\"c1\"}").failures);

        controller.pause().stop().destroy();
        assertFalse(ActivityRegistry.hasActivities("camera_app"));
    }

    @Test
    public void eachTakePhotoAnswersItsOwnPictureOnce() throws Exception {
        open(true);
        call("insertCamera", "{\"cameraId\":\"c1\"}");

        Answer first = call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"takePhoto\",\"quality\":\"low\"}");
        Answer second = call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"takePhoto\"}");

        assertEquals(1, first.successes.size());
        assertEquals(1, second.successes.size());
        String path = second.successes.get(0).getString("tempImagePath");
        assertTrue(path.startsWith("wdfile://tmp_") && path.endsWith(".jpg"));
        assertTrue(activity.getAppHost().transformLocalPathToFile(path).exists());
    }

    @Test
    public void stopRecordAnswersTheRecordedVideoAndStopWithoutRecordingFails() throws Exception {
        open(true);
        call("insertCamera", "{\"cameraId\":\"c1\"}");
        assertEquals(1, call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"stopRecord\"}").failures);

        assertEquals(1, call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"startRecord\"}").successes.size());
        assertTrue(cameraOnPage().isRecording());
        File[] recording = activity.getAppHost().getAppConfig().getTempDir(activity).listFiles();
        assertEquals(1, recording.length);
        FileOutputStream out = new FileOutputStream(recording[0]);
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();

        Answer stopped = call("operateCamera", "{\"cameraId\":\"c1\",\"type\":\"stopRecord\"}");
        assertEquals(1, stopped.successes.size());
        String video = stopped.successes.get(0).getString("tempVideoPath");
        assertTrue(video.endsWith(".mp4"));
        assertTrue(activity.getAppHost().transformLocalPathToFile(video).exists());
        assertFalse(cameraOnPage().isRecording());
        assertTrue(events.isEmpty());
    }

    @Test
    public void withoutCameraPermissionThePageHearsTheAuthWasRefused() throws Exception {
        open(false);
        call("insertCamera", "{\"cameraId\":\"c1\"}");

        assertFalse(cameraOnPage().isStarted());
        assertTrue(events.contains("onCameraNeedAuthCancel"));
    }
}
