/*
 * Response model for a password request; the returned text is in data.text.
 */
package com.sankuai.android.share.password.bean;

import com.sankuai.meituan.model.NoProguard;

@NoProguard
public class PasswordInfo {
    public PasswordDetail data;

    @NoProguard
    public class PasswordDetail {
        public String text;
    }
}
