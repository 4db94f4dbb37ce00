package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayoutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The dynamic layout screen: the link's (doubly encoded) path picks the signed-in user's stored layout. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.paycommon.lib.utils.dynamiclayout.dynamiclayoutactivitytest.sandbox"})
public class DynamicLayoutActivityTest {

    @Test
    public void linkPathShowsTheUsersStoredLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInApp.start(42);
        String file = new File(app.getCacheDir(), DynamicLayoutFragment.CACHE_FILE).getPath();
        DynamicLayoutInfo info = new DynamicLayoutInfo();
        info.setUserId("42");
        info.putLayout("/wallet/home", "{\"type\":\"list\"}");
        DynamicLayoutStorage storage = DynamicLayoutStorage.getInstance(app, file);
        storage.setCacheDir(file);
        storage.updataDynamicLayoutInfoList(app, info);

        Intent link = new Intent(app, DynamicLayoutActivity.class)
                .setData(Uri.parse("meituanpayment://dynamiclayout?path=%252Fwallet%252Fhome&mpt=c_wallet"));
        assertNotNull(link.resolveActivity(app.getPackageManager()));
        DynamicLayoutActivity page = Robolectric.buildActivity(DynamicLayoutActivity.class, link).setup().get();
        DynamicLayoutFragment fragment = (DynamicLayoutFragment) page.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("/wallet/home", fragment.getPath());
        assertEquals("{\"type\":\"list\"}", ((TextView) fragment.getView()).getText().toString());
        DynamicLayoutStorage onDisk = (DynamicLayoutStorage) CacheFileUtils.readObject(file);
        assertEquals("{\"type\":\"list\"}", onDisk.getDynamicLayoutInfo(app).getLayout("/wallet/home"));
    }
}
