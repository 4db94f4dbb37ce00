package com.meituan.retail.app.android.router.action;

import com.meituan.retail.elephant.initimpl.router.action.BaseBundleAction;

/** Base of the app's route actions that open a page from the uri (and the request's extras). */
public abstract class BundleJumpAction extends BaseBundleAction {
}
