// Stand-in for the pay SDK's fingerprint verification page (it asks the device's fingerprint
// sensor): this device has no enrolled fingerprint, so the page ends at once, cancelled, with no
// verify result.
package com.meituan.android.paycommon.lib.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paybase.fingerprint.bean.OpenSoterFingerprintData;

public class VerifyFingerprintActivity extends Activity {
    public static void startForResult(Activity activity, OpenSoterFingerprintData data, int requestCode) {
        Intent intent = new Intent(activity, VerifyFingerprintActivity.class);
        intent.putExtra("open_soter_data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
