package com.meituan.passport.mtui.login.chinamobile;

import com.meituan.passport.handler.LoginHandler;
import com.meituan.passport.handler.UserManager;
import com.meituan.passport.presenter.IPresenter;

/**
 * The China Mobile one-tap page and its presenter. The presenter names some view steps as its own
 * version does; each maps onto what the page shows.
 */
public interface ChinaMobileContract {

    interface View {
        void showPhoneNumber(String phoneNumber);

        void showLoginErrorDialog();

        void showLoading();

        void hideLoading();

        void showRegisterDialog(int countryCode, String area, String rawPhoneNumber);

        void showToast(int rsId);

        default void showMessage(int messageResId) {
            showToast(messageResId);
        }

        /** The carrier refused: offer the other ways of signing in. */
        default void showLoginPage() {
            hideLoading();
            showLoginErrorDialog();
        }

        /** The number has no account yet: offer to sign it up. */
        default void showMobileInput(int countryCode, String phone, String ticket) {
            hideLoading();
            showRegisterDialog(countryCode, phone, phone);
        }

        default void hideProgress() {
            hideLoading();
        }

        /** The carrier answered: the wait for it ends. */
        default void showError() {
            hideLoading();
        }
    }

    interface Presenter extends IPresenter<View> {
        void initLoginRecord();

        void triggerLogin();

        void registerWithMobile(String phone);

        void onDestroy();

        void showPhoneNumber(String phone);

        /** The page shows the number the carrier confirms for the phone (else the last sign-in's number). */
        default void loadPhoneNumber() {
            initLoginRecord();
            LoginHandler carrier = UserManager.getInstance().getLoginHandler();
            String number = carrier == null ? null : carrier.getPhoneNumber();
            if (number != null) {
                showPhoneNumber(number);
            }
        }

        default void login() {
            triggerLogin();
        }

        default void register(String phone) {
            registerWithMobile(phone);
        }
    }
}
