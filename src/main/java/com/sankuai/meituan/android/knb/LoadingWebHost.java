package com.sankuai.meituan.android.knb;

/**
 * A web page that shows a loading view while a url loads and a progress bar in its title bar.
 */
public interface LoadingWebHost {
    void showLoadingView();

    void hideLoadingView();

    void hideProgress();
}
