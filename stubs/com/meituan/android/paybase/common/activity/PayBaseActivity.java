// Stand-in for the newer pay SDK's base activity (com.meituan.android.paybase.common.activity): the
// project's paycommon PayBaseActivity with the progress calls its newer callers use.
package com.meituan.android.paybase.common.activity;

import com.meituan.android.paycommon.lib.widgets.progressdialog.MTProgressDialog;

public class PayBaseActivity extends com.meituan.android.paycommon.lib.activity.PayBaseActivity {
    /** Which pay flow a progress dialog belongs to. */
    public enum ProcessType {
        DEFAULT,
        HELLO_PAY,
        COMMON_PAY,
        CASHIER
    }

    /** The page's analytics key, made from the page when it is created. */
    protected String pageInfoKey = com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey(this);

    /** Whether the page hosts a hybrid (web) page; hybrid pages say so. */
    public boolean isHybridContainer() {
        return false;
    }

    /** The title bar, when the page's theme has one. */
    public android.support.v7.app.ActionBar getTitleBar() {
        return getSupportActionBar();
    }

    public void showProgress(boolean cancelable, ProcessType type, android.content.DialogInterface.OnCancelListener listener) {
        showCancelableProgress(cancelable, MTProgressDialog.ProcessType.valueOf(type == null ? "DEFAULT" : type.name()), listener);
    }

    /** Puts a network error view with a retry button over the page's content. */
    public void showRetryView(com.meituan.android.paybase.widgets.neterrorview.NetworkErrorView.RefreshListener retry) {
        com.meituan.android.paybase.widgets.neterrorview.NetworkErrorHelper.show(
                (android.view.ViewGroup) findViewById(android.R.id.content), retry, null, null, 0);
    }

