/*
 * Adds a nickname field to the inherited basic user profile fields.
 */
package com.meituan.passport.pojo.response;

import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ExtendedUserInfo extends BaseUserInfo {
    public String nickname;
}
