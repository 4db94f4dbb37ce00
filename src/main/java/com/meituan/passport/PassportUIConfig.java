/*
 * Holds process-wide static settings for the passport UI: seven show flags, a title, four URL
 * fields and a display priority. Callers write them through the static setters or a builder from
 * newBuilder(), and library code reads them back through the getters. Each builder setter and
 * newBuilder first asks PatchProxy whether a hot-patch is registered on its changeQuickRedirect;
 * if so, they return the dispatched result instead of running their own body. Because all state is
 * static, every builder instance writes the same shared values, and the last write wins.
 */
package com.meituan.passport;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PassportUIConfig extends PassportConfig {
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayPriorityType {
    }

    // Robust hot-patch redirect for the static methods of this class
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each show flag starts true, so a feature stays visible unless a caller turns it off; title
     * and the URL fields start null and displayPriority starts at 0.
     */
    private static boolean showTitleBar = true;
    private static String title;
    private static boolean showBackButton = true;
    private static boolean showAgreement = true;
    private static boolean showCountryCode = true;
    private static boolean showRegister = true;
    private static boolean showForgotPassword = true;
    private static boolean showSocialLogin = true;
    @SuppressWarnings("unused")
    private static String privacyUrl;
    @SuppressWarnings("unused")
    private static String userAgreementUrl;
    @SuppressWarnings("unused")
    private static String serviceUrl;
    @SuppressWarnings("unused")
    private static String aboutUrl;
    /**
     * DisplayPriorityType has SOURCE retention, so it restricts values only at compile or lint
     * time; at run time any int can be stored here.
     */
    private static int displayPriority;

    public static void setTitle(String title) {
        // Unlike the builder's setTitle, this path does not filter its input, so a null or empty
        // title replaces the current one.
        assignTitle(title);
    }

    /**
     * Returns the value just stored, not the previous one; for example, setShowAgreement(false)
     * stores false and returns false.
     */
    public static boolean setShowAgreement(boolean showAgreement) {
        PassportUIConfig.showAgreement = showAgreement;
        return showAgreement;
    }

    public static void setDisplayPriority(@DisplayPriorityType int displayPriority) {
        assignDisplayPriority(displayPriority);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean getShowTitleBar() {
        return PassportUIConfig.showTitleBar;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static String getTitle() {
        return PassportUIConfig.title;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean getShowBackButton() {
        return PassportUIConfig.showBackButton;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean getShowAgreement() {
        return PassportUIConfig.showAgreement;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean getShowCountryCode() {
        return PassportUIConfig.showCountryCode;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean getShowRegister() {
        return PassportUIConfig.showRegister;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean getShowForgotPassword() {
        return PassportUIConfig.showForgotPassword;
    }

    public static boolean getShowSocialLogin() {
        return PassportUIConfig.showSocialLogin;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getAboutUrl() {
        return PassportUIConfig.aboutUrl;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getServiceUrl() {
        return PassportUIConfig.serviceUrl;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getPrivacyUrl() {
        return PassportUIConfig.privacyUrl;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String getUserAgreementUrl() {
        return PassportUIConfig.userAgreementUrl;
    }

    public static int getDisplayPriority() {
        return PassportUIConfig.displayPriority;
    }

    private static void assignTitle(String title) {
        PassportUIConfig.title = title;
    }

    /**
     * Stores the value with no range check.
     */
    private static void assignDisplayPriority(@DisplayPriorityType int displayPriority) {
        PassportUIConfig.displayPriority = displayPriority;
    }

    // 静态内部类形式的builder模式
    public static final class UIConfigBuilder extends PassportConfig.Builder<UIConfigBuilder> {
        /**
         * This is a separate redirect from the outer class's field. The builder's instance setters
         * consult it, while newBuilder consults the outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public UIConfigBuilder() {

        }

        public UIConfigBuilder setTitle(String title) {
            Object[] args = {title};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // The setters pass this with false, while newBuilder passes null with true. The patch
            // lookup therefore tells instance calls apart from static calls.
            if (PatchProxy.isSupport(args, this, redirect, false, "bd8d79acadb601fcd806698afaaac457", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(args, this, redirect, false,
                        "bd8d79acadb601fcd806698afaaac457");
            }
            // A null or empty title is ignored, so an earlier title survives. For example,
            // setTitle("Login") followed by setTitle("") leaves "Login" in place.
            if (!TextUtils.isEmpty(title)) {
                PassportUIConfig.setTitle(title);
            }
            // The static field is already written at this point, so the setting takes effect
            // immediately. Returning the builder only enables chaining.
            return UIConfigBuilder.this;
        }

        public UIConfigBuilder setShowAgreement(boolean showAgreement) {
            // The boolean is boxed as a Byte, 1 or 0, so it fits the Object[] argument array
            // handed to the patch dispatcher.
            Object[] args = {new Byte(showAgreement ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "fa23127a3f69a480ca3dde881ed834c9", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(args, this, redirect, false,
                        "fa23127a3f69a480ca3dde881ed834c9");
            }
            // This delegates to the static setter, so the shared value changes for every reader,
            // not just this builder.
            PassportUIConfig.setShowAgreement(showAgreement);
            return UIConfigBuilder.this;
        }

        public UIConfigBuilder setDisplayPriority(@DisplayPriorityType int displayPriority) {
            // The int is boxed into the argument array for the same patch lookup the other setters
            // use.
            Object[] args = {new Integer(displayPriority)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "d8292d652dec1ec737c62e7c84d95567", 4611686018427387904L)) {
                return (UIConfigBuilder) PatchProxy.accessDispatch(args, this, redirect, false,
                        "d8292d652dec1ec737c62e7c84d95567");
            }
            // This writes through the static setter, so the same missing range check applies.
            PassportUIConfig.setDisplayPriority(displayPriority);
            return UIConfigBuilder.this;
        }
    }

    public static UIConfigBuilder newBuilder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PassportUIConfig.changeQuickRedirect;
        // This uses the outer class's redirect with a null target because newBuilder is static. A
        // registered patch may supply the builder instead of the constructor call below.
        if (PatchProxy.isSupport(args, null, redirect, true, "c678b116e2f7fdc0bb9a9870941f7c5e", 4611686018427387904L)) {
            return (UIConfigBuilder) PatchProxy.accessDispatch(args, null, redirect, true, "c678b116e2f7fdc0bb9a9870941f7c5e");
        }
        return new UIConfigBuilder();
    }
}
