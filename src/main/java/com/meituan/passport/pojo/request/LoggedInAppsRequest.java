package com.meituan.passport.pojo.request;

/**
 * Asks which apps of the device (its union id, as the account) are signed in; the installed apps
 * go as the password field.
 */
public class LoggedInAppsRequest extends CredentialRequest {

    public LoggedInAppsRequest(String unionId, String installedApps) {
        super(unionId, installedApps);
    }
}
