package com.soldedor.ad.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.soldedor.ad.network.NetworkManager;
import com.soldedor.ad.resource.model.MidasMetaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import adserver.MidasResourceServer;

/**
 * MidasUpdateService (the app's MidasBaseUpdateService), started by an Intent the package manager
 * resolves: it fetches the resource service's package info, downloads and checks the package,
 * unzips it into its version folder, writes meta.json and broadcasts the update result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MidasUpdateServiceTest {

    private MidasResourceServer server;
    private Application app;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = new MidasResourceServer().start();
        NetworkManager.getInstance().setForwardRule("https://m.api.example", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), "midas");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void midasUpdateServiceInstallsTheOfferedPackageAndReportsIt() throws Exception {
        Map<String, String> files = new LinkedHashMap<>();
        files.put("cells/banner.cell", "banner-cell-v2");
        server.put("2.0", files);

        run(intent(dir.getPath() + "/"));

        assertEquals("banner-cell-v2", new String(Files.readAllBytes(new File(dir, "2.0/cells/banner.cell").toPath()), StandardCharsets.UTF_8));
        String meta = new String(Files.readAllBytes(new File(dir, "meta.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(meta, meta.contains("\"activeVersion\":\"2.0\""));
        assertEquals("banner", ResourceStore.getPicassoFiles().get(0).get("name"));
        Intent result = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(MidasBaseUpdateService.updateResultAction, result.getAction());
        assertEquals("2.0", ((MidasMetaInfo) result.getSerializableExtra("midasMetaInfo")).getActiveVersion());
    }

    @Test
    public void withNoPackageOfferedOrNoFolderNothingIsWrittenOrReported() throws Exception {
        run(intent(dir.getPath() + "/"));
        server.put("3.0", new LinkedHashMap<String, String>());
        run(intent(null));

        assertFalse(new File(dir, "meta.json").exists());
        assertFalse(new File("nullmeta.json").exists());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    private Intent intent(String filePath) {
        MidasMetaInfo metaInfo = new MidasMetaInfo();
        metaInfo.setActiveVersion("1.0");
        metaInfo.setVersions(new ArrayList<MidasMetaInfo.VersionInfo>());
        Intent intent = new Intent().setClassName(app, MidasUpdateService.class.getName());
        intent.putExtra("midasMetaInfo", metaInfo);
        intent.putExtra("filePath", filePath);
        return intent;
    }

    private void run(Intent intent) throws InterruptedException {
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        app.startService(intent);
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<MidasUpdateService> controller = Robolectric.buildService(MidasUpdateService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
