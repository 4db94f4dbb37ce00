/*
 * Passes a WebPage's load-progress callbacks on to ShoppingCartDelegate.hideProgressBar. Each
 * listener is bound to the single WebPage given at construction, and ShoppingCartDelegate.onCreate
 * attaches one through create.
 */
package com.meituan.retail.c.android.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.WebPage;
import com.sankuai.meituan.android.knb.listener.OnProgressListener;

public final class ProgressListener implements OnProgressListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The page whose title bar this listener acts on; it is fixed for the listener's lifetime.
     */
    private final WebPage jsHost;

    /**
     * Static factory that returns a new listener unless PatchProxy dispatches the call, in which
     * case the dispatched result is returned instead.
     */
    public static OnProgressListener create(WebPage webPage) {
        Object[] objArr = {webPage};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d96832256091c9867cbd04addf49b4f9", 4611686018427387904L)) {
            return (OnProgressListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d96832256091c9867cbd04addf49b4f9");
        }
        return new ProgressListener(webPage);
    }

    public ProgressListener(WebPage webPage) {
        this.jsHost = webPage;
    }

    @Override // com.sankuai.meituan.android.knb.listener.OnProgressListener
    public void onProgress(int progress) {
        Object[] objArr = {new Integer(progress)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "352ee723356b931d309da728dab1c468", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "352ee723356b931d309da728dab1c468");
            return;
        }
        // Hides the progress indicator in the bound page's title bar; hideProgressBar does nothing
        // when that page has no title bar.
        ShoppingCartDelegate.hideProgressBar(this.jsHost, progress);
    }
}
