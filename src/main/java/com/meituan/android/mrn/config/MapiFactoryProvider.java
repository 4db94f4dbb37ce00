/*
 * Resolves the Mapi factory. It prefers the one held by the MRNConfig2 singleton and otherwise
 * delegates to MapiManager with the caller's Context, so the Context is only used when none was
 * configured.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.dianping.dataservice.mapi.MapiFactory;
import com.meituan.android.mrn.engine.MapiManager;
import com.meituan.robust.ChangeQuickRedirect;

public class MapiFactoryProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MapiFactory getMapiFactory(Context context) {
            if (MRNConfig2.getInstance().getMapiFactory() != null) {
                return MRNConfig2.getInstance().getMapiFactory();
            }

            return MapiManager.getInstance().getMapiFactory(context);
    }
}
