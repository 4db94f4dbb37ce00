package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * The signed-in user as the passport server returns it.
 */
public class User implements Serializable {

    public long id;
    public String token;
    public String username;
    public String mobile;
    public String avatarurl;
    public int avatartype;
    /** 1 when the user has set a password, 0 when the account has none yet. */
    public int hasPassword;
    public int passwordLevel;
    public int safetyLevel;
}
