package com.meituan.passport.mtui.retrieve;

import com.meituan.passport.mtui.retrieve.fragment.CheckSecurityFragment;
import com.meituan.passport.mtui.retrieve.fragment.InputAccountFragment;
import com.meituan.passport.mtui.retrieve.fragment.InputNewPasswordFragment;

/**
 * The steps of retrieving a password: the account's phone number, the SMS code sent to it, the
 * new password. A step's name is the class name of its fragment.
 */
public enum RetrieveNavigateType {
    InputAccount(InputAccountFragment.class),
    CheckSecurity(CheckSecurityFragment.class),
    InputNewPassword(InputNewPasswordFragment.class),
    Unknown(null);

    private final Class<?> fragment;

    RetrieveNavigateType(Class<?> fragment) {
        this.fragment = fragment;
    }

    public String getName() {
        return fragment == null ? name() : fragment.getName();
    }

    public static RetrieveNavigateType fromName(String name) {
        for (RetrieveNavigateType type : values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return Unknown;
    }
}
