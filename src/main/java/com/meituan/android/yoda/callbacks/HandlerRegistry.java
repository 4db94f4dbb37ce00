/*
 * Contract for adding and removing SmsVoiceListener handlers and VerifyPlugin plugins, with
 * getHandlers returning the current handler set; only removePlugin returns a value.
 */
package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.interfaces.SmsVoiceListener;
import com.meituan.android.yoda.interfaces.VerifyPlugin;

import java.util.Set;

public interface HandlerRegistry {
    void addHandler(@NonNull SmsVoiceListener handler);

    void addPlugin(@NonNull VerifyPlugin plugin);

    Set<? extends SmsVoiceListener> getHandlers();

    void removeHandler(@NonNull SmsVoiceListener handler);

    boolean removePlugin(@NonNull VerifyPlugin plugin);
}
