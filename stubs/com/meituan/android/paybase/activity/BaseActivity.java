// Stand-in for the pay SDK's root activity (com.meituan.android.paybase.activity.BaseActivity): an
// AppCompat activity that knows when it is destroyed and keeps its @MTPayNeedToPersist fields
// across recreation.
package com.meituan.android.paybase.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.paybase.utils.MTPayNeedToPersist;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseActivity extends AppCompatActivity {
    private static final String PERSIST_PREFIX = "mtpay_persist_";
    protected boolean isDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restorePersistedFields(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Field field : persistedFields()) {
            try {
                Object value = field.get(this);
                if (value == null || value instanceof Serializable) {
                    outState.putSerializable(PERSIST_PREFIX + field.getName(), (Serializable) value);
                }
            } catch (IllegalAccessException ignored) {
                // an inaccessible field is not kept
            }
        }
    }

    private void restorePersistedFields(Bundle state) {
        for (Field field : persistedFields()) {
            String key = PERSIST_PREFIX + field.getName();
            if (state.containsKey(key)) {
                try {
                    field.set(this, state.getSerializable(key));
                } catch (IllegalAccessException | IllegalArgumentException ignored) {
                    // a value of another type is not restored
                }
            }
        }
    }

    private java.util.List<Field> persistedFields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(MTPayNeedToPersist.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    public boolean isActivityDestroyed() {
        return isDestroyed;
    }
}
