/*
 * Copies a passport User's id, username, token, avatar URL and mobile number into a serializable
 * account bean, built through the static fromUser factory.
 */
package com.meituan.retail.c.android.bean;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class RetailAccount implements Serializable {
    public static ChangeQuickRedirect patchRedirect;
    public long id;
    public String username;
    public String token;
    public String avatarUrl;
    public String mobile;

    public static RetailAccount fromUser(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, null, patchRedirect, true, "4055d70b031b430148966b7ab03a7883", 4611686018427387904L)) {
            return (RetailAccount) PatchProxy.accessDispatch(new Object[]{user}, null, patchRedirect, true, "4055d70b031b430148966b7ab03a7883");
        }
        // A null user still yields a non-null account, with id 0 and every string field null, so
        // callers need no null check.
        if (user == null) {
            return new RetailAccount();
        }
        RetailAccount account = new RetailAccount();
        account.id = user.id;
        account.username = user.username;
        account.token = user.token;
        account.avatarUrl = user.avatarurl;
        account.mobile = user.mobile;
        return account;
    }
}
