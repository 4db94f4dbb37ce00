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
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarConfig config = new ActionBarConfig(this);
        configureActionBar(config);
        setupActionBar(config);
    }

    public void configureActionBar(ActionBarConfig actionBarConfig) {
    }

    /** The same, under the name other pages give it. */
    public void setupActionBar(ActionBarConfig actionBarConfig) {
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

    /** The page's id in the statistics; each page names its own. */
    public String getPageCid() {
        return "";
    }

    /** Adds the ids of the page's title bar views to ids; the base page has none of its own. */
    public java.util.Set<Integer> addTitleBarIds(java.util.Set<Integer> ids) {
        return ids;
    }
}
