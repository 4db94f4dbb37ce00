/*
 * Single shared TitleProvider for the screenshot library. Each getTitle call asks
 * ScreenShotCreator.getCurrentPageName, so the title reflects the page at the moment getTitle is
 * called rather than a stored value.
 */
package com.meituan.retail.android.app;

import com.meituan.android.screenshot.listener.TitleProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 截图时提供当前页面名称
 */
public final class ScreenshotTagProvider implements TitleProvider {

    public static ChangeQuickRedirect patchRedirect;
    private static final ScreenshotTagProvider INSTANCE = new ScreenshotTagProvider();

    public static TitleProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getTitle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "30a10120b34b32a8e64578c70a47711b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "30a10120b34b32a8e64578c70a47711b");
        } else {
            // Nothing is cached here, so two calls made on different pages can return different
            // names.
            return ScreenShotCreator.getCurrentPageName();
        }
    }
}
