/*
 * Holds one challenge string parsed from JSON, with a getter and setter, and is Serializable so it
 * can be passed as a whole object.
 */
package com.meituan.android.paybase.fingerprint.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * 用于解析指纹挑战(challenge)
 */
@JsonBean
public class FingerprintChallenge implements Serializable {


    private static final long serialVersionUID = -8622076157479953731L;

    /**
     * Stays null until set or filled by parsing.
     */
    private String challenge;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
