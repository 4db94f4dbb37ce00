package com.meituan.android.wallet.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.downgrading.DowngradeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Wallet home (WalletActivity): the route's URI opens it, and it lists the wallet's entries; back opens the caller's back link only when it is a link of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletActivityTest {
    @After
    public void tearDown() {
        DowngradeManager.getInstance().putValue("dynamic_layout_wallet_index", null);
    }

    private static ViewGroup openWallet() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/launch?scene=home"))
                .setPackage(app.getPackageName());
        assertEquals(WalletActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(com.meituan.android.resources.R.id.content).getView();
    }

    @Test
    public void launchUriShowsTheWalletEntriesAndOpensTheBankCardLink() {
        ViewGroup list = openWallet();
        assertEquals(4, list.getChildCount());
        assertEquals("Add a bank card", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Pay settings", ((TextView) list.getChildAt(3)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("meituanpayment://wallet/bankcardbinding", next.getDataString());
    }

    @Test
    public void backOpensTheBackUrlOnlyWhenItIsALinkOfTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        for (String back : new String[]{"meituanpayment://wallet/bankcardbinding", "https://shop.test/home"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/launch?scene=home&backURL=" + Uri.encode(back)))
                    .setPackage(app.getPackageName());
            WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
            activity.onBackPressed();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(back.startsWith("meituanpayment:") ? back : null, next == null ? null : next.getDataString());
        }
    }

    @Test
    public void oldLayoutSwitchShowsTheSameEntries() {
        DowngradeManager.getInstance().putValue("dynamic_layout_wallet_index", "a");
        ViewGroup list = openWallet();
        assertEquals("Cash tickets", ((TextView) list.getChildAt(1)).getText().toString());
        // the real-name row has no link, so it opens nothing
        list.getChildAt(2).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
