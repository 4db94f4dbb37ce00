/*
 * Shows a verification page where the user picks previously purchased deals from a list and
 * submits them for checking. When the view is created it requests the prompt through requestInfo,
 * and applyPrompt reads the required selection count, the hint and the item maps into the shared
 * items list, which the inner DealAdapter both displays and changes in place. After each tap the
 * adapter hands its selected ids back through selectionCallback, and Next is enabled only when
 * exactly selectCount ids are chosen. Submitting sends those ids as a JSON array under
 * "purchaseddeal" through verify and passes the outcome to verifyListener. After each list reload
 * a height adjustment is posted so that the list, the button and the other-method link fit on
 * screen.
 */
package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.YodaResources.YodaIdRes;
import com.meituan.android.yoda.YodaResources.YodaLayoutRes;
import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.bean.Item;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.DrawableHelper;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.BitmapUtils;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.widget.drawable.LoadingDrawable;
import com.meituan.android.yoda.widget.tool.DividerDecoration;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.RoundCheckBox;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HistoryAddressFragment extends YodaBaseFragment {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so one flag is shared by every instance; onAttach sets it and onDetach clears it.
     */
    private static boolean isAttached = false;

    @Override
    public int getRequestType() {
        return 1;
    }

    private View refreshView;
    private View refreshImageView;
    private RecyclerView recyclerView;
    private TextView tipView = null;
    private DealAdapter adapter;
    private BaseButton nextButton = null;
    private View chooseOtherView;
    /**
     * Copy of the adapter's selected ids, refreshed only when the count reaches selectCount;
     * submitSelection sends this list.
     */
    private ArrayList<String> selectedDeals = new ArrayList<>();
    /**
     * The same list instance is handed to DealAdapter, so the fragment clears and refills it in
     * place and then notifies; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<CheckableItem> items = new ArrayList<>();
    /**
     * Number of deals the user must pick, taken from the prompt's "selectcnt"; it stays 0 until
     * the first prompt arrives.
     */
    private int selectCount = 0;
    private DialogFragment errorDialog = null;

    /**
     * One listener serves both the refresh view and Next, told apart by view id; refresh reports
     * an event and then reloads the list.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == refreshView.getId()) {
                YodaModelHelper.from(buildReportParams("b_i4dgjs63")).report();
                loadBoughtInfo();
            } else if (v.getId() == nextButton.getId()) {
                submitSelection();
            }
        }
    };
    private SelectionCallback<ArrayList<String>> selectionCallback = this::onSelectionUpdated;

    /**
     * Receives the adapter's live selectedIds after every change. For example, with selectCount 2,
     * ids [a, b] are copied and enable Next, while [a] only disables Next and leaves the previous
     * copy in selectedDeals.
     */
    private void onSelectionUpdated(ArrayList<String> selectedIds) {
        if (selectedIds.size() == selectCount) {
            selectedDeals.clear();
            selectedDeals.addAll(selectedIds);
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return inflater.inflate(YodaLayoutRes.yoda_fragment_historyaddress, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter must exist before loadBoughtInfo, because its callbacks write to
        // tipView, refreshView and adapter.
        bindViews(view);
        // Set up before any row binds and loads an image; releaseResources calls the matching
        // release.
        BitmapUtils.init();
        runAction(() -> loadBoughtInfo());
    }

    private void bindViews(View view){
        tipView = (TextView) view.findViewById(YodaResources.YodaIdRes.yoda_address_tip);
        refreshView = view.findViewById(YodaResources.YodaIdRes.yoda_historyaddress_refresh);
        refreshImageView = refreshView.findViewById(YodaResources.YodaIdRes.yoda_historyaddress_refresh_img);
        refreshImageView.setBackground(new LoadingDrawable().setColor(UiConfigManager.getConfig().getPrimaryColor()));
        // A default style of -1 keeps the text colour from the layout; any other value tints the
        // refresh label with the primary colour.
        if (UiConfigManager.getConfig().getDefaultStyle() != -1) {
            TextView textView = (TextView) view.findViewById(YodaResources.YodaIdRes.yoda_historyaddress_refresh_textView);
            textView.setTextColor(UiConfigManager.getConfig().getPrimaryColor());
        }
        refreshView.setOnClickListener(clickListener);
        nextButton = (BaseButton) view.findViewById(YodaResources.YodaIdRes.yoda_address_verify_next);
        nextButton.setOnClickListener(clickListener);
        setViewBid(nextButton, "b_2zo66yoa");
        recyclerView = (RecyclerView) view.findViewById(YodaResources.YodaIdRes.yoda_address_recyclerView);
        // The 0.5dp divider is also counted in the per-item height estimate inside
        // adjustRecyclerHeight.
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#DEDEDE"), DimenUtils.dpToPx(0.5F)));
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DealAdapter(items, selectionCallback);
        recyclerView.setAdapter(adapter);
        // Kept so that adjustRecyclerHeight can subtract this view's height when it is visible.
        chooseOtherView = setupChooseOtherTypeView(view, YodaResources.YodaIdRes.yoda_address_choose_other_type, "b_eidl1in8", null);
    }

    /**
     * Disables refresh, which starts its spinner, for the duration of the request. A result with
     * data re-enables refresh and applies prompt.purchaseddeal; a result without data empties the
     * list and shows the default error.
     */
    private void loadBoughtInfo() {
        setRefreshEnabled(false);
        requestInfo(null, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String tag, @NonNull YodaResult yodaResult) {
                if (yodaResult.data != null) {
                    try {
                        // Any failed cast or missing key here falls into the catch, which reports
                        // the raw result text and leaves the current list as it is.
                        Map prompt = (Map) yodaResult.data.get("prompt");
                        setRefreshEnabled(true);
                        applyPrompt(prompt.get("purchaseddeal"));
                    } catch (Exception e) {
                        YodaModelHelper.ErrorReporter.getInstance().report(DimenUtils.getString(YodaStringRes.yoda_history_bought_info_error_tips),
                                HistoryAddressFragment.this, yodaResult.toString());
                        e.printStackTrace();
                    }
                } else {
                    clearItemsAndSelection();
                    showError(DimenUtils.getDefaultError());
                }
            }

            @Override
            public void onError(String tag, @NonNull Error error) {
                clearItemsAndSelection();
                setRefreshEnabled(true);
                // Error code 121042 gets the retry dialog; every other error goes to the base
                // handleError.
                if (error != null && error.code == 121042) {
                    try {
                        showErrorDialogIfNeeded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handleError(tag, error, false);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    /**
     * Returns early when the fragment is not added, because getChildFragmentManager throws before
     * attachment. Any earlier dialog with the same tag is removed first, so repeated errors show a
     * single dialog.
     */
    private void showErrorDialogIfNeeded() {
        if (!(isAdded())) {
            return;
        }

        Fragment fragment = getChildFragmentManager().findFragmentByTag(InfoErrorDialogFragment.class.getSimpleName());
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
        errorDialog = InfoErrorDialogFragment.newInstance(DimenUtils.getString(YodaStringRes.yoda_history_bought_info_error_dialog_content),
                DimenUtils.getString(YodaStringRes.yoda_history_bought_info_error_negative_button), this::onCancelClick,
                DimenUtils.getString(YodaStringRes.yoda_history_bought_info_error_retry_button), this::onRetryClick);
        getChildFragmentManager().beginTransaction().add(errorDialog, InfoErrorDialogFragment.class.getSimpleName()).commit();
    }

    private void onCancelClick(View view) {
        dismissErrorDialog();
    }

    /**
     * Retry dismisses and reloads; if the same error comes back, showErrorDialogIfNeeded opens a
     * fresh dialog.
     */
    private void onRetryClick(View view) {
        dismissErrorDialog();
        loadBoughtInfo();
    }

    private void dismissErrorDialog() {
        if (errorDialog != null) {
            // The AllowingStateLoss variant avoids an exception when the dismissal happens after
            // the host has saved its state.
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
    }

    /**
     * The numeric count is cast from Double, so the parsed map must hold numbers as Double; for
     * example, 2.0 becomes selectCount 2 and the adapter's limit. Any failure is swallowed by the
     * catch below.
     */
    private void applyPrompt(@NonNull Object prompt) {
        try {
            Map promptMap = (Map) prompt;
            Double dbSelectCount = (Double) promptMap.get("selectcnt");

            selectCount = dbSelectCount.intValue();
            adapter.setMaxSelect(selectCount);

            tipView.setText(promptMap.get("hint").toString());
            // When "items" is absent the old rows stay on screen, but the selection below is still
            // reset and Next disabled.
            if (promptMap.get("items") != null) {
                this.items.clear();
                this.items.addAll(parseItems(promptMap.get("items")));
                // Parsed items all start unchecked, so the adapter's ids and last position are
                // reset to match.
                adapter.selectedIds.clear();
                adapter.clearSelection();
                // Posted, so the height adjustment runs after this notify and the layout pass that
                // follows it.
                scheduleLayoutAdjust();

                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // 从顶部开始显示
                    recyclerView.scrollToPosition(0);
                }
            }
            selectedDeals.clear();
            setNextEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the list and every piece of selection state, the same way applyPrompt does, for the
     * error and empty-data paths.
     */
    private void clearItemsAndSelection() {
        items.clear();
        adapter.selectedIds.clear();
        adapter.clearSelection();
        scheduleLayoutAdjust();

        selectedDeals.clear();
        setNextEnabled(false);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Turns each map into an unchecked row. dealid arrives as a Double and is stored as its
     * integer text, for example 12345.0 becomes "12345"; a missing dealid throws, and applyPrompt
     * catches it.
     */
    private List<CheckableItem> parseItems(Object itemList) {
        List<Map> itemMapList = (List<Map>) itemList;
        List<CheckableItem> checkableItems = new ArrayList<>();
        for (Map itemMap : itemMapList) {
            Item item = new Item();
            item.imageUrl = (String) itemMap.get("imageUrl");
            item.dealid = String.valueOf(((Double) itemMap.get("dealid")).intValue());
            item.couponTitle = (String) itemMap.get("couponTitle");

            CheckableItem checkableItem = new CheckableItem(item, false);
            checkableItems.add(checkableItem);
        }
        return checkableItems;
    }

    /**
     * Does nothing without a selection. Otherwise it shows loading and disables Next so the same
     * ids cannot be sent twice while the request runs.
     */
    private void submitSelection() {
        if (selectedDeals == null || selectedDeals.size() == 0) {
            return;
        }
        int selectCount = selectedDeals.size();
        showLoading();
        setNextEnabled(false);

        HashMap<String, String> params = new HashMap<>();
        JSONArray array = new JSONArray();
        try {
            for (String id : selectedDeals) {
                array.put(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent as a JSON array string, for example ["12","34"].
        params.put("purchaseddeal", array.toString());

        verify(params, new ActionCallback() {
            @Override
            public void onSuccess(String response, int responseCode, Bundle bundle) {
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onSuccess(response, responseCode, bundle);
                }
                // Next is re-enabled after success, next-verify, cancel and any error the base did
                // not handle; after onFail it stays disabled.
                setNextEnabled(true);
            }

            @Override
            public void onNextVerify(String response, int responseCode, Bundle bundle) {
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onNextVerify(response, responseCode, bundle);
                }
                setNextEnabled(true);
            }

            @Override
            public void onFail(String response, String error) {
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onFail(response, error);
                }
            }

            @Override
            public void onCancel(String tag) {
                hideLoading();
                setNextEnabled(true);
            }

            @Override
            public void onError(String tag, Error error) {
                hideLoading();
                // handleError returns true when the base class dealt with the error. Otherwise
                // code 121008 reloads the list; that reload is asynchronous, so Next is enabled
                // first, and applyPrompt disables it again when the new list arrives.
                if (!handleError(tag, error, true)) {
                    if (error != null && error.code == 121008) {
                        loadBoughtInfo();
                    }
                    setNextEnabled(true);
                }
            }
        });
    }

    /**
     * The spinner animates exactly while refresh is disabled, so the two states cannot drift
     * apart.
     */
    private void setRefreshEnabled(boolean enabled) {
        refreshView.setEnabled(enabled);
        if (refreshImageView != null && refreshImageView.getBackground() != null
                && refreshImageView.getBackground() instanceof LoadingDrawable) {
            ((LoadingDrawable) refreshImageView.getBackground()).setAnimating(!enabled);
        }
    }

    private void setNextEnabled(boolean enabled) {
        setButtonEnabled(nextButton, enabled);
    }

    /**
     * Deferred with post so that the screen position and measurements read in adjustRecyclerHeight
     * reflect the completed layout.
     */
    private void scheduleLayoutAdjust() {
        if (recyclerView != null) {
            recyclerView.post(this::adjustRecyclerHeight);
        }
    }

    /**
     * 调整recycleView的高度，以确保页面的内容完整展现
     */
    private void adjustRecyclerHeight() {
        // Worked example at density 2 with screen height 1600, list top at 400, no parent padding,
        // button margins of 32, and dpToPxInt(0.5F) taken as 1: the space is 1200 − (88 + 32) =
        // 1080. With 5 items the estimate is 5·170 + 5·2 = 860, so the list wraps; with 7 items it
        // is 1204, so the height is fixed at 1080 and the list scrolls.
        if (!isPageDestroyed()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // This is an absolute screen coordinate, which is why it is subtracted from the full
            // display height rather than from the parent's height.
            int recyclerViewY = getLocationY(recyclerView);
            // 屏幕高度,recyclerViewY为距离屏幕顶部的距离,而不是逻辑上views的上一个布局View的高度,所以外边距需要减去
            int availableHeight = metrics.heightPixels - recyclerViewY - ((ViewGroup) recyclerView.getParent()).getPaddingBottom();
            // 减去 button 的高度值、包含外边距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
            int nextButtonHeight = DimenUtils.dpToPxInt(44.0F) + layoutParams.topMargin + layoutParams.bottomMargin;
            availableHeight -= nextButtonHeight;

            // 减去“换种方式验证”的高度值、包含外边距
            if (chooseOtherView != null && chooseOtherView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams chooseLayoutParams = (LinearLayout.LayoutParams) chooseOtherView.getLayoutParams();
                //布局预加载组件的宽高获取不准确
                int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                chooseOtherView.measure(widthSpec, heightSpec);
                int chooseViewHeight = chooseOtherView.getMeasuredHeight();
                // Falls back to a fixed pixel height when measuring returns 0.
                chooseViewHeight = chooseViewHeight > 0 ? chooseViewHeight : 173;
                chooseViewHeight += chooseLayoutParams.topMargin + chooseLayoutParams.bottomMargin;
                availableHeight -= chooseViewHeight;
            }

            // Rows are estimated at 85dp each plus two 0.5dp dividers, so the result can differ
            // from the real row heights.
            int estimatedContentHeight = items.size() * DimenUtils.dpToPxInt(85.0F) + items.size() * 2 * DimenUtils.dpToPxInt(0.5F);
            LinearLayout.LayoutParams recyclerViewLayoutParam;
            if (estimatedContentHeight >= availableHeight) {
                // 1.需要截断内容，
                recyclerViewLayoutParam = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                recyclerViewLayoutParam.height = availableHeight;

            } else {
                // 2.recyclerView 的 item 数量偏少，恢复原样
                recyclerViewLayoutParam = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                // -2 is WRAP_CONTENT, which lets a short list take only the space it needs.
                recyclerViewLayoutParam.height = -2;
            }
            // 更新布局
            recyclerView.setLayoutParams(recyclerViewLayoutParam);
            ViewParent recyclerViewParent = recyclerView.getParent();
            if (recyclerViewParent != null) {
                // Asking the parent to lay out again makes the new height take effect together
                // with the siblings below it.
                recyclerViewParent.requestLayout();
            }
        }
    }

    private int getLocationY(View view) {
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        return coordinates[1];
    }

    @Override
    public void handleKeyboard(boolean hide) {
        if (hide) {
            KeyboardUtils.hideKeyboard(recyclerView);
        }
    }

    /**
     * Recycles the loading drawable, drops view references and releases image loading.
     * scheduleLayoutAdjust then skips its work because recyclerView is null.
     */
    @Override
    public void releaseResources() {
        if (refreshImageView != null) {
            DrawableHelper.DrawableHelperImpl.recycle(refreshImageView.getBackground());
        }

        if (recyclerView != null) {
            recyclerView = null;
        }

        if (tipView != null) {
            tipView = null;
        }

        if (chooseOtherView != null) {
            chooseOtherView = null;
        }

        BitmapUtils.release();
    }

    @Override
    public String getPageCid() {
        return "c_6j631f5z";
    }

    @Override
    public int getModuleId() {
        return 69;
    }

    /**
     * A row model; bindItem draws the checked flag and onItemClick changes it.
     */
    public static class CheckableItem {
        public Item item = null;
        public boolean checked = false;

        public CheckableItem(Item item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }
    }

    /**
     * An inner, non-static class so that clicks can use the fragment's buildReportParams. It works
     * on the fragment's items list directly and reports every change through the selection
     * callback.
     */
    public class DealAdapter extends RecyclerView.Adapter {
        private List<CheckableItem> items;
        private SelectionCallback<ArrayList<String>> selectionCallback;

        /**
         * This same list instance is passed to the callback, which copies it rather than keeping
         * it.
         */
        private ArrayList<String> selectedIds = new ArrayList<>();
        private int maxSelect = 0;
        /**
         * -1 means nothing is selected; single-select mode uses it to uncheck the previous row.
         */
        private int selectedPosition = -1;
        /**
         * Read once when the adapter is built; later configuration changes do not recolour it.
         */
        private int checkedColor = UiConfigManager.getConfig().getPrimaryColor();

        public DealAdapter(List<CheckableItem> items, SelectionCallback<ArrayList<String>> callback) {
            this.items = items;
            this.selectionCallback = callback;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DealViewHolder) holder, position);
        }


        public DealViewHolder inflateItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(YodaLayoutRes.yoda_item_historybought, parent, false);
            DealViewHolder dealViewHolder = new DealViewHolder(view);
            return dealViewHolder;
        }

        public void bindItem(DealViewHolder holder, int position) {
            CheckableItem item = items.get(position);
            // The weak reference lets the ImageView be collected even if the image load finishes
            // late.
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(holder.imageView);
            BitmapUtils.loadImage(item.item.imageUrl, imageViewWeakReference);
            holder.descriptionView.setText(item.item.couponTitle);
            holder.checkBox.setChecked(item.checked).setColor(item.checked ? checkedColor : Color.BLACK);
            try {
                // The listener captures this row's item; rebinding a recycled holder replaces it.
                holder.rootView.setOnClickListener(view -> onItemClick(item, holder, view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * With maxSelect 1 the list acts like radio buttons: tapping the checked row is ignored,
         * and tapping another row unchecks the previous one. Otherwise tapping a checked row
         * unchecks it, and tapping an unchecked row adds it unless the limit is reached; for
         * example, with maxSelect 2 a third tap is ignored. With maxSelect 0, before any prompt
         * arrives, every tap is ignored.
         */
        private void onItemClick(CheckableItem item, DealViewHolder holder, View clicked) {
            YodaModelHelper.from(buildReportParams("b_ubtlap56")).report();
            if (item.checked) {
                if (maxSelect == 1) {
                    // 已选中且只选一项时，忽略该次点击事件。
                    return;
                }
                // 已选中的项，点击后取消选择
                clearSelection();
                item.checked = false;
                notifyItemChanged(holder.getAdapterPosition());
                // Removes by value, meaning the dealid string, not by index.
                selectedIds.remove(item.item.dealid);
                selectionCallback.onResult(selectedIds);
            } else {
                if (maxSelect == 1) {
                    if (!hasNoSelection()) {
                        // 如果当前已有选中项，则取消之前的选中状态
                        items.get(selectedPosition).checked = false;
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = holder.getAdapterPosition();
                    item.checked = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedIds.clear();
                    selectedIds.add(item.item.dealid);
                    selectionCallback.onResult(selectedIds);
                } else if (selectedIds.size() >= maxSelect) {
                    // 如果当前已选满，则忽略该次点击事件
                    return;
                } else {
                    // 如果未选项未超过最大数，则添加到选中列表
                    selectedPosition = holder.getAdapterPosition();
                    item.checked = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedIds.add(item.item.dealid);
                    selectionCallback.onResult(selectedIds);
                }
            }
        }

        private void clearSelection() {
            this.selectedPosition = -1;
        }

        private boolean hasNoSelection() {
            return this.selectedPosition == -1;
        }


        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        public void setMaxSelect(int maxSelect) {
            this.maxSelect = maxSelect;
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so bindItem can reuse them on each
     * rebind.
     */
    public static class DealViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView descriptionView;
        public RoundCheckBox checkBox;

        public DealViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            checkBox = (RoundCheckBox) rootView.findViewById(YodaIdRes.yoda_bought_recyclerView_checkbox);
            imageView = (ImageView) rootView.findViewById(YodaIdRes.yoda_bought_img);
            descriptionView = (TextView) rootView.findViewById(YodaIdRes.yoda_bought_description_textView);
        }
    }
}
