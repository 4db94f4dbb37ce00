package com.meituan.passport;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * A passport page's fragment whose arguments are put one by one before it is shown.
 */
public class PassportFragment extends Fragment {

    public void putArgument(String key, Object value) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        if (value instanceof String) {
            arguments.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            arguments.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            arguments.putSerializable(key, (Serializable) value);
        }
        if (getArguments() == null) {
            setArguments(arguments);
        }
    }
}
