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
     * loadLastLogin and startOperatorAuth each post their UI work rather than touching the view
     * directly.
     */
    interface Presenter extends IPresenter<View2> {
        void loadLastLogin();
        void startOperatorAuth();
    }
}
