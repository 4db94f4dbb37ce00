/*
 * Resolves the RawCall.Factory for network calls. It returns the one stored in MRNConfig2 when
 * set, and otherwise asks NvNetworkFactory to create one from the given Context.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.hotel.android.compat.network.nvnetwork.NvNetworkFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class RawCallFactoryProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RawCall.Factory getRawCallFactory(Context context) {
            if (MRNConfig2.getInstance().getRawCallFactory() != null) {
                return MRNConfig2.getInstance().getRawCallFactory();
            }

            return NvNetworkFactory.createCallFactory(context);

    }
}
