// Stand-in for the pay SDK's base fragment (com.meituan.android.paybase.common.fragment): a support
// fragment that may take the back key and keeps its @MTPayNeedToPersist fields across recreation.
package com.meituan.android.paybase.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.utils.MTPayNeedToPersist;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PayBaseFragment extends Fragment {
    private static final String PERSIST_PREFIX = "mtpay_persist_";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        for (Field field : persistedFields()) {
            String key = PERSIST_PREFIX + field.getName();
            if (savedInstanceState.containsKey(key)) {
                try {
                    field.set(this, savedInstanceState.getSerializable(key));
                } catch (IllegalAccessException | IllegalArgumentException ignored) {
                    // a value of another type is not restored
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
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

    private java.util.List<Field> persistedFields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != PayBaseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(MTPayNeedToPersist.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** True when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** Shows the host pay page's progress, when the fragment sits on one. */
    public void showProgress() {
        if (getActivity() instanceof com.meituan.android.paybase.common.activity.PayBaseActivity) {
            ((com.meituan.android.paybase.common.activity.PayBaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof com.meituan.android.paybase.common.activity.PayBaseActivity) {
            ((com.meituan.android.paybase.common.activity.PayBaseActivity) getActivity()).hideProgress();
        }
    }
}