    public void showProgress() {
        showDefaultProgress();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void showProgress(boolean cancelable, MTProgressDialog.ProcessType type, android.content.DialogInterface.OnCancelListener listener) {
        showCancelableProgress(cancelable, type, listener);
    }

    /** Ends the request part of a page's flow: its progress dialog goes. */
    public void finishFlow() {
        hideProgress();
    }

    /** The page's analytics tag: its page name. */
    public String getPageTag() {
        return getPageName();
    }

    // The pay account pages' progress with a text, retry view and analytics names
    public void showProgress(String text) {
        showDefaultProgress();
    }

    /** Takes the network error view off the page's content. */
    public void hideRetryView() {
        com.meituan.android.paybase.widgets.neterrorview.NetworkErrorHelper.hide((android.view.ViewGroup) findViewById(android.R.id.content));
    }

    /** The page's analytics properties: the common ones. */
    public java.util.HashMap<String, Object> getPageProperties() {
        return getAnalyseParams();
    }

    /** Whether the page view is reported on its own; a page turns it off to report it later itself. */
    public boolean shouldAutoReportPageView() {
        return true;
    }

    /** Whether a tap outside the page's content may close it: not while it is already closing. */
    public boolean canFinish(android.app.Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /** Whether the page shows over the one below (a transparent window); pages say so. */
    public boolean isTransparentPage() {
        return false;
    }

    /** The page's analytics id; pages that report give theirs. */
    public String getPageCid() {
        return null;
    }

    /** An action a pay page's menu or dialog hands to the page; pages that have actions take them. */
    public void handleAction(String action) {
    }

    /** The page's analytics id (cid); a page names its own, else its page name. */
    public String getCid() {
        return getPageName();
    }

    /** Extra values a page reports with its page view; none unless the page names some. */
    public java.util.HashMap<String, Object> getPageExtras() {
        return new java.util.HashMap<>();
    }

    /** The page's analytics id; a page names its own, else its page name. */
    public String getPageId() {
        return getPageName();
    }

    /** Parameters every report of the page carries; pages add their own. */
    public java.util.HashMap<String, Object> getExtraParams() {
        return new java.util.HashMap<>();
    }

    /** A step of the page's flow finished (the step's number). */
    public void onStepCompleted(int step) {
        handleStepCompleted();
    }

    /** A step of the page's flow failed. */
    public void onStepError(int step) {
        handleStepError();
    }

    /** Reports a finished step of the page's flow. */
    public void handleStepCompleted() {
        com.meituan.android.paybase.common.analyse.AnalyseUtils.logStep(getPageId(), "step completed", null, null);
    }

    /** Reports a failed step of the page's flow. */
    public void handleStepError() {
        com.meituan.android.paybase.common.analyse.AnalyseUtils.logStep(getPageId(), "step error", null, null);
    }

    // The error page a settings page shows when its first load fails
    private com.meituan.android.paybase.widgets.errorpage.ErrorPage errorPage;

    public void showErrorView(com.meituan.android.paybase.widgets.errorpage.ErrorPage.OnRetryListener listener) {
        hideErrorView();
        errorPage = new com.meituan.android.paybase.widgets.errorpage.ErrorPage(this, listener);
        ((android.view.ViewGroup) findViewById(android.R.id.content)).addView(errorPage);
    }

    public void hideErrorView() {
        if (errorPage != null && errorPage.getParent() != null) {
            ((android.view.ViewGroup) errorPage.getParent()).removeView(errorPage);
        }
        errorPage = null;
        if (errorView != null && errorView.getParent() != null) {
            ((android.view.ViewGroup) errorView.getParent()).removeView(errorView);
        }
        errorView = null;
        hideLoadingView();
    }

    // Face pay pages: whether the page is destroyed, the base menu option, custom analytics
    protected boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        ae = true;
        super.onDestroy();
    }

    /** Whether the page shows the pay base's common menu option; pages may turn it off. */
    public boolean isBaseOptionEnabled() {
        return true;
    }

    /** Whether the page reports its page views itself instead of the base's automatic ones. */
    public boolean usesCustomAnalytics() {
        return !shouldAutoReportPageView();
    }

    /** The parameters a page's page-view reports carry: the common ones. */
    public java.util.Map<String, Object> getPageParams() {
        return getAnalyseParams();
    }

    // The deduction pages' error view and analytics key
    private com.meituan.android.paybase.widgets.error.ErrorView errorView;

    public void showErrorView(com.meituan.android.paybase.widgets.error.ErrorView.RetryListener listener) {
        hideErrorView();
        errorView = new com.meituan.android.paybase.widgets.error.ErrorView(this, listener);
        ((android.view.ViewGroup) findViewById(android.R.id.content)).addView(errorView);
    }

    /** The page's analytics key; pages name theirs, else their page name. */
    public String getPageKey() {
        return getPageName();
    }

    // The pay settings pages' full-page loading view, their error views and progress by type or page id
    private android.widget.ProgressBar loadingView;

    /** Covers the page's content with a loading indicator until the content or an error view is shown. */
    public void showPageLoading() {
        if (loadingView == null) {
            loadingView = new android.widget.ProgressBar(this);
            ((android.view.ViewGroup) findViewById(android.R.id.content)).addView(loadingView);
        }
    }

    private void hideLoadingView() {
        if (loadingView != null && loadingView.getParent() != null) {
            ((android.view.ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    public void showErrorView(com.meituan.android.paybase.widgets.retry.RetryView.OnRetryListener listener) {
        showErrorView((com.meituan.android.paybase.widgets.errorpage.ErrorPage.OnRetryListener) listener::onRetry);
    }

    public void showErrorView(com.meituan.android.paybase.widgets.errorview.ErrorView.OnRetryListener listener) {
        showErrorView((com.meituan.android.paybase.widgets.errorpage.ErrorPage.OnRetryListener) listener::onRetry);
    }

    public void showProgress(com.meituan.android.paybase.common.loading.ProgressType type) {
        showDefaultProgress();
    }

    public void showProgress(int pageId) {
        showDefaultProgress();
    }

    public void hideProgress(int pageId) {
        hideProgress();
    }

    // The voice print record page reads whether the page is destroyed under the name ae
    protected boolean ae;
}
