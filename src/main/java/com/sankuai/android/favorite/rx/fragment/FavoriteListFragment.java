/*
 * Shows one type of saved favorites as a pull-to-refresh list, loaded as a single network page
 * through the base list fragment's loader, and lets the user delete entries one at a time by long
 * press or in bulk from an edit mode. Edit mode is the adapter's flag: the screen's edit button
 * calls onEditClick, which shows or hides a bottom footer with a delete button, and item taps then
 * toggle selection instead of opening the item. Deletions run as DeleteFavoriteTask instances that
 * call the shared FavoriteConfig, and a successful delete clears the adapter's items and reloads
 * the list. Item counts and edit-mode changes are reported to the host activity when it implements
 * FavoriteListener. Returning from an opened item sets a flag that triggers a reload on the next
 * onStart.
 */
package com.sankuai.android.favorite.rx.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.favorite.FavoriteBackHandler;
import com.sankuai.android.favorite.FavoriteResources.IdRes2;
import com.sankuai.android.favorite.FavoriteResources.LayoutRes2;
import com.sankuai.android.favorite.FavoriteResources.StringRes2;
import com.sankuai.android.favorite.rx.adapter.FavoriteAdapter;
import com.sankuai.android.favorite.rx.adapter.FavoritePagerAdapter;
import com.sankuai.android.favorite.rx.config.FavoriteConfig;
import com.sankuai.android.favorite.rx.config.FavoriteOption;
import com.sankuai.android.favorite.rx.config.FavoriteServices;
import com.sankuai.android.favorite.rx.listener.FavoriteItemListener;
import com.sankuai.android.favorite.rx.listener.FavoriteListener;
import com.sankuai.android.favorite.rx.model.FavoriteResponse;
import com.sankuai.android.favorite.rx.request.FavoriteListRequest;
import com.sankuai.android.favorite.rx.request.FavoriteRequest;
import com.sankuai.android.favorite.rx.util.DensityUtils;
import com.sankuai.android.favorite.rx.util.FavoriteIntents;
import com.sankuai.android.spawn.base.BaseListAdapter;
import com.sankuai.android.spawn.base.BaseListFragment;
import com.sankuai.android.spawn.locate.LocationProvider;
import com.sankuai.android.spawn.task.PageTaskLoader;
import com.sankuai.android.spawn.utils.DevModeEventToast;
import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.sankuai.model.Request;
import com.sankuai.model.pager.Pager;

import java.util.List;

/**
 * 收藏列表的Fragment
 */
