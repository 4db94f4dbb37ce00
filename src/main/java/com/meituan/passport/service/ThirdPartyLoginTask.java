/*
 * Logs in with a third-party OAuth result. executeRequest copies the result's type, token and
 * openid, plus a configured app id when there is one, into a parameter map. It wraps that map
 * together with the plugin config's justVerify flag in a ShareLoginFunc2. ObservableUtils.fromFunc
 * turns this into an observable whose two strings reach requestConnect, which calls the API's
 * connect. A ConverterChain runs it with four resume handlers, an exception converter made with
 * 700, the activity's fragment manager as host, the task's callback, and a monitor made with 300.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.exception.monitor.MonitorFactory;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.resume.AccountResumeHandler;
import com.meituan.passport.handler.resume.ActivityResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeTokenAuth;
import com.meituan.passport.handler.resume.SmsResumeHandler;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.BindRequest;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ThirdPartyLoginTask extends BaseBindService<BindRequest<OAuthResult>, User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void executeRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c20bab04954f69fcb3e1a3ece4e935f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c20bab04954f69fcb3e1a3ece4e935f");
            return;
        }
        FragmentActivity activity = getActivity();
        // Only a null activity stops the request. request and its data value are dereferenced
        // without a check, so both must be set before execute.
        if (activity == null) {
            return;
        }

        // The flag is read once per execution and fixed into ShareLoginFunc2, so a config change
        // takes effect only on the next executeRequest.
        boolean justVerify = PluginManager.getInstance().getConfig().justVerify();
        final OAuthResult oAuthResult = request.data.getValue();

        // Handlers are added in this order: token auth with an empty string, activity resume, SMS
        // resume, then account resume given the OAuth type.
        ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.instance.newBuilder()
                .add(new ResumeTokenAuth(activity, ""))
                .add(new ActivityResumeHandler(activity))
                .add(new SmsResumeHandler(activity))
                .add(new AccountResumeHandler(activity, oAuthResult.type))
                .build();

        // These keys are what connect receives. Values are copied from the OAuth result as they
        // are, and HashMap accepts null values.
        Map map = new HashMap();
        map.put("type", oAuthResult.type);
        map.put("token", oAuthResult.token);
        map.put("openid", oAuthResult.openid);
        String thirdAppId = PluginManager.getInstance().getConfig().getQQAppId();
        // The key is added only when the configured app id is neither null nor empty, so the map
        // then holds four entries instead of three.
        if (!TextUtils.isEmpty(thirdAppId)) {
            map.put("thirdAppId", thirdAppId);
        }
        // The map and flag are captured at this point. The two strings that requestConnect
        // receives come from fromFunc.
        Observable<User> observable = ObservableUtils.fromFunc(ShareLoginFunc2.create(map, justVerify));

        ConverterChain.create()
                .resumeHandler(resumeHandler)
                .exceptionConverter(createExceptionConverter(activity, 700))
                .host(activity.getSupportFragmentManager())
                .observable(observable)
                .resultCallback(getCallback())
                .monitor(MonitorFactory.userLookupById(300))
                .start();
    }

    public static Observable<User> requestConnect(Map map, boolean justVerify, String type, String token) {
        if (PatchProxy.isSupport(new Object[]{map, new Byte(justVerify ? (byte) 1 : (byte) 0), type, token}, null, changeQuickRedirect, true, "b8efc370d6dbd98625b9ae7cdfa35490", 4611686018427387904L)) {
            return (Observable<User>) PatchProxy.accessDispatch(new Object[]{map, new Byte(justVerify ? (byte) 1 : (byte) 0), type, token}, null, changeQuickRedirect, true, "b8efc370d6dbd98625b9ae7cdfa35490");
        }
        // The method is static so that ShareLoginFunc2 can call it without a task instance, and
        // the arguments go to connect in the order received.
        return PassportApi.getApi().connect(map, justVerify, type, token);
    }
}
