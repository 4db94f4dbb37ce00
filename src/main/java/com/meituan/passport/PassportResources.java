package com.meituan.passport;

/**
 * The passport's resource ids by name, pointing at R.
 */
public final class PassportResources {

    private PassportResources() {
    }

    public static final class PassportResIds {
        public static final int passport_bind_cancel = R.string.passport_bind_cancel;
        public static final int passport_bind_current_account = R.string.passport_bind_current_account;

        private PassportResIds() {
        }
    }
}
