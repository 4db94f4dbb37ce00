package com.sankuai.ehwebview;

import android.app.Activity;
import android.view.ViewGroup;

import com.sankuai.ehwebview.module.EnhanceModule;
import com.sankuai.ehwebview.module.WebModuleCallback;
import com.sankuai.ehwebview.view.ActionBarHost;

/**
 * Makes the module of an enhanced web screen; its page's calls find it by the screen.
 */
public final class EnhanceModuleFactory {

    private EnhanceModuleFactory() {
    }

    public static EnhanceModule create(final Activity activity, ViewGroup pageFrame, int style, ActionBarHost host,
            WebModuleCallback callback) {
        return new EnhanceModule(activity, pageFrame, style, host, callback) {
            @Override
            public void start() {
                JsModuleResolver.register(activity, this);
                super.start();
            }

            @Override
            public void destroy() {
                super.destroy();
                JsModuleResolver.unregister(activity);
            }
        };
    }
}
