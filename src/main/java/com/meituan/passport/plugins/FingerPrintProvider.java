package com.meituan.passport.plugins;

/**
 * Supplies the device fingerprint that passport sends with its requests.
 */
public abstract class FingerPrintProvider {

    public abstract String syncRequestfingerPrint();
}
