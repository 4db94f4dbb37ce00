package com.meituan.passport;

/**
 * Passport's settings: which login the login page offers first, agreement and policy switches,
 * app key and join key. Builders set them (subclasses add their own settings).
 */
public class PassportConfig {

    private static final PassportConfig INSTANCE = new PassportConfig();
    private static boolean useSms;
    private static boolean passwordLoginFirst;
    private static boolean agreementRequired = true;
    private static boolean policyEnabled = true;
    private static boolean enableLastParams;
    private static int lastParams;
    private static String appKey = "";
    private static String customerServiceName;
    private String joinKey;
    private boolean enabled;

    public static PassportConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isUseSms() {
        return useSms;
    }

    public static boolean isPasswordLoginFirst() {
        return passwordLoginFirst;
    }

    public static boolean isAgreementRequired() {
        return agreementRequired;
    }

    public static boolean isPolicyEnabled() {
        return policyEnabled;
    }

    public static boolean isEnableLastParams() {
        return enableLastParams;
    }

    public static int getLastParams() {
        return lastParams;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getCustomerServiceName() {
        return customerServiceName;
    }

    public PassportConfig setJoinKey(String key) {
        this.joinKey = key;
        return this;
    }

    public String getJoinKey() {
        return joinKey;
    }

    public PassportConfig setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets passport's settings; each setter returns the builder itself.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {

        public T setUseSms(boolean value) {
            useSms = value;
            return (T) this;
        }

        public T setPasswordLoginFirst(boolean value) {
            passwordLoginFirst = value;
            return (T) this;
        }

        public T assignTitle(String key) {
            appKey = key == null ? "" : key;
            return (T) this;
        }

        public T setCustomerServiceName(String name) {
            customerServiceName = name;
            return (T) this;
        }
    }
}
