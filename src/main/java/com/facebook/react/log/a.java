/*
 * Four void callbacks; two pair an h with a View or an int.
 */
package com.facebook.react.log;

import android.view.View;

import com.facebook.react.uimanager.h;

public interface a {
    void a();

    void a(View view, h userInfo);

    void a(int rootTag, h userInfo);

    void b();
}
