/*
 * Builds analytics payloads for login, registration, login-button and SSO-list events and hands
 * each to StatisticsReporter, with at most one reporter call per method. Each method fills a new
 * HashMap of fields, then picks an event id and a page id from the page or login type it is given.
 * For mobile-operator flows it reads the operator type from PluginManager's mobile operator and
 * sends an empty string when no operator is set. Callers reach the methods through the lazily
 * created shared instance, and the class keeps no other state.
 */
package com.meituan.passport.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.sso.SSOInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginReporter {
    /**
     * Shared instance, created on the first getInstance call and never reset afterwards.
     */
    private static LoginReporter instance;

    public static LoginReporter getInstance() {
        // Creates the instance on first use; every later call returns that same object.
        if (instance == null) {
            instance = new LoginReporter();
        }
        return instance;
    }

    /**
     * 登录成功
     * @param type 登录类型，china_mobile 上报到一键登录页
     */
    public void reportLoginSuccess(FragmentActivity context, String type) {
        // Each call builds a fresh map, so fields from one report never carry over into another.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "成功");
        map.put("status", "同账号");
        map.put("type", "登录");
        String client = null;
        String pageIndex =null;
        // TextUtils.equals treats null as equal only to null, so a null type takes the else branch
        // and goes to the second event/page pair. For "china_mobile" the map gets an empty
        // operator_type, whereas the one-click methods below read the real operator.
        if (TextUtils.equals(type, "china_mobile")) {
            map.put("operator_type", "");
            client = "b_group_k7ql5buc_mv";
            pageIndex = "c_lfb1eao8";
        } else {
            client = "b_group_p25cisyq_mv";
            pageIndex = "c_hvcwz3nv";
        }
        StatisticsReporter.logView(context, client, pageIndex, map);
    }

    /**
     * 登录失败
     * @param type 登录类型，china_mobile 上报到一键登录页
     */
    public void reportLoginFailure(FragmentActivity context, String type) {
        // Same fields and routing as reportLoginSuccess; only the result value differs.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "失败");
        map.put("status", "同账号");
        map.put("type", "登录");
        String client = null;
        String pageIndex =null;
        if (TextUtils.equals(type, "china_mobile")) {
            map.put("operator_type", "");
            client = "b_group_k7ql5buc_mv";
            pageIndex = "c_lfb1eao8";
        } else {
            client = "b_group_p25cisyq_mv";
            pageIndex = "c_hvcwz3nv";
        }
        StatisticsReporter.logView(context, client, pageIndex, map);
    }

    /**
     * 第三方登录成功
     * @param type 登录类型，china_mobile 上报到一键登录页
     */
    public void reportThirdPartyLoginSuccess(FragmentActivity context, String type) {
        // Differs from reportLoginSuccess only in the status value, which marks a third-party
        // login.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "成功");
        map.put("status", "第三方登录");
        map.put("type", "登录");
        String client = null;
        String pageIndex =null;
        if (TextUtils.equals(type, "china_mobile")) {
            map.put("operator_type", "");
            client = "b_group_k7ql5buc_mv";
            pageIndex = "c_lfb1eao8";
        } else {
            client = "b_group_p25cisyq_mv";
            pageIndex = "c_hvcwz3nv";
        }
        StatisticsReporter.logView(context, client, pageIndex, map);
    }

    /**
     * 第三方登录失败
     * @param type 登录类型，china_mobile 上报到一键登录页
     */
    public void reportThirdPartyLoginFailure(FragmentActivity context, String type) {
        // Same as reportThirdPartyLoginSuccess but with the failure result.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "失败");
        map.put("status", "第三方登录");
        map.put("type", "登录");
        String client = null;
        String pageIndex =null;
        if (TextUtils.equals(type, "china_mobile")) {
            map.put("operator_type", "");
            client = "b_group_k7ql5buc_mv";
            pageIndex = "c_lfb1eao8";
        } else {
            client = "b_group_p25cisyq_mv";
            pageIndex = "c_hvcwz3nv";
        }
        StatisticsReporter.logView(context, client, pageIndex, map);
    }

    /**
     * 点击登录按钮
     * @param accountPage 登录页面类型 china_mobile 一键登录页 dynamic 短信验证码登录页 account 账号密码登录页
     * @param type 登录方式 tencent weixin china_mobile
     */
    public void reportLoginButtonClick(FragmentActivity context, String accountPage, String type) {

        // pageValue is sent only from the china_mobile page branch, as button_name. For example,
        // type "weixin" gives "wx", and any type not listed gives "other".
        String pageValue = null;
        // A switch on a String calls hashCode, so a null type or accountPage throws
        // NullPointerException before anything is reported.
        switch (type) {
            case "tencent":
                pageValue = "qq";
                break;
            case "weixin":
                pageValue = "wx";
                break;
            case "china_mobile":
                pageValue = "mobile";
                break;
            default:
                pageValue = "other";
                break;
        }

        // Only the "dynamic", "account" and "china_mobile" pages produce an event; any other page
        // value reports nothing.
        switch (accountPage) {
            case "dynamic":
            case "account":
                // On the dynamic and account pages, a type that matches no case logs nothing.
                switch (type) {
                    case "tencent":
                        StatisticsReporter.logClick(context, "b_yfpqcotg", "c_hvcwz3nv");
                        break;
                    case "weixin":
                        StatisticsReporter.logClick(context, "b_2ynl0c3j", "c_hvcwz3nv");
                        break;
                    case "china_mobile":
                        Map<String, Object> map = new HashMap<>();
                        // When the plugin supplies no operator, the field is still sent, as an
                        // empty string, rather than left out.
                        if (PluginManager.getInstance().getMobileOperator() != null) {
                            map.put("operator_type", PluginManager.getInstance().getMobileOperator().getOperatorType());
                        } else {
                            map.put("operator_type", "");
                        }
                        StatisticsReporter.logClick(context, "b_fui1o3ib", "c_hvcwz3nv", map);
                        break;
                }
                break;
            case "china_mobile":
                // Starts empty, so a type outside the three cases still reaches logClick with an
                // empty event id.
                String pageCode = "";
                switch (type) {
                    case "tencent":
                        pageCode = "b_yfpqcotg";
                        break;
                    case "weixin":
                        pageCode = "b_2ynl0c3j";
                        break;
                    case "china_mobile":
                        pageCode = "b_group_dqvay4tw_mc";
                        break;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("button_name", pageValue);
                // Only a china_mobile click carries the real operator type; tencent and weixin
                // clicks on this page send an empty one.
                if (TextUtils.equals(type, "china_mobile") && PluginManager.getInstance().getMobileOperator() != null) {
                    map.put("operator_type", PluginManager.getInstance().getMobileOperator().getOperatorType());
                } else {
                    map.put("operator_type", "");
                }
                StatisticsReporter.logClick(context, pageCode, "c_lfb1eao8", map);
                break;
        }

    }

    /**
     * 登录按钮曝光
     * @param accountPage 登录页面类型 china_mobile 一键登录页 dynamic 短信验证码登录页 account 账号密码登录页
     * @param type 登录方式 tencent weixin china_mobile
     */
    public void reportLoginButtonView(FragmentActivity context, String accountPage, String type) {

        // Follows the same page and type routing as reportLoginButtonClick but uses view event
        // ids. Only the china_mobile type attaches an operator_type map, and a page or type with
        // no matching case logs nothing.
        switch (accountPage) {
            case "dynamic":
            case "account":
                switch (type) {
                    case "tencent":
                        StatisticsReporter.logView(context, "b_group_b_yfpqcotg_mv", "c_hvcwz3nv");
                        break;
                    case "weixin":
                        StatisticsReporter.logView(context, "b_group_b_2ynl0c3j_mv", "c_hvcwz3nv");
                        break;
                    case "china_mobile":
                        Map<String, Object> map = new HashMap<>();
                        if (PluginManager.getInstance().getMobileOperator() != null) {
                            map.put("operator_type", PluginManager.getInstance().getMobileOperator().getOperatorType());
                        } else {
                            map.put("operator_type", "");
                        }
                        StatisticsReporter.logView(context, "b_group_b_fui1o3ib_mv", "c_hvcwz3nv", map);
                        break;
                }
                break;
            case "china_mobile":
                switch (type) {
                    case "tencent":
                        StatisticsReporter.logView(context, "b_group_b_yfpqcotg_mv", "c_lfb1eao8");
                        break;
                    case "weixin":
                        StatisticsReporter.logView(context, "b_group_b_2ynl0c3j_mv", "c_lfb1eao8");
                        break;
                    case "china_mobile":
                        Map<String, Object> map = new HashMap<>();
                        if (PluginManager.getInstance().getMobileOperator() != null) {
                            map.put("operator_type", PluginManager.getInstance().getMobileOperator().getOperatorType());
                        } else {
                            map.put("operator_type", "");
                        }
                        StatisticsReporter.logView(context, "b_group_dqvay4tw_mv", "c_lfb1eao8", map);
                        break;
                }
                break;
        }

    }

    /**
     * 验证码登录成功
     * @param smsPrompt 为 3 时按注册上报
     */
    public void reportSmsCodeSuccess(FragmentActivity context, int smsPrompt) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", "成功");
        map.put("status", "短信验证码");
        // A smsPrompt of exactly 3 marks the event as a registration; any other value is reported
        // as a login. For example, 3 gives the registration type and 2 gives the login type.
        map.put("type", smsPrompt == 3 ? "注册" : "登录");
        StatisticsReporter.logView(context, "b_group_p25cisyq_mv", "c_hvcwz3nv", map);
    }

    /**
     * 验证码登录失败
     * @param smsPrompt 为 3 时按注册上报
     */
    public void reportSmsCodeFailure(FragmentActivity context, int smsPrompt) {

        // Same as reportSmsCodeSuccess but with the failure result.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "失败");
        map.put("status", "短信验证码");
        map.put("type", smsPrompt == 3 ? "注册" : "登录");
        StatisticsReporter.logView(context, "b_group_p25cisyq_mv", "c_hvcwz3nv", map);
    }

    /**
     * 密码登录成功
     */
    public void reportAccountPasswordSuccess(FragmentActivity context) {
        // Uses the same event and page as the non-china_mobile branch of reportLoginSuccess, with
        // an account-password status.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "成功");
        map.put("status", "账号密码");
        map.put("type", "登录");
        StatisticsReporter.logView(context, "b_group_p25cisyq_mv", "c_hvcwz3nv", map);
    }

    /**
     * 密码登录失败
     */
    public void reportAccountPasswordFailure(FragmentActivity context) {
        // Same as reportAccountPasswordSuccess but with the failure result.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "失败");
        map.put("status", "账号密码");
        map.put("type", "登录");
        StatisticsReporter.logView(context, "b_group_p25cisyq_mv", "c_hvcwz3nv", map);
    }

    /**
     * 一键注册成功
     */
    public void reportOneClickRegisterSuccess(FragmentActivity context) {
        // Uses the same event and page as the china_mobile branch of reportLoginSuccess, but fills
        // operator_type from the plugin when one is available.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "成功");
        map.put("status", "一键登录");
        map.put("type", "注册");
        if (PluginManager.getInstance().getMobileOperator() != null) {
            map.put("operator_type", PluginManager.getInstance().getMobileOperator().getOperatorType());
        } else {
            map.put("operator_type", "");
        }
        StatisticsReporter.logView(context, "b_group_k7ql5buc_mv", "c_lfb1eao8", map);
    }

    /**
     * 一键登录成功
     */
    public void reportOneClickLoginSuccess(FragmentActivity context) {
        // Identical to reportOneClickRegisterSuccess except that the type field is login.
        Map<String, Object> map = new HashMap<>();
        map.put("result", "成功");
        map.put("status", "一键登录");
        map.put("type", "登录");
        if (PluginManager.getInstance().getMobileOperator() != null) {
            map.put("operator_type", PluginManager.getInstance().getMobileOperator().getOperatorType());
        } else {
            map.put("operator_type", "");
        }
        StatisticsReporter.logView(context, "b_group_k7ql5buc_mv", "c_lfb1eao8", map);
    }

    /**
     * 点击SSO列表项，type 为 1
     */
    public void reportSsoItemShow(FragmentActivity context, SSOInfo ssoInfo, int index) {
        // A null activity returns before any map is built or any event is sent.
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // A null ssoInfo still produces a click event, with an empty appname.
        if (ssoInfo != null) {
            map.put("appname", ssoInfo.appName);
        } else {
            map.put("appname", "");
        }
        // The index is reported exactly as the caller passes it, with no range check.
        map.put("index", index);
        // Event id, page id and fields match reportSsoItemClick; this type value of 1 is what
        // tells the two events apart.
        map.put("type", 1);
        map.put("zhversion", "5.0.13");
        StatisticsReporter.logClick(context, "b_group_pf22n980_mc", "c_group_lkjtotxz", map);
    }

    /**
     * 点击SSO列表项，type 为 0
     */
    public void reportSsoItemClick(FragmentActivity context, SSOInfo ssoInfo, int index) {
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (ssoInfo != null) {
            map.put("appname", ssoInfo.appName);
        } else {
            map.put("appname", "");
        }
        map.put("index", index);
        // The value 0 here, against 1 in reportSsoItemShow, is the only difference between the two
        // events.
        map.put("type", 0);
        map.put("zhversion", "5.0.13");
        StatisticsReporter.logClick(context, "b_group_pf22n980_mc", "c_group_lkjtotxz", map);
    }

    /**
     * SSO列表曝光
     */
    public void reportSsoList(Fragment context, List<SSOInfo> ssoInfoList, boolean isAll) {
        // A null fragment returns without reporting the list.
        if (context == null) {
            return;
        }

        List<Map<String, Object>> items = new ArrayList<>();
        // A null list is still reported, with an empty items list.
        if (ssoInfoList != null) {
            for (int i = 0; i < ssoInfoList.size(); i++) {
                // Elements are read without a null check, so every entry must be non-null. The
                // index is the list position, so a list of three apps yields indices 0, 1 and 2.
                SSOInfo ssoInfo = ssoInfoList.get(i);
                Map<String, Object> innerMap = new HashMap<>();
                innerMap.put("appname", ssoInfo.appName);
                innerMap.put("index", i);
                items.add(innerMap);
            }
        }

        Map<String, Object> reportMap = new HashMap<>();
        // isAll is encoded as an integer: true gives 1 and false gives 0.
        reportMap.put("type", isAll ? 1 : 0);
        reportMap.put("items", items);
        // The payload is nested under a "custom" key, so the reporter receives custom holding both
        // type and items.
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("custom", reportMap);

        // Unlike the other methods, this logs a page view keyed only by page id, and it takes the
        // Fragment rather than an activity.
        StatisticsReporter.logPageView(context, "c_group_lkjtotxz", customMap);
    }
}
