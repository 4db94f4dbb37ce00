package com.meituan.passport.mtui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.meituan.passport.mtui.R;

/**
 * Opens the account help page (its address is the passport_help_url string) in the app that
 * shows web pages.
 */
public final class HelpNavigator {

    private HelpNavigator() {
    }

    public static void openHelpPage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.passport_help_url)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app shows web pages here; the settings page stays open.
        }
    }
}