public class FavoriteListFragment extends BaseListFragment<List<FavoriteResponse>, FavoriteResponse>
        implements FavoriteBackHandler, FavoriteItemListener {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * 收藏列表为空时的状态
     */
    private View emptyView;

    /**
     * 底部移除的footer
     */
    private View footerView;

    /**
     * 底栏的删除收藏按钮
     */
    private Button deleteButton;

    /**
     * 业务层实现的定位
     */
    protected LocationProvider locationProvider;

    /**
     * 数据层实现的操作
     */
    private FavoriteConfig favoriteConfig;

    /**
     * Exception from the latest onLoadFinished; onDataLoaded replaces the adapter contents only
     * when it is null.
     */
    private Exception loadException = null;
    /**
     * Set by onActivityResult and consumed by onStart, so the list reloads once after returning
     * from an item screen.
     */
    private boolean pendingRefresh = false;

    /**
     * 收藏的类型
     */
    private int favoriteType = 0;

    /**
     * Stores the favorite type under the key that onCreate reads back, where 0 is the default when
     * the key is absent.
     */
    public static FavoriteListFragment newInstance(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("arg_favourite_type", type);
        FavoriteListFragment listFragment = new FavoriteListFragment();
        listFragment.setArguments(arguments);

        return listFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // newInstance always sets the arguments bundle that this line reads.
        favoriteType = getArguments().getInt("arg_favourite_type", 0);
        // Both collaborators come from static FavoriteServices fields; locationProvider may stay
        // null, and createPager checks for that.
        locationProvider = FavoriteServices.locationService;
        favoriteConfig = FavoriteServices.userService;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loader 100 with this fragment as its callbacks.
        getLoaderManager().initLoader(100, null, this);

        //去掉长按listview弹出的框
        getListView().setSelector(android.R.color.transparent);
        getListView().setDivider(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is cast to ViewGroup because the delete footer is added into it as an
        // overlay.
        ViewGroup viewGroup = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        setupFooter(viewGroup, inflater);
        return viewGroup;
    }

    @Override
    public void onEditClick() {
        updateEmptyState();
    }

    @Override
    public boolean isBackHandled() {
        // Returns false while editing and true otherwise; handleBack is the step that leaves edit
        // mode.
        return !isEditing();
    }

    @Override
    public void handleBack() {
        hideDeleteFooter();
    }

    private void setupFooter(ViewGroup viewGroup, LayoutInflater inflater) {
        // The footer is pinned to the bottom with FrameLayout params at 64dp height and starts
        // hidden; showDeleteFooter pads the list by the same 64dp so the last rows stay visible
        // above it.
        footerView = inflater.inflate(LayoutRes2.favorite_footer_delete, null, false);
        deleteButton = (Button) footerView.findViewById(IdRes2.delete);
        deleteButton.setOnClickListener(deleteClickListener);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 64.0F),
                Gravity.BOTTOM);
        footerView.setLayoutParams(params);
        viewGroup.addView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public BaseListAdapter<FavoriteResponse> createAdapter() {
        return new FavoriteAdapter(getActivity());
    }

    /**
     * The label follows the adapter's size2(): 0 or less shows the plain delete text, otherwise
     * the count template, so 3 gives favorite_delete_count formatted with 3.
     */
    private void updateDeleteButton() {
        int itemCount = getAdapter().size2();
        if (itemCount <= 0) {
            deleteButton.setText(StringRes2.favorite_delete);
        } else {
            deleteButton.setText(String.format(getString(StringRes2.favorite_delete_count), itemCount));
        }
    }

    @Override
    public void onItemClick(ListView l, View v, int position, long id) {
        // In edit mode a tap toggles the row's selection and refreshes the button count; otherwise
        // it opens the item.
        if (getAdapter().getEditMode()) {
            getAdapter().toggleItem(position);
            updateDeleteButton();
        } else {
            FavoriteResponse favoriteResponse = getAdapter().getItem(position);
            Intent intent = FavoriteIntents.createIntent(favoriteResponse);
            // Request code 0; any result, whatever its code, sets pendingRefresh so the list
            // reloads on the next onStart.
            startActivityForResult(intent, 0);

            // The logged id depends on the item kind: deal and poi use their object's id, article
            // uses summary.favoriteId and album uses item.collectionId; an unknown kind or a
            // missing sub-object leaves cid null and nothing is logged.
            String cid = null;
            if (TextUtils.equals("deal", favoriteResponse.name) && null != favoriteResponse.detail) {
                cid = String.valueOf(favoriteResponse.detail.id);
            } else if (TextUtils.equals("poi", favoriteResponse.name) && null != favoriteResponse.info) {
                cid = String.valueOf(favoriteResponse.info.id);
            } else if (TextUtils.equals("article", favoriteResponse.name) && null != favoriteResponse.summary) {
                cid = String.valueOf(favoriteResponse.summary.favoriteId);
            } else if (TextUtils.equals("album", favoriteResponse.name) && null != favoriteResponse.item) {
                cid = String.valueOf(favoriteResponse.item.collectionId);
            }
            if (!TextUtils.isEmpty(cid)) {
                // Position is logged 1-based, so the first row reports "1".
                DevModeEventToast.logEvent(
                        getString(StringRes2.favorite_cid),
                        getString(StringRes2.favorite_click),
                        String.valueOf(position + 1),
                        cid);
            }
        }
    }

    @Override
    public boolean onItemLongClick(ListView l, View v, int position, long id) {
        // While editing, a long press is consumed without opening the delete dialog.
        if (isEditing()) { // 如果在编辑状态，返回true
            return true;
        }

        FavoriteResponse response = getAdapter().getItem(position);
        String type = response.name;
        // Single-element id array for confirmDelete; for a name other than the four known kinds
        // the slot keeps its default 0 and the type is passed through unchanged.
        long[] favoriteIds = new long[1];
        if (TextUtils.equals(type, "deal")) {
            favoriteIds[0] = response.detail.id;
        } else if (TextUtils.equals(type, "poi")) {
            favoriteIds[0] = response.info.id;
        } else if (TextUtils.equals(type, "article")) {
            favoriteIds[0] = response.summary.favoriteId;
        } else if (TextUtils.equals(type, "album")) {
            favoriteIds[0] = response.item.collectionId;
        }
        confirmDelete(favoriteIds, type);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //回来时刷新数据
        if (pendingRefresh) {
            // refresh() runs before the flag is cleared; while editing, refresh only completes the
            // pull gesture, and the flag is still cleared.
            refresh();
            pendingRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pendingRefresh = true;
    }

    /**
     * Asks before a single delete. Articles and albums are sent as one string key, the id with a
     * "_30" or "_31" suffix, through deleteByKeys; other kinds go through deleteByType with their
     * type name.
     */
    private void confirmDelete(final long[] favoriteIds, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getContext().getString(StringRes2.favorite_del));

        builder.setPositiveButton(getContext().getString(StringRes2.favorite_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.equals(type, "article")) {
                    String[] deleteKeys = {favoriteIds[0] + "_30"};
                    new DeleteFavoriteTask(deleteKeys).execute(new Void[0]);
                } else if (TextUtils.equals(type, "album")) {
                    String[] deleteKeys = {favoriteIds[0] + "_31"};
                    new DeleteFavoriteTask(deleteKeys).execute(new Void[0]);
                } else {
                    new DeleteFavoriteTask(favoriteIds, type).execute(new Void[0]);
                }
            }
        });
        builder.setNegativeButton(getContext().getString(StringRes2.favorite_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Back-button cancel only dismisses the dialog; no delete runs.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        //设置点击dialog之外的位置不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public Pager<List<FavoriteResponse>> createPager(boolean fromCache) {
        // The location is optional: with no provider the request gets null.
        FavoriteListRequest favoriteListRequest = new FavoriteListRequest(
                getActivity(), locationProvider != null ? locationProvider.getLocation() : null,
                favoriteType
        );
        // A single page from the network; onLoadFinished also marks the pager as having no more
        // pages.
        return new Pager<List<FavoriteResponse>>(favoriteListRequest, Request.Origin.NET, -1);
    }

    @Override
    public PageTaskLoader<List<FavoriteResponse>> createTask(Pager<List<FavoriteResponse>> pa) {
        return new PageTaskLoader<List<FavoriteResponse>>(getActivity(), FavoriteListRequest.locationUpdater, null, true, pa);
    }

    @Override
    public void onLoadFinished(Loader<List<FavoriteResponse>> loader, List<FavoriteResponse> list, Exception exception) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }

        dismissLoading();
        // A null list means the load produced nothing. The code shows an offline toast if there is
        // no network, reports the count the adapter already holds (0 without an adapter), ends the
        // pull spinner, and returns before super so the existing rows stay.
        if ( null == list ) {
            if( !NetworkUtils2.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), StringRes2.favorite_toast_net_error, Toast.LENGTH_SHORT).show();
            }

            if(null == getAdapter()){
                notifyItemCount(0);
            }else{
                notifyItemCount(getAdapter().getCount());
            }

            if(null != getPullToRefresh()){
                getPullToRefresh().onRefreshComplete();
            }
            return;
        }

        if (loader instanceof PageTaskLoader) {
            PageTaskLoader<List<FavoriteResponse>> taskLoader = (PageTaskLoader<List<FavoriteResponse>>) loader;
            taskLoader.getPager().setHasMore(false);
            // The reported count comes from the request's getCount(), not from the list size.
            notifyItemCount(taskLoader.getPager().getRequest().getCount());
        }

        setLoading(false);
        // The exception is saved before super.onLoadFinished, so onDataLoaded, if called from
        // there, sees this load's value.
        this.loadException = exception;
        super.onLoadFinished(loader, list, exception);
    }

    /**
     * Reports only when the host activity implements FavoriteListener; otherwise the count is
     * dropped.
     */
    private void notifyItemCount(int count){
        if (null != getActivity() && getActivity() instanceof FavoriteListener) {
            ((FavoriteListener) getActivity()).onFragmentCountChanged(this, count);
        }
    }

    @Override
    public void onDataLoaded(List<FavoriteResponse> list) {
        // A load that finished with an exception leaves the previous rows in place.
        if (loadException == null) {
            getAdapter().setItems(list);
        }
    }

    @Override
    public void onLoadFailed(Exception e, List<FavoriteResponse> list) {
        // With no data at all the fragment flags a load error, keeps the loading state set and
        // ends any pull; with partial data the base class handles the failure.
        if (list == null) {
            setLoadError(true);
            setLoading(true);
            if(null != getPullToRefresh()) {
                getPullToRefresh().onRefreshComplete();
            }
        } else {
            super.onLoadFailed(e, list);
        }
    }

    public FavoriteAdapter getAdapter() {
        // Calls super.getListAdapter directly because getListAdapter below is overridden to return
        // this method's result; calling the override here would recurse without end.
        return (FavoriteAdapter) super.getListAdapter();
    }

    @Override
    public View createEmptyView() {
        // The empty view hides its network-error part, shows only the empty-list part, and fills
        // the text with the type name for favoriteType, passing "" as getTypeName's fallback
        // argument.
        emptyView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.favorite_empty_view_layout, null);
        emptyView.findViewById(IdRes2.invalid_net).setVisibility(View.GONE);
        emptyView.findViewById(IdRes2.empty_container).setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(IdRes2.empty_text)).setText(
                getString(StringRes2.favorite_list_empty, FavoritePagerAdapter.FavoriteTypeText.getTypeName(favoriteType, "")));

        return emptyView;
    }

    @Override
    public void refresh() {
        // Refresh is refused while editing so the selection and footer stay intact, and any pull
        // gesture in progress is just completed; otherwise the mode is limited to pull-down before
        // reloading.
        if (!isEditing()) {
            if(null != getPullToRefresh()) {
                getPullToRefresh().setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            }
            super.refresh();
        } else {
            if(null != getPullToRefresh()) {
                getPullToRefresh().onRefreshComplete();
            }
        }
    }

    @Override
    public void onRetry() {
        if (isEditing()) {
            return ;
        }
    }

    @Override
    public boolean isRefreshable() {
        // Pull-to-refresh is disabled during edit mode, matching refresh.
        return !isEditing();
    }

    /**
     * Toggles edit mode. Leaving it hides the footer; entering it shows the footer only when the
     * list has rows, so an empty list never enters edit mode.
     */
    public void updateEmptyState() {
        if (getAdapter() == null) {
            return;
        }

        // Called from onEditClick: the screen's edit button.
        if (isEditing()) {
            hideDeleteFooter();
        } else if (getAdapter().getCount() > 0) {
            showDeleteFooter();
        }
    }

    /**
     * Enters edit mode: 64dp bottom padding matches the footer height, the adapter flag switches
     * taps to selection, the button label is updated and the host is told.
     */
    public void showDeleteFooter() {
        // 设置listView底部padding
        getListView().setPadding(getListView().getPaddingLeft(), getListView().getPaddingTop(), getListView().getPaddingRight(), DensityUtils.dp2px(getActivity(), 64.0F));

        getAdapter().setEditMode(true);
        //编辑状态显示底部上浮框
        footerView.setVisibility(View.VISIBLE);

        updateDeleteButton();
        notifyEditMode(true);
    }

    /**
     * Leaves edit mode and calls clearItems on the adapter, then restores the 10dp padding, hides
     * the footer, resets the label and tells the host.
     */
    public void hideDeleteFooter() {
        getAdapter().setEditMode(false);
        //清空items
        getAdapter().clearItems();

        // 设置listView底部padding
        getListView().setPadding(getListView().getPaddingLeft(), getListView().getPaddingTop(), getListView().getPaddingRight(), DensityUtils.dp2px(getActivity(), 10.0F));
        //非编辑状态隐藏底部上浮框
        footerView.setVisibility(View.GONE);
        updateDeleteButton();
        notifyEditMode(false);
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getItems() supplies the entries to delete; an empty list only shows a toast.
            List<FavoriteResponse> favoriteResponseList = getAdapter().getItems();

            if (CollectionUtils.isEmpty(favoriteResponseList)) {
                Toast.makeText(getActivity(), StringRes2.favorite_select_delete_item, Toast.LENGTH_SHORT).show();
                return;
            }

            // Each kind gets an array sized for the whole list and filled by its own counter, then
            // copied into exact-length arrays; null entries, unknown names and missing sub-objects
            // are skipped.
            long[] selectedDeals = new long[favoriteResponseList.size()];
            long[] selectedPois = new long[favoriteResponseList.size()];
            long[] selectedArticles = new long[favoriteResponseList.size()];
            long[] selectedAlbums = new long[favoriteResponseList.size()];
            int dealCounter = 0;
            int poiCounter = 0;
            int articleCounter = 0;
            int albumCounter = 0;
            for (FavoriteResponse favoriteResponse : favoriteResponseList) {
                if (null != favoriteResponse && TextUtils.equals(favoriteResponse.name, "deal") && null != favoriteResponse.detail) {
                    selectedDeals[dealCounter] = favoriteResponse.detail.id;
                    dealCounter++;
                } else if (null != favoriteResponse && TextUtils.equals(favoriteResponse.name, "poi") && null != favoriteResponse.info) {
                    selectedPois[poiCounter] = favoriteResponse.info.id;
                    poiCounter++;
                } else if (null != favoriteResponse && TextUtils.equals(favoriteResponse.name, "article") && null != favoriteResponse.summary) {
                    selectedArticles[articleCounter] = favoriteResponse.summary.favoriteId;
                    articleCounter++;
                } else if (null != favoriteResponse && TextUtils.equals(favoriteResponse.name, "album") && null != favoriteResponse.item) {
                    selectedAlbums[albumCounter] = favoriteResponse.item.collectionId;
                    albumCounter++;
                }
            }

            long[] selectedDeals1 = new long[dealCounter];
            long[] selectedPois1 = new long[poiCounter];
            long[] selectedArticles1 = new long[articleCounter];
            long[] selectedAlbums1 = new long[albumCounter];
            // 文章和专辑按 "id_类型码" 的形式一起删除
            String[] deleteKeys = new String[articleCounter + albumCounter];
            for (int i = 0; i < selectedDeals1.length; i++) {
                selectedDeals1[i] = selectedDeals[i];
            }
            for (int i = 0; i < selectedPois1.length; i++) {
                selectedPois1[i] = selectedPois[i];
            }
            // Example: deal 5, article 7, album 9 and poi 2 give deal ids {5}, poi ids {2} and
            // keys {"7_30", "9_31"}; articles fill the front of deleteKeys and albums follow from
            // offset articleCounter.
            for (int i = 0; i < articleCounter; i++) {
                selectedArticles1[i] = selectedArticles[i];
                deleteKeys[i] = selectedArticles[i] + "_30";
            }
            for (int i = 0; i < albumCounter; i++) {
                selectedAlbums1[i] = selectedAlbums[i];
                deleteKeys[i + articleCounter] = selectedAlbums[i] + "_31";
            }

            // Up to three tasks run on their own, one per non-empty group, and each success
            // triggers its own clear and refresh.
            if (selectedDeals1.length > 0) {
                new DeleteFavoriteTask(selectedDeals1, "deal").execute(new Void[0]);
            }
            if (selectedPois1.length > 0) {
                new DeleteFavoriteTask(selectedPois1, "poi").execute(new Void[0]);
            }
            if (selectedArticles1.length > 0 || selectedAlbums1.length > 0) {
                new DeleteFavoriteTask(deleteKeys).execute(new Void[0]);
            }

            //刷新底部删除按钮
            updateDeleteButton();
            // The footer is hidden right away, without waiting for the tasks to finish.
            hideDeleteFooter();
        }
    };

    /**
     * Like notifyItemCount, reports only to a host that implements FavoriteListener.
     */
    private void notifyEditMode(boolean editMode) {
        if (null != getActivity() && getActivity() instanceof FavoriteListener) {
            ((FavoriteListener) getActivity()).onFragmentEditChanged(this, editMode);
        }
    }

    public int getItemCount() {
        // Returns 0 while the adapter is not yet created.
        return getAdapter() != null ? getAdapter().getCount() : 0;
    }

    @Override
    public ListAdapter getListAdapter() {
        return getAdapter();
    }

    public boolean isEditing() {
        // Without an adapter the fragment counts as not editing.
        if (getAdapter() != null) {
            return getAdapter().getEditMode();
        }
        return false;
    }

    @Override
    public List<FavoriteResponse> filterResult(List<FavoriteResponse> list) {
        // Passes results through without filtering.
        return list;
    }

    /**
     * Background delete bound to this fragment instance. It is built either with a type and ids
     * for deleteByType or with string keys for deleteByKeys.
     */
    public class DeleteFavoriteTask extends FavoriteRequest {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * A null favoriteType means key mode; requestDelete branches on it.
         */
        private long[] favoriteIds;
        private String favoriteType;
        private String[] deleteKeys;

        @Override
        public Object doInBackground() throws Exception {
            return requestDelete();
        }

        @Override
        public void onSuccess(Object result) {
            // The result is cast to FavoriteOption, which requestDelete returns.
            onDeleteResult((FavoriteOption) result);
        }

        private DeleteFavoriteTask(long[] favoriteIds, String type) {
            super(FavoriteListFragment.this.getActivity());
            this.favoriteIds = favoriteIds;
            this.favoriteType = type;
        }
        private DeleteFavoriteTask(String[] deleteKeys) {
            // Passing a null type routes requestDelete to deleteByKeys.
            this(null, null);
            this.deleteKeys = deleteKeys;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Shows the deleting text in the title only when no progress dialog is on screen.
            if (FavoriteListFragment.this.progressDialog == null || !FavoriteListFragment.this.progressDialog.isShowing()) {
                FavoriteListFragment.this.setTitleCount(StringRes2.favorite_deleting);
            }
        }

        public FavoriteOption requestDelete() throws Exception {
            if(favoriteType != null){
                return favoriteConfig.deleteByType(favoriteType, favoriteIds);
            }else{
                return favoriteConfig.deleteByKeys(deleteKeys);
            }
        }

        public void onDeleteResult(FavoriteOption deleteOption) {
            super.onSuccess(deleteOption);
            if (FavoriteListFragment.this.isAdded()) {
                // A null option counts as success: the rows are cleared and reloaded. A refusal
                // shows the option's label, or a default failure text when the label is empty.
                if (deleteOption == null || deleteOption.enabled) {
                    FavoriteListFragment.this.getAdapter().clearItems();

                    FavoriteListFragment.this.refresh();
                } else {
                    FavoriteListFragment.this.dismissLoading();
                    Toast.makeText(FavoriteListFragment.this.getActivity(), TextUtils.isEmpty(deleteOption.label) ? FavoriteListFragment.this.getActivity().getResources().getString(StringRes2.favorite_delete_failure) : deleteOption.label, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(Exception arg0) {
            super.onError(arg0);
            // An error shows a generic failure toast only while the fragment is attached; a null
            // exception is ignored.
            if (arg0 != null && FavoriteListFragment.this.isAdded()) {
                FavoriteListFragment.this.dismissLoading();
                Toast.makeText(FavoriteListFragment.this.getActivity(), FavoriteListFragment.this.getActivity().getResources().getString(StringRes2.favorite_del_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
