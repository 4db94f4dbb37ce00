// Stand-in for the pay SDK's retrieve-password flow (identity checks against the pay server the app
// can't reach here): the page ends at once, cancelled, so the caller keeps its own state.
package com.meituan.android.paycommon.lib.paypassword.retrievepassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RetrievePasswordActivity extends Activity {
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RetrievePasswordActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
