package com.meituan.passport.presenter;

/**
 * A login page's presenter, as its page holds it: let go of the page when it is destroyed.
 */
public interface IPresenter<VIEW> {

    void detach();
}
