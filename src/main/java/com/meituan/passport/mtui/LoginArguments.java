package com.meituan.passport.mtui;

import android.os.Bundle;

/**
 * The arguments the login pages hand one another: the page background the host set and whether
 * the other sign-in ways (and the shared-account sign-in they start) are offered.
 */
public final class LoginArguments {

    public static final String BG_COLOR = "arg_bg_color";
    public static final String BG_IMAGE = "arg_bg_image";
    public static final String OAUTH_ENABLED = "arg_oauth_enabled";

    private LoginArguments() {
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder bgColor(String bgColor) {
            bundle.putString(BG_COLOR, bgColor);
            return this;
        }

        public Builder bgImage(String bgImage) {
            bundle.putString(BG_IMAGE, bgImage);
            return this;
        }

        public Builder oauthEnabled(boolean enabled) {
            bundle.putBoolean(OAUTH_ENABLED, enabled);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }

    public static class Parser {
        private final Bundle bundle;

        public Parser(Bundle bundle) {
            this.bundle = bundle == null ? new Bundle() : bundle;
        }

        /** Offered unless the arguments turn them off. */
        public boolean isOAuthEnabled() {
            return bundle.getBoolean(OAUTH_ENABLED, true);
        }

        public String getBgColor() {
            return bundle.getString(BG_COLOR);
        }

        public String getBgImage() {
            return bundle.getString(BG_IMAGE);
        }
    }
}
