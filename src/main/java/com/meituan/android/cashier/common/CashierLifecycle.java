/*
 * Activity-style lifecycle callbacks that ICashier inherits, so a host activity's events can be
 * passed on to the active cashier.
 */
package com.meituan.android.cashier.common;

import android.content.Intent;
import android.os.Bundle;

public interface CashierLifecycle {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    void onPause();

    void onSaveInstanceState(Bundle outState);
}
