// Stands in for the verification SDK's SMS/voice page type (com.meituan.android.yoda.interfaces.SmsVoiceListener):
// what the host tells such a page (its state, the country the user picked).
package com.meituan.android.yoda.interfaces;

import org.json.JSONObject;

public interface SmsVoiceListener extends VerifyPlugin {
    void onStateChanged(int state);

    /** The user picked a country: {"name": ..., "code": "+86"}. */
    void onCountrySelected(JSONObject countryInfo);
}
