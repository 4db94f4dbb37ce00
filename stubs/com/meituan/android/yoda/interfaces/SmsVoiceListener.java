// Stands in for the verification SDK's SMS/voice page handler type (com.meituan.android.yoda.interfaces.SmsVoiceListener).
package com.meituan.android.yoda.interfaces;

public interface SmsVoiceListener {
}
