// Stand-in for the Shield SDK's ArgumentBundle (com.dianping.agentsdk.framework): the typed arguments
// an agent is started with, kept in an android Bundle.
package com.dianping.agentsdk.framework;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public class ArgumentBundle {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    public void putMap(String key, HashMap value) {
        bundle.putSerializable(key, value);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public void putDouble(String key, double value) {
        bundle.putDouble(key, value);
    }

    public void putFloat(String key, float value) {
        bundle.putFloat(key, value);
    }

    public void putStringArray(String key, String[] value) {
        bundle.putStringArray(key, value);
    }

    public void putBooleanArray(String key, boolean[] value) {
        bundle.putBooleanArray(key, value);
    }

    public void putIntArray(String key, int[] value) {
        bundle.putIntArray(key, value);
    }

    public void putDoubleArray(String key, double[] value) {
        bundle.putDoubleArray(key, value);
    }

    public void putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
    }
}
