package com.meituan.passport.presenter;

/**
 * A presenter bound to its view: attached when made, detached when the view goes.
 */
public interface Presenter<VIEW> extends IPresenter<VIEW> {

    void attach(VIEW view);
}
