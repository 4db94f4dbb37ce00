/*
 * Lets callers start activities, await results, finish and read the launching Intent through one
 * host object.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {

    Activity getActivity();
    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);

    void finish();

    Intent getIntent();
}
