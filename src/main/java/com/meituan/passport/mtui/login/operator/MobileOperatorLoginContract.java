package com.meituan.passport.mtui.login.operator;

import com.meituan.passport.presenter.IPresenter;

public interface MobileOperatorLoginContract {
    /**
     * View side of the operator login screen; both calls come from tasks run on the main thread.
     */
    interface View2 {

        void showLoginAccount(String lastLoginAccount);
        void showOperatorView();
    }

    /**
     * The operator page's side: the number shown and the wait while the carrier signs in; the
     * presenter's two steps land on them.
     */
    interface View extends View2 {

        void showPhoneNumber(String phoneNumber);
        void showLoading();

        @Override
        default void showLoginAccount(String lastLoginAccount) {
            showPhoneNumber(lastLoginAccount);
        }

        @Override
        default void showOperatorView() {
            showLoading();
        }
    }

    /**
     * loadLastLogin and startOperatorAuth each post their UI work rather than touching the view
     * directly.
     */
    interface Presenter extends IPresenter<View2> {
        void loadLastLogin();
        void startOperatorAuth();
    }
}
