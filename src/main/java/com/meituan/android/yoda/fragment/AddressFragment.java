/*
 * Loads a list of address entries from the server, lets the user tick a required number of them,
 * and submits their geohashes for verification. loadGeolocation asks the base class's requestInfo
 * for data, parses its "prompt" entry with Gson and fills the shared items list, which the adapter
 * renders as checkbox rows. The adapter keeps its own selected geohashes and passes them to
 * onSelectionChanged after each tap. That copies them and enables Next only when the count equals
 * the server's selectcnt, and submitSelection sends the copy as a JSON array under "geolocation".
 * The views must be bound in initViews before any load, and the list height is recomputed after
 * each reload or clear.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.bean.Geolocation;
import com.meituan.android.yoda.bean.Item;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.DrawableHelper;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.android.yoda.model.YodaModelHelper;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.widget.drawable.LoadingDrawable;
import com.meituan.android.yoda.widget.tool.DividerDecoration;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.RoundCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class AddressFragment extends YodaBaseFragment {
    private TextView tipView = null;
    private View refreshView;
    private View refreshImageView;
    private BaseButton verifyNextButton = null;
    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    private View chooseOtherView;
    /**
     * The fragment's copy of the adapter's selection, replaced only when the count matches
     * selectCount; submitSelection sends it and every reload or clear empties it.
     */
    private ArrayList<String> selectedGeohashes = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter in initViews, so changes here change what
     * the adapter shows; each change is followed by a notify call.
     */
    private List<AddressItem> items = new ArrayList<>();
    /**
     * Required number of selections, taken from the server's selectcnt; it stays 0 until the first
     * successful load.
     */
    private int selectCount = 0;
    /**
     * Set by showErrorDialog and cleared by dismissErrorDialog, so a second dismiss does nothing.
     */
    private DialogFragment errorDialog = null;

    @Override
    public int getTypeId() {
        return 79;
    }

    @Override
    public String getCid() {
        return "c_6j631f5z";
    }

    @Override
    public int getMode() {
        return 1;
    }

    /**
     * Shared by the refresh view and the Next button and told apart by view id, so both fields
     * must be bound in initViews before any click arrives.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == refreshView.getId()) {
                // A statistics event is sent before the list is reloaded.
                YodaModelHelper.create(getStatParams("b_dilbbmk6")).send();
                loadGeolocation();
            } else if (view.getId() == verifyNextButton.getId()) {
                submitSelection();
            }
        }
    };

    /**
     * The adapter calls this with its own selection list after each change to a row's check state.
     */
    private SelectionCallback<ArrayList<String>> selectCallback = list -> onSelectionChanged(list);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(YodaResources.YodaLayoutRes.yoda_fragment_historyaddress, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter must exist before loadGeolocation runs, because it touches
        // refreshView and the adapter directly.
        initViews(view);
        postInit(() -> loadGeolocation());
    }

    private void initViews(View view) {
        tipView = (TextView) view.findViewById(YodaResources.YodaIdRes.yoda_address_tip);

        refreshView = view.findViewById(YodaResources.YodaIdRes.yoda_historyaddress_refresh);
        refreshImageView = refreshView.findViewById(YodaResources.YodaIdRes.yoda_historyaddress_refresh_img);

        // setRefreshEnabled later starts and stops this drawable's animation while a request is in
        // flight.
        LoadingDrawable refreshDrawable = new LoadingDrawable().setColor(UiConfigManager.getConfig().getPrimaryColor());
        refreshImageView.setBackground(refreshDrawable);
        // The refresh label is recoloured only when the configured default style is not -1.
        if (UiConfigManager.getConfig().getDefaultStyle() != -1) {
            TextView textView = (TextView) view.findViewById(YodaResources.YodaIdRes.yoda_historyaddress_refresh_textView);
            textView.setTextColor(UiConfigManager.getConfig().getPrimaryColor());
        }
        refreshView.setOnClickListener(itemClickListener);

        verifyNextButton = (BaseButton) view.findViewById(YodaResources.YodaIdRes.yoda_address_verify_next);
        verifyNextButton.setOnClickListener(itemClickListener);
        bindClickStat(verifyNextButton, "b_2zo66yoa");

        recyclerView = (RecyclerView) view.findViewById(YodaResources.YodaIdRes.yoda_address_recyclerView);
        // The 0.5 dp divider here is also counted per row in adjustListHeight's height estimate.
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#DEDEDE"), DimenUtils.toPixels(0.5f)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives the fragment's own items list, not a copy.
        adapter = new AddressAdapter(items, selectCallback);
        recyclerView.setAdapter(adapter);

        // When visible, this view's measured height is subtracted from the list's space in
        // adjustListHeight.
        chooseOtherView = findStatView(view, YodaResources.YodaIdRes.yoda_address_choose_other_type, "b_eidl1in8", null);
    }

    /**
     * Refresh stays disabled, with its spinner animating, until the request returns; both
     * callbacks re-enable it.
     */
    private void loadGeolocation() {
        setRefreshEnabled(false);
        requestInfo(null, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String action, @NonNull YodaResult result) {
                Geolocation geolocation = null;
                if (result.data != null) {
                    // If data is null or the prompt can't be parsed, geolocation stays null and
                    // the list is cleared with a default error shown.
                    geolocation = parseGeolocation(result.data.get("prompt"));
                }
                setRefreshEnabled(true);
                if (geolocation != null) {
                    applyGeolocation(geolocation);
                } else {
                    clearItems();
                    showError(DimenUtils.getDefaultError());
                }
            }

            @Override
            public void onError(String action, @NonNull com.meituan.android.yoda.retrofit.Error error) {
                clearItems();
                setRefreshEnabled(true);
                // Only error code 121042 gets the retry dialog; other errors go to the base
                // processError with false.
                if (error != null && error.code == 121042) {
                    showErrorDialog();
                } else {
                    processError(action, error, false);
                }
            }
        });
    }

    private void showErrorDialog() {
        // getChildFragmentManager can't be used on a fragment that isn't attached, so the dialog
        // is skipped then.
        if (!isAdded()) {
            return;
        }
        // Any dialog already shown under this tag is removed first, so repeated errors don't stack
        // dialogs.
        Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(InfoErrorDialogFragment.class.getSimpleName());
        if (dialogFragment != null) {
            getChildFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }
        // The negative button only dismisses; the retry button dismisses and then starts a new
        // load.
        errorDialog = InfoErrorDialogFragment.newInstance(DimenUtils.getString(YodaResources.YodaStringRes.yoda_history_address_error_dialog_content),
                DimenUtils.getString(YodaResources.YodaStringRes.yoda_history_address_error_dialog_negative_button),
                view -> onNegativeClick(view),
                DimenUtils.getString(YodaResources.YodaStringRes.yoda_history_address_error_dialog_retry_button),
                view -> onRetryClick(view));

        getChildFragmentManager().beginTransaction().add(errorDialog, InfoErrorDialogFragment.class.getSimpleName()).commit();
    }

    private void onNegativeClick(View view) {
        dismissErrorDialog();
    }

    private void onRetryClick(View view) {
        dismissErrorDialog();
        loadGeolocation();
    }

    /**
     * dismissAllowingStateLoss doesn't throw if the host state is already saved; the field is
     * nulled so later calls are no-ops.
     */
    private void dismissErrorDialog() {
        if (errorDialog != null) {
            errorDialog.dismissAllowingStateLoss();
            errorDialog = null;
        }
    }

    /**
     * The limit is given to the adapter before rows appear, so the first tap already obeys it; if
     * items is null the old rows stay as they are.
     */
    private void applyGeolocation(@NonNull Geolocation geolocation) {
        selectCount = geolocation.selectcnt;
        adapter.setMaxSelectable(selectCount);

        if (tipView != null) {
            tipView.setText(geolocation.hint);
        }

        if (geolocation.items != null) {
            // The list is emptied and the adapter's selection reset together, so no stale position
            // or geohash refers to a row that is gone; new rows all start unselected.
            items.clear();
            adapter.resetSelection();
            items.addAll(toItemWrappers(geolocation.items));
            // Height is recalculated after the view's next layout pass, once it reflects the new
            // row count.
            scheduleListLayout();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        }
        // Next is only enabled again through onSelectionChanged, once the user picks selectcnt
        // rows.
        selectedGeohashes.clear();
        setNextEnabled(false);
    }

    /**
     * Used on load failures: empties rows, both selection lists and disables Next, then recomputes
     * height.
     */
    private void clearItems() {
        items.clear();
        adapter.resetSelection();
        scheduleListLayout();
        selectedGeohashes.clear();
        setNextEnabled(false);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Fresh wrappers are built each load, all unchecked, so check flags from an earlier list never
     * carry over.
     */
    private List<AddressItem> toItemWrappers(List<Item> list) {
        List<AddressItem> wrappers = new ArrayList<>();
        for (Item item : list) {
            wrappers.add(new AddressItem(item, false));
        }
        return wrappers;
    }

    /**
     * An empty selection sends nothing.
     */
    private void submitSelection() {
        if (selectedGeohashes.size() == 0) {
            return;
        }
        showLoading();
        setNextEnabled(false);
        HashMap<String, String> data = new HashMap<>();
        // For selections "a" and "b" the request carries geolocation = ["a","b"] as one string.
        JSONArray geoList = new JSONArray();
        for (String item : selectedGeohashes) {
            geoList.put(item);
        }
        data.put("geolocation", geoList.toString());
        // Each callback hides the loading state; onNext, onSwitch and onCancel re-enable Next,
        // while onSuccess leaves it disabled. Results go to verifyListener when one is set.
        verify(data, new ActionCallback() {
            @Override
            public void onNext(String action, int code, Bundle data) {
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onNext(action, code, data);
                }
                setNextEnabled(true);
            }

            @Override
            public void onSwitch(String action, int code, Bundle data) {
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onSwitch(action, code, data);
                }
                setNextEnabled(true);
            }

            @Override
            public void onSuccess(String action, String message) {
                hideLoading();
                if (verifyListener != null) {
                    verifyListener.onSuccess(action, message);
                }
            }

            @Override
            public void onCancel(String action) {
                hideLoading();
                setNextEnabled(true);
            }

            @Override
            public void onError(String action, com.meituan.android.yoda.retrofit.Error error) {
                hideLoading();
                // A true result means the base class dealt with the error, and Next stays
                // disabled.
                if (processError(action, error, true)) {
                    return;
                }

                // Error code 121008 also starts a reload of the address list.
                if (error != null && error.code == 121008) {
                    loadGeolocation();
                }
                setNextEnabled(true);
            }
        });
    }

    /**
     * The spinner animates only while refresh is disabled, that is while a load runs; the
     * instanceof check covers a background that is missing or of another type.
     */
    private void setRefreshEnabled(boolean enabled) {
        refreshView.setEnabled(enabled);

        if (refreshImageView != null
                && refreshImageView.getBackground() != null
                && refreshImageView.getBackground() instanceof LoadingDrawable) {
            ((LoadingDrawable) refreshImageView.getBackground()).setAnimating(!enabled);
        }
    }

    private void setNextEnabled(boolean enabled) {
        setButtonEnabled(verifyNextButton, enabled);
    }

    /**
     * Next is enabled only on an exact count match. With selectcnt 2, one tick disables it and a
     * second tick copies both geohashes and enables it.
     */
    private void onSelectionChanged(final ArrayList<String> geoHashList) {
        if (geoHashList.size() == selectCount) {
            selectedGeohashes.clear();
            selectedGeohashes.addAll(geoHashList);
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }
    }

    /**
     * Posting defers the work until after pending layout, so locationTop reads the list's final
     * screen position.
     */
    private void scheduleListLayout() {
        if (recyclerView != null) {
            recyclerView.post(() -> adjustListHeight());
        }
    }

    /**
     * Skipped when isFixedLayout is true. Otherwise the list gets the space from its top to the
     * screen bottom, less the parent's bottom padding, the Next button and, if visible, the other
     * view.
     */
    private void adjustListHeight() {
        if (!isFixedLayout()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            final int maxHeight = displayMetrics.heightPixels - locationTop(recyclerView) -
                    ((ViewGroup) recyclerView.getParent()).getPaddingBottom();

            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) verifyNextButton.getLayoutParams();
            int buttonHeight = buttonParams.topMargin + buttonParams.bottomMargin + DimenUtils.toPixelSize(44f);

            int otherButtonHeight = 0;

            if (chooseOtherView != null && chooseOtherView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams otherButtonParams = (LinearLayout.LayoutParams) chooseOtherView
                        .getLayoutParams();
                // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so the view is
                // measured with no real bound.
                int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                chooseOtherView.measure(widthSpec, heightSpec);
                int height = chooseOtherView.getMeasuredHeight();
                // If measuring yields no height, a fixed 173 px is used in its place.
                if (height <= 0) {
                    height = 173;
                }
                otherButtonHeight = otherButtonParams.topMargin + otherButtonParams.bottomMargin + height;
            }

            // Example: screen 2000 px, list top 400, padding 40 gives 1560; a 132 px button plus
            // 30 px margins leaves 1398 for the list.
            final int listMaxHeight = maxHeight - buttonHeight - otherButtonHeight;

            // 如果实际高度大于最大高度,则调整recyclerView的高度占满剩余空间
            if (items.size() * DimenUtils.toPixelSize(45f) + 2 * items.size() * DimenUtils.toPixelSize(0.5f) >= listMaxHeight) {
                // The content height is estimated, not measured: each row counts as 45 dp plus two
                // 0.5 dp divider widths.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                params.height = listMaxHeight;
                recyclerView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(params);
            }

            // Asking the parent for layout makes the new height take effect.
            ViewParent parent = recyclerView.getParent();
            if (parent != null) {
                parent.requestLayout();
            }
        }
    }

    /**
     * Returns the view's y position on screen.
     */
    private int locationTop(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * The value is turned back into a JSON string and parsed as a Prompt. Any exception, including
     * null data or a null prompt, is reported with the raw data and gives null.
     */
    private Geolocation parseGeolocation(Object data) {
        try {
            Prompt prompt = new Gson().fromJson(data.toString(), new TypeToken<Prompt>() {
            }.getType());
            return prompt.geolocation;
        } catch (Exception e) {
            YodaModelHelper.ErrorReporter.getInstance().report(DimenUtils.getString(YodaResources.YodaStringRes.yoda_history_address_info_parse_error),
                    this, String.valueOf(data));
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The keyboard is hidden only the first time the page is shown.
     */
    @Override
    public void onShown(boolean first) {
        if (first) {
            KeyboardUtils.hideKeyboard(recyclerView);
        }
    }

    /**
     * Releases the spinner drawable and drops several view references; scheduleListLayout checks
     * recyclerView for null, so a later post is skipped.
     */
    @Override
    public void release() {
        if (tipView != null) {
            tipView = null;
        }

        if (refreshImageView != null) {
            DrawableHelper.DEFAULT.release(refreshImageView.getBackground());
        }

        if (recyclerView != null) {
            recyclerView = null;
        }

        if (chooseOtherView != null) {
            chooseOtherView = null;
        }
    }

    // Classes
    public static class AddressItem {
        /**
         * The row's check state, read in onBindViewHolder and changed only by the adapter's click
         * handling.
         */
        public Item item = null;
        public boolean selected = false;

        public AddressItem(Item item, boolean selected) {
            this.item = item;
            this.selected = selected;
        }
    }

    /**
     * An inner class, so its click handler can use the fragment's getStatParams. It shares the
     * fragment's items list and tracks its own selection.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
        private List<AddressItem> items;
        private SelectionCallback<ArrayList<String>> callback;
        /**
         * The same list instance goes to the callback each time, so the fragment copies it rather
         * than keeping it.
         */
        private ArrayList<String> selectedGeohashes = new ArrayList<>();
        /**
         * 1 gives single-select behaviour; any other value caps multi-select, and 0, before the
         * first load, lets no row be ticked.
         */
        private int maxSelectable = 0;
        /**
         * -1 means no row is tracked as selected.
         */
        private int selectedPosition = -1;
        /**
         * Read once, when the adapter is created.
         */
        private int textColor = UiConfigManager.getConfig().getPrimaryColor();

        public AddressAdapter(List<AddressItem> items, SelectionCallback<ArrayList<String>> callback) {
            this.items = items;
            this.callback = callback;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(YodaResources.YodaLayoutRes.yoda_item_historyaddress, parent, false);
            AddressViewHolder holder = new AddressViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final AddressViewHolder holder, int position) {
            final AddressItem addressItem = items.get(position);
            holder.descriptionView.setText(addressItem.item.locationDesc);
            // Checked rows use the configured primary colour, unchecked rows black.
            holder.checkBox.setChecked(addressItem.selected).setColor(addressItem.selected ? textColor : Color.BLACK);
            try {
                // The listener is rebuilt on every bind, so it always refers to the row now bound
                // to this holder.
                holder.itemView.setOnClickListener(view -> onItemClick(addressItem, holder, view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each tap sends a statistics event and then changes the selection according to
         * maxSelectable.
         */
        private void onItemClick(AddressItem addressItem, AddressViewHolder holder, View view) {
            YodaModelHelper.create(getStatParams("b_q40s661z")).send();

            if (addressItem.selected) {
                // In single-select mode tapping the checked row does nothing; a choice can only be
                // moved, not cleared.
                if (maxSelectable != 1) {
                    clearSelectedPosition();
                    addressItem.selected = false;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedGeohashes.remove(addressItem.item.geohash);
                    callback.onChanged(selectedGeohashes);
                }
            } else {
                if (maxSelectable == 1) {
                    // Only single-select mode keeps selectedPosition current. In multi-select mode
                    // it is written but only reset on deselect or reload, so it is not read there.
                    if (!hasNoSelection()) {
                        // The previous row is unchecked and redrawn before the new one is checked,
                        // so at most one row shows a tick.
                        items.get(selectedPosition).selected = false;
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = holder.getAdapterPosition();
                    addressItem.selected = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedGeohashes.clear();
                    selectedGeohashes.add(addressItem.item.geohash);
                    callback.onChanged(selectedGeohashes);
                } else if (selectedGeohashes.size() < maxSelectable) {
                    selectedPosition = holder.getAdapterPosition();
                    addressItem.selected = true;
                    notifyItemChanged(holder.getAdapterPosition());
                    selectedGeohashes.add(addressItem.item.geohash);
                    callback.onChanged(selectedGeohashes);
                }
            }
        }

        private void clearSelectedPosition() {
            selectedPosition = -1;
        }

        private boolean hasNoSelection() {
            return selectedPosition == -1;
        }

        /**
         * Row check flags are left alone; callers replace the rows right after.
         */
        private void resetSelection() {
            selectedGeohashes.clear();
            clearSelectedPosition();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setMaxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
        }
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView;
        public RoundCheckBox checkBox;
        /**
         * Holds the same view as the base ViewHolder's itemView, assigned in the constructor.
         */
        public View itemView;

        public AddressViewHolder(View view) {
            super(view);
            itemView = view;
            checkBox = (RoundCheckBox) itemView.findViewById(YodaResources.YodaIdRes.yoda_address_recyclerView_checkbox);
            descriptionView = (TextView) itemView.findViewById(YodaResources.YodaIdRes.yoda_address_description_textView);
        }
    }
}
