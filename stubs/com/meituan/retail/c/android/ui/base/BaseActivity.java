// Stands in for the maker's retail page base (c.android.ui.base): a page that sets up its action bar once its content is in.
package com.meituan.retail.c.android.ui.base;

import android.os.Bundle;

import com.meituan.retail.c.android.base.SupportLifecycleActivity;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A page whose action bar it configures in configureActionBar(), after onCreate has set its content;
 * requests bound with bindUntilEvent end when the page reaches that lifecycle event.
 */
public abstract class BaseActivity extends SupportLifecycleActivity {
    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(ActivityEvent.CREATE);
        // A page shown as a panel over the one below gets its dim background
        if (getPopupWindowBackground() != 0) {
            getWindow().setBackgroundDrawableResource(getPopupWindowBackground());
        }
    }

    /** The colour behind a page shown as a panel (0: the theme's background). */
    public int getPopupWindowBackground() {
        return 0;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarConfig config = new ActionBarConfig(this);
        configureActionBar(config);
        configActionBar(config);
        configureToolbar(config);
        setupMenu(config);
        setupActionBar(config);
        initTitleBar(config);
        initTitleBar(new TitleBar(this));
    }

    /** The same, with the title bar the older pages set up (ExceedReductionGoodsActivity). */
    protected void initTitleBar(TitleBar titleBar) {
    }

    /** The same, under the name the refund page gives it. */
    public void initTitleBar(ActionBarConfig actionBarConfig) {
    }

    public void configureActionBar(ActionBarConfig actionBarConfig) {
    }

    /** The same, under the name the order comment page gives it. */
    public void configActionBar(ActionBarConfig actionBarConfig) {
    }

    /** The page's cid the reports name it by. */
    protected String getCid() {
        return "";
    }

    /** The same, under the name the group-buy preview gives it. */
    public String getPageName() {
        return getCid();
    }

    /** The same, under the name the goods comment list gives it. */
    public void configureToolbar(ActionBarConfig actionBarConfig) {
    }

    /** The same, under the name other pages give it. */
    public void setupActionBar(ActionBarConfig actionBarConfig) {
    }

    /**
     * The page's title bar (its title, back, a view on the right), set up as soon as its
     * content is set, so that what the page then loads can change it.
     */
    public void initToolbar(ActionBarConfig config) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar(new ActionBarConfig(this));
    }

    /** The title the page shows. */
    public void setToolbarTitle(CharSequence title) {
        setTitle(title);
    }

    /** The page's title bar entries (its title, a view on the right). */
    public void setupMenu(ActionBarConfig config) {
    }

    /** The page's analytics id and values. */
    public String getPageId() {
        return "";
    }

    public java.util.HashMap<String, Object> getStatParams() {
        return null;
    }

    /** The page's cid the reports name it by. */
    public String getPageCid() {
        return "";
    }

    /** Whether the page shows over the one below it (its theme in the manifest makes it so). */
    public boolean isTranslucent() {
        return false;
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(lifecycle, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /** Adds the ids of the page's title bar views to ids; the base page has none of its own. */
    public java.util.Set<Integer> addTitleBarIds(java.util.Set<Integer> ids) {
        return ids;
    }

    // The goods detail page's base members

    /** Ids of views the statistics leave out; a page adds its own and returns the set. */
    public java.util.Set<Integer> collectIgnoredIds(java.util.Set<Integer> ignoredIds) {
        return ignoredIds;
    }

    /** Whether a swipe from the edge closes the page. */
    public boolean canSwipeBack() {
        return false;
    }

    /** The page's statistics id; none here. */
    public String getCurrentPageCid() {
        return null;
    }

    public android.app.Activity getHostActivity() {
        return this;
    }

    /** The page's settings as it was opened with them: its intent's extras. */
    public Bundle getContentConfig() {
        return getIntent().getExtras();
    }

    /** Tells the statistics the page's state changed; with no statistics service, nothing to do. */
    public void refreshPageState() {
    }

    // Common add-on page: ids of views the page leaves out of its reports; its title
    public java.util.Set<Integer> addHiddenViews(java.util.Set<Integer> keys) {
        return keys;
    }

    /** The page's title (the action bar's). */
    public void setPageTitle(String title) {
        setTitle(title);
    }

    // Cart screen
    /** Whether this screen is the cart. */
    public boolean isShoppingCartPage() {
        return false;
    }
}
