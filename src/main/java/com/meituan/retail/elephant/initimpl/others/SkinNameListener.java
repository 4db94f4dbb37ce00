/*
 * Stateless singleton ThemeListener that forwards each theme chosen through SkinThemeLoader to
 * SkinInitializer.applySkin; SkinInitializer registers it on SkinManager during initialize.
 */
package com.meituan.retail.elephant.initimpl.others;

import com.meituan.retail.core.android.skin.network.SkinThemeLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SkinNameListener implements SkinThemeLoader.ThemeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, and getInstance returns this one object on every call.
     */
    private static final SkinNameListener INSTANCE = new SkinNameListener();

    public static SkinThemeLoader.ThemeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onThemeSelected(String theme) {
        Object[] objArr = new Object[]{theme};
        ChangeQuickRedirect changeQuickRedirect = SkinNameListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8584c9920753bf59378e61c165cd798e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8584c9920753bf59378e61c165cd798e");
        } else {
            // theme is passed on unchanged, with no empty or null check here.
            SkinInitializer.applySkin(theme);
        }
    }
}
