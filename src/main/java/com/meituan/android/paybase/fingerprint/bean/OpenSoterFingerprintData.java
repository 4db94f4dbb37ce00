package com.meituan.android.paybase.fingerprint.bean;

import java.io.Serializable;

/**
 * What the fingerprint verification page needs to open fingerprint pay: the server's challenge to
 * sign, with the scene, token and extra values of the flow.
 */
public class OpenSoterFingerprintData implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String scene;
    private final String challenge;
    private final String token;
    private final String extra;

    public OpenSoterFingerprintData(String scene, String challenge, String token, String extra) {
        this.scene = scene;
        this.challenge = challenge;
        this.token = token;
        this.extra = extra;
    }

    public String getChallenge() {
        return challenge;
    }
}
