/*
 * Starts binding a third-party account to the logged-in user. startBind reads the OAuthResult from
 * the request and builds the bind parameters with confirm set to "0". It then runs the call
 * through ConverterChain with callbacks and a resume chain holding a BindConflictHandler, which
 * can turn a conflict error into a confirmation dialog and a retry. Without an activity or a
 * logged-in user, no request is made.
 */
package com.meituan.passport.jsbridge.service;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.jsbridge.handler.BindConflictHandler;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.request.BindRequest;
import com.meituan.passport.service.BaseBindService;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BindAccountService extends BaseBindService<BindRequest<OAuthResult>, BindStatus> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startBind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BindAccountService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "26f7907ef53444fcfea8868b197f11ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "26f7907ef53444fcfea8868b197f11ec");
            return;
        }
        // With no activity there is nothing to fetch the user from or show a dialog on, so the
        // method returns without binding.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(activity);
        if (userCenter.isLogin()) {
            // The conflict handler gets the same OAuthResult that feeds the parameters below, so a
            // confirmed retry resends the same credentials.
            ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.instance.newChain().add(new BindConflictHandler(activity, (OAuthResult) ((BindRequest) this.request).data.getValue())).build();
            OAuthResult oAuthResult = (OAuthResult) ((BindRequest) this.request).data.getValue();
            Map<String, String> params = new HashMap<>();
            params.put("token", userCenter.getUser().token);
            params.put("type", oAuthResult.type);
            params.put("accesstoken", oAuthResult.token);
            // Only weixin requests carry openid. Tencent requests add thirdAppId only when the
            // configured QQ app id is non-empty.
            if ("weixin".equals(oAuthResult.type)) {
                params.put("openid", oAuthResult.openid);
            }
            if ("tencent".equals(oAuthResult.type)) {
                String qqAppId = PluginManager.getInstance().getThirdPartyConfig().getQQAppId();
                if (!TextUtils.isEmpty(qqAppId)) {
                    params.put("thirdAppId", qqAppId);
                }
            }
            // A conflict on this unconfirmed request is the case the resume handler answers with
            // its "1" retry.
            params.put("confirm", "0");
            Observable<BindStatus> bind = PassportApi.getService().bind(params);
            // Wires the success and failure callbacks, the resume chain and the fragment manager
            // the conflict dialog needs, then runs the bind observable.
            ConverterChain.newBuilder().withCallback(createCallback(activity)).withResumeHandler(resumeHandler).withFragmentManager(activity.getSupportFragmentManager()).withObservable(bind).withFailureCallback(createRequestHandler(activity, 0)).execute();
        }
    }
}
