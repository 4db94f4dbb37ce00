package com.meituan.retail.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.retail.c.android.base.SupportLifecycleActivity;

/**
 * A plain host screen: it shows the layout whose id the "key_content_view_id" extra names (a
 * layout that holds the page's fragment). IntentBuilder collects the extras and starts it.
 */
public class ShellActivity extends SupportLifecycleActivity {

    public static final String KEY_CONTENT_VIEW_ID = "key_content_view_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getIntent().getIntExtra(KEY_CONTENT_VIEW_ID, 0);
        if (layoutId == 0) {
            finish();
            return;
        }
        setContentView(layoutId);
    }

    /** A page fragment that handles back (BackPressHandler) takes it first. */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }

    public static class IntentBuilder {
        private final Bundle extras = new Bundle();

        public IntentBuilder withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public IntentBuilder withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public void launch(Context context) {
            Intent intent = new Intent(context, ShellActivity.class).putExtras(extras);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** Collects the extras and starts the host for a result to the fragment (the order preview's address picker). */
    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder putInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public void startForResult(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), ShellActivity.class).putExtras(extras), requestCode);
        }
    }
}
