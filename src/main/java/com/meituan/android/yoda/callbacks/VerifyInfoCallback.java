package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.action.ActionFactory;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.data.ResultHolder;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.model.report.ErrorReporter;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fetches verify info and starts the matching verify action itself for types 1 and 71; every other
 * outcome goes to the listener as an error.
 */
public final class VerifyInfoCallback extends BaseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "c";

    public VerifyInfoCallback(FragmentActivity fragmentActivity, RequestCallback requestCallback) {
        super(fragmentActivity);
        Object[] objArr = {fragmentActivity, requestCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e0fe4c6a8160aeca85df28dc9b4d93c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e0fe4c6a8160aeca85df28dc9b4d93c");
            return;
        }
        // The plain callback is adapted, so next-verify and action events are lost unless it
        // already implements ActionCallback.
        this.listener = wrapListener(requestCallback);
    }

    public void requestData(final String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9658c86b9ceb17d4029e981e59f13757", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9658c86b9ceb17d4029e981e59f13757");
            return;
        }
        NetworkManager.getInstance().getInfo(str, new ResultCallback<YodaResult>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str, @NonNull YodaResult yodaResult) {
                Object[] objArr = {str, yodaResult};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbdbaae61627ff4d74e007b247c83083", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbdbaae61627ff4d74e007b247c83083");
                    return;
                }
                if (yodaResult.data != null) {
                    Object obj = yodaResult.data.get("type");
                    String obj2 = obj == null ? null : obj.toString();
                    // A missing or empty type skips to the error handling below.
                    if (!TextUtils.isEmpty(obj2)) {
                        try {
                            int type = DimenUtils.parseIntStrict(obj2);
                            // The action is started only for types 1 and 71 while the activity is
                            // still live; any other type, or a gone activity, goes to the error
                            // handling below.
                            if ((type == 1 || type == 71) && VerifyInfoCallback.this.getActivity() != null) {
                                ResultHolder resultHolder = new ResultHolder();
                                resultHolder.result = yodaResult;
                                resultHolder.callback = VerifyInfoCallback.this.listener;
                                // The result is registered under the request code before the
                                // action starts so the action can look it up.
                                DataRegistry.put(str, resultHolder);
                                ActionFactory.create(type).start(0, str, VerifyInfoCallback.this.getActivity(), -1, VerifyInfoCallback.this.listener, null);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A server error is passed on as-is; otherwise the reply had no usable data, so it
                // is reported and a default error sent.
                if (yodaResult.error != null) {
                    if (VerifyInfoCallback.this.listener != null) {
                        VerifyInfoCallback.this.listener.onError(str, yodaResult.error);
                    }
                    return;
                }
                ErrorReporter.getInstance().report(DimenUtils.getString(YodaResources.YodaStringRes.yoda_compact_data_tips1), VerifyInfoCallback.this, null);
                if (VerifyInfoCallback.this.listener != null) {
                    VerifyInfoCallback.this.listener.onError(str, DimenUtils.getDefaultError());
                }
            }

            @Override
            public void onError(String str, @NonNull Error error) {
                Object[] objArr = {str, error};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98f71fc93b77512f8f67ffda9b50d3e6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98f71fc93b77512f8f67ffda9b50d3e6");
                } else if (VerifyInfoCallback.this.listener != null) {
                    VerifyInfoCallback.this.listener.onError(str, error);
                }
            }
        });
    }
}
