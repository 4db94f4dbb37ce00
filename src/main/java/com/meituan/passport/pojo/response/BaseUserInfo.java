/*
 * Holds basic user profile fields as public values; verified is a Boolean, so it may be null.
 */
package com.meituan.passport.pojo.response;

import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class BaseUserInfo {
    public String name;
    public String uid;
    public String avatar;
    public int level;
    public Boolean verified;
}
