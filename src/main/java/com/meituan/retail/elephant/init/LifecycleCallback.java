/*
 * LifecycleCallback declares five lifecycle hooks, each given the WebPage concerned. None of them
 * has a default, so an implementation such as DefaultLifecycleCallback must define all five.
 */
package com.meituan.retail.elephant.init;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sankuai.meituan.android.knb.WebPage;

public interface LifecycleCallback {
    void onCreate(Bundle bundle, WebPage webPage);

    void onDestroy(WebPage webPage);

    void onStart(WebPage webPage);

    void onStop(WebPage webPage);

    void onViewCreated(@NonNull View view, @Nullable Bundle bundle, WebPage webPage);
}
