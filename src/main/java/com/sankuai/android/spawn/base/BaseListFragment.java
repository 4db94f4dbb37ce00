package com.sankuai.android.spawn.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sankuai.android.spawn.task.PageTaskLoader;
import com.sankuai.model.pager.Pager;

/**
 * A list page loaded through a pager: the subclass makes the adapter, the pager and the loader;
 * a load's data goes to onDataLoaded, a failure to onLoadFailed, and the page's empty view shows
 * when a load leaves the list empty. A plain list, without pull to refresh.
 */
public abstract class BaseListFragment<D, I> extends ListFragment implements LoaderManager.LoaderCallbacks<D> {

    protected ProgressDialog progressDialog;
    private View emptyView;
    private int loaderId = -1;
    private boolean loading = true;
    private boolean loadError;

    public abstract BaseListAdapter<I> createAdapter();

    public abstract Pager<D> createPager(boolean fromCache);

    public abstract PageTaskLoader<D> createTask(Pager<D> pager);

    public View createEmptyView() {
        return null;
    }

    public D filterResult(D data) {
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView = createEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            root.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getListAdapter() == null) {
            setListAdapter(createAdapter());
        }
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return BaseListFragment.this.onItemLongClick((ListView) parent, view, position, id);
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        onItemClick(l, v, position, id);
    }

    public void onItemClick(ListView l, View v, int position, long id) {
    }

    public boolean onItemLongClick(ListView l, View v, int position, long id) {
        return false;
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        loaderId = id;
        setLoading(true);
        return createTask(createPager(false));
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        Exception exception = loader instanceof PageTaskLoader ? ((PageTaskLoader<D>) loader).getException() : null;
        onLoadFinished(loader, data, exception);
    }

    /** A load's end: data, or the failure with what data there is. */
    public void onLoadFinished(Loader<D> loader, D data, Exception exception) {
        setLoading(false);
        if (exception != null) {
            onLoadFailed(exception, data);
        } else {
            setLoadError(false);
            onDataLoaded(filterResult(data));
        }
        updateEmptyView();
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
    }

    public void onDataLoaded(D data) {
    }

    public void onLoadFailed(Exception e, D data) {
        setLoadError(true);
        if (data != null) {
            onDataLoaded(data);
        }
    }

    /** Loads the page again from the start. */
    public void refresh() {
        if (loaderId >= 0 && isAdded()) {
            getLoaderManager().restartLoader(loaderId, null, this);
        }
    }

    public void onRetry() {
        refresh();
    }

    public boolean isRefreshable() {
        return true;
    }

    /** This list has no pull to refresh: null. */
    public PullToRefreshBase<?> getPullToRefresh() {
        return null;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    /** Shows a wait dialog with the text of the given string resource. */
    public void setTitleCount(int messageRes) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getString(messageRes));
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            boolean empty = getListAdapter() == null || getListAdapter().getCount() == 0;
            emptyView.setVisibility(empty && !loadError ? View.VISIBLE : View.GONE);
        }
    }
}
