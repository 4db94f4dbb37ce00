/*
 * Supplies a title string through one method annotated as never returning null.
 */
package com.meituan.android.screenshot.listener;

import android.support.annotation.NonNull;

public interface TitleProvider {

    @NonNull
    String getTitle();
}
