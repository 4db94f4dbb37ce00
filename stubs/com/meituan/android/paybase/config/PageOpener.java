// Stand-in for the pay SDK's page-opener hook (com.meituan.android.paybase.config): opens the page
// that a server code asks for (code, message).
package com.meituan.android.paybase.config;

import android.app.Activity;

public interface PageOpener {
    void openPage(Activity activity, int code, String message);
}
