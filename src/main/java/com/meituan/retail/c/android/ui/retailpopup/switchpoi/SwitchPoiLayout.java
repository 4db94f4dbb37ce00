/*
 * Shows a popup that lets the user choose a store, either as a two-button choice between the
 * current store and a suggested one or as a list of candidate stores. The presenter is passed in
 * through setController first. setData then reads the PoiResult, picks single or list mode from
 * the data's showDialog flag and calls bindListeners to fill the views and wire the clicks. Each
 * click, close or back press is routed by the result's switch strategy string: choosing a store
 * narrows the location's store list to that one entry and sends the result to the presenter, while
 * the other paths either resend the result or empty the presenter and finish the popup.
 */
package com.meituan.retail.c.android.ui.retailpopup.switchpoi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.app.android.poi.switchpoi.SwitchPoiHelper;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupListener;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupPresenter;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 店铺切换弹窗
 */
public class SwitchPoiLayout extends RelativeLayout implements View.OnClickListener, RetailPopupListener<SwitchPoiHelper.SwitchDialogData> {

    /**
     * Patch hook checked at the start of most methods here: when PatchProxy.isSupport reports a
     * redirect, the call goes through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton;
    private RecyclerView multiPoiList;
    private LinearLayout singlePoiContainer;
    private TextView newPoiView;
    private TextView oldPoiView;

    private RetailPopupPresenter presenter;
    /**
     * Taken from SwitchDialogData.showDialog in setData; true shows the two text buttons, false
     * shows the RecyclerView list.
     */
    private boolean isSingleSwitch;
    /**
     * Set only in single mode, from entries 0 and 1 of the switch list.
     */
    private PoiInfo oldPoi;
    private PoiInfo newPoi;
    private List<PoiInfo> poiInfoList;
    /**
     * Compared in onClick and in handleBackPressed once a result is present; a value matching none
     * of the three strategy strings makes those paths do nothing.
     */
    private String switchStrategy;
    /**
     * Shared with the presenter: the click paths change its location store list and extra-info
     * flag in place before handing it on.
     */
    private PoiResult poiResult;

    public SwitchPoiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, changeQuickRedirect, false, "ef19e981b134822c1f3b326b58cde7c8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[] { context, attrs }, this, changeQuickRedirect, false, "ef19e981b134822c1f3b326b58cde7c8");
                return;
            }

    }

   @Override
    public void onFinishInflate() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fadb370c7f84da9cc05b2e6c5670b83", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fadb370c7f84da9cc05b2e6c5670b83");
                return;
            }

        // Child views are resolved here, after inflation; setData and bindListeners dereference
        // these fields, so they must run after this.
        super.onFinishInflate();
        closeButton = (ImageView) findViewById(HomeResources.IdRes2.iv_close);
        multiPoiList = (RecyclerView) findViewById(HomeResources.IdRes2.rv_mutli_poi);
        singlePoiContainer = (LinearLayout) findViewById(HomeResources.IdRes2.ll_single_poi);
        newPoiView = (TextView) findViewById(HomeResources.IdRes2.tv_new_poi);
        oldPoiView = (TextView) findViewById(HomeResources.IdRes2.tv_old_poi);

    }

    private void bindListeners() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "616881b6434047ac2b860a3c69e170be", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "616881b6434047ac2b860a3c69e170be");
                return;
            }

        // Every listener wraps this layout in a DebouncedClickListener, so taps land in onClick,
        // which tells the buttons apart by view identity.
        closeButton.setOnClickListener(new DebouncedClickListener(this));
        if (isSingleSwitch) {

            multiPoiList.setVisibility(GONE);
            singlePoiContainer.setVisibility(VISIBLE);

            newPoiView.setOnClickListener(new DebouncedClickListener(this));
            oldPoiView.setOnClickListener(new DebouncedClickListener(this));

            // Needs setData to have filled newPoi and oldPoi first; the old-store button prefixes
            // that store's name with the text 留在.
            newPoiView.setText(newPoi.poiName);
            oldPoiView.setText("留在" + oldPoi.poiName);
        } else {

            multiPoiList.setVisibility(VISIBLE);
            singlePoiContainer.setVisibility(GONE);

            // A new adapter is set on each bind, and it reads poiInfoList through the static
            // accessors, so the list shown is whatever setData stored.
            multiPoiList.setLayoutManager(new LinearLayoutManager(getContext()));
            multiPoiList.setAdapter(new PoiAdapter());
        }

    }

    @Override
    public void onClick(View view) {

        if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, "3a6f65e472db6eabd430fc988221c7e0", 4611686018427387906L)) {
              PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, "3a6f65e472db6eabd430fc988221c7e0");
                return;
            }

        // The strategy is matched first, then the clicked view; a view with no branch under the
        // current strategy is ignored.
        if ("SWITCH_STRATEGY_NORMAL".equals(switchStrategy)) {
            if (view == newPoiView) {

                // Picking the new store narrows the location's store list to newPoi alone and
                // clears the extra-info flag before the result is sent, so the presenter updates
                // to that single store.
                PoiLocation poiLocation = poiResult.getPoiLocation();
                poiLocation.poiInfoList.clear();
                poiLocation.poiInfoList.add(newPoi);
                poiResult.setNeedPoiLocationExtraInfo(false);

                Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onClick# SWITCH_STRATEGY_NORMAL ,newPoi = " + newPoi.poiId);
                presenter.sendPoiResultToUpdatePoi(poiResult);
                presenter.showDialog();
            } else if (view == oldPoiView) {
                Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onClick# SWITCH_STRATEGY_NORMAL ,oldPoi, use default");
                // Keeping the old store sends the result with its store list untouched and the
                // extra-info flag set to true, the same outcome as closing.
                poiResult.setNeedPoiLocationExtraInfo(true);
                presenter.sendPoiResultToUpdatePoi(poiResult);
            } else if (view == closeButton) {
                Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onClick# SWITCH_STRATEGY_NORMAL ,close, use default");
                poiResult.setNeedPoiLocationExtraInfo(true);
                presenter.sendPoiResultToUpdatePoi(poiResult);
            }
        } else if ("SWITCH_STRATEGY_APP_OPENED".equals(switchStrategy)) {
            // Under this strategy the flag is cleared before the view is checked, so it happens on
            // every click, including the ones that only dismiss.
            poiResult.setNeedPoiLocationExtraInfo(false);
            if (view == newPoiView) {
                PoiLocation poiLocation = poiResult.getPoiLocation();
                poiLocation.poiInfoList.clear();
                poiLocation.poiInfoList.add(newPoi);
                Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onClick# SWITCH_STRATEGY_APP_OPENED ,newPoi" + newPoi.poiId);
                presenter.sendPoiResultToUpdatePoi(poiResult);
                // Unlike the normal strategy, this path also calls showLoading before showDialog.
                presenter.showLoading();
                presenter.showDialog();
            } else if (view == oldPoiView) {
                Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onClick# SWITCH_STRATEGY_APP_OPENED ,oldPoi");
                dismissPopup();
            } else if (view == closeButton) {
                Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onClick# SWITCH_STRATEGY_APP_OPENED ,close");
                dismissPopup();
            }
        } else if ("SWITCH_STRATEGY_SCAN".equals(switchStrategy)) {
            // In scan mode only the close button reacts.
            if (view == closeButton) {
                Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onClick# SWITCH_STRATEGY_SCAN ,close");
                dismissPopup();
            }
        }
    }

    /**
     * Empties the presenter if one is set, then asks it through finishPopup to finish the host if
     * it is still alive.
     */
    private void dismissPopup() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58517889cc148dd505a47ee48695a515", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58517889cc148dd505a47ee48695a515");
                return;
            }

        if (presenter != null) {
            presenter.showEmpty();
        }
        finishPopup();
    }

    @Override
    public void setData(SwitchPoiHelper.SwitchDialogData data) {

        if (PatchProxy.isSupport(new Object[] { data }, this, changeQuickRedirect, false, "16444254218ef01cd71b2bf009cc7cfa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[] { data }, this, changeQuickRedirect, false, "16444254218ef01cd71b2bf009cc7cfa");
                return;
            }

        Logger2.info("dialog_switch_poi#SwitchPoiLayout", "show");
        // Returns before any state is stored when the host activity is gone, leaving the view as
        // it was; presenter is read without a null check, so setController must already have run.
        if (!presenter.isActivityAlive()) {
            return;
        }
        setVisibility(VISIBLE);

        poiResult = data.poiResult;
        poiInfoList = poiResult.getSwitchPoiInfo();
        switchStrategy = poiResult.getSwitchStrategy();

        // In single mode the switch list must hold at least two entries: index 0 is the current
        // store and index 1 the suggested one.
        isSingleSwitch = data.showDialog;
        if (isSingleSwitch) {
            Logger2.info("dialog_switch_poi#SwitchPoiLayout", "isSingleSwitch");
            oldPoi = poiInfoList.get(0);
            newPoi = poiInfoList.get(1);
        } else {
            Logger2.info("dialog_switch_poi#SwitchPoiLayout", "isMulitpleSwitch");
            // The list height is capped at three rows: with five stores and a row measuring 120
            // px, the height becomes 120 * min(3, 5) = 360 px and the rest scroll; with two stores
            // it is 240 px.
            final ViewGroup.LayoutParams layoutParams = multiPoiList.getLayoutParams();
            if (layoutParams != null) {
                // show at most three items without scrolling
                layoutParams.height = getPOIItemMeasureHeight() * Math.min(3, poiInfoList.size());
            }
        }
        // Listeners and texts are bound last, after the mode, oldPoi and newPoi are set, because
        // bindListeners reads all of them.
        bindListeners();
    }

    @Override
    public void setController(RetailPopupPresenter controller) {
        presenter = controller;
    }

    /**
     * Follows the close button: with no result yet it empties and dismisses at once; otherwise the
     * normal strategy resends the result with the extra-info flag set, while app-opened and scan
     * dismiss the popup.
     */
    public void handleBackPressed() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e49d9432e4638688a1446a20df92ea61", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e49d9432e4638688a1446a20df92ea61");
                return;
            }

        Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onBackPressed# switchStrategy = " + switchStrategy);
        if (poiResult == null) {
            Logger2.info("dialog_switch_poi#SwitchPoiLayout", "onBackPressed#mPoiResult = " + poiResult);
            presenter.showEmpty();
            presenter.dismissPopup();
            return;
        }

        if ("SWITCH_STRATEGY_NORMAL".equals(switchStrategy)) {
            poiResult.setNeedPoiLocationExtraInfo(true);
            presenter.sendPoiResultToUpdatePoi(poiResult);
        } else if ("SWITCH_STRATEGY_APP_OPENED".equals(switchStrategy)) {
            dismissPopup();
        } else if ("SWITCH_STRATEGY_SCAN".equals(switchStrategy)) {
            dismissPopup();
        }
    }

    /**
     * Lists the stores in poiInfoList; tapping a row picks that store the same way the new-store
     * button does under the app-opened strategy.
     */
    public class PoiAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private PoiAdapter() {
            if (PatchProxy.isSupport(new Object[] { SwitchPoiLayout.this }, this, changeQuickRedirect, false, "e3295c082b2d208e800e2d5c6a0ad9bd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[] { SwitchPoiLayout.this }, this, changeQuickRedirect, false, "e3295c082b2d208e800e2d5c6a0ad9bd");
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder returns only PoiViewHolder instances.
            bindItem((SwitchPoiLayout.PoiViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        public SwitchPoiLayout.PoiViewHolder inflateItemView(ViewGroup parent, int viewType) {

            if (PatchProxy.isSupport(new Object[] { parent, viewType }, this, changeQuickRedirect, false, "1b9dc5e705d1cb7e4544dbec4fe6d550", 4611686018427387904L)) {
                        return (SwitchPoiLayout.PoiViewHolder) PatchProxy.accessDispatch(new Object[] { parent, viewType }, this, changeQuickRedirect, false, "1b9dc5e705d1cb7e4544dbec4fe6d550");
                    }

            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches the view itself.
            final View view = LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.view_poi_location_item, parent, false);
            return new SwitchPoiLayout.PoiViewHolder(view);
        }

        public void bindItem(SwitchPoiLayout.PoiViewHolder holder, int position) {

            if (PatchProxy.isSupport(new Object[] { holder, position }, this, changeQuickRedirect, false, "ee6c7c4f05762323bba2b4f264b3d58a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[] { holder, position }, this, changeQuickRedirect, false, "ee6c7c4f05762323bba2b4f264b3d58a");
                        return;
                    }

            // Each row's listener captures its own poi, and a recycled holder gets a new listener
            // on every bind, so a tap always picks the store shown.
            final PoiInfo poi = (PoiInfo) SwitchPoiLayout.getPoiInfoList(SwitchPoiLayout.this).get(position);
            holder.nameView.setText(poi.poiName);
            holder.nameView.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {

                    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, "214ae47a40d2a57d33ab42952074c455", 4611686018427387906L)) {
                              PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, "214ae47a40d2a57d33ab42952074c455");
                                        return;
                                    }

                    SwitchPoiLayout.getPoiResult(SwitchPoiLayout.this).getPoiLocation().poiInfoList.clear();
                    SwitchPoiLayout.getPoiResult(SwitchPoiLayout.this).getPoiLocation().poiInfoList.add(poi);
                    SwitchPoiLayout.getPoiResult(SwitchPoiLayout.this).setNeedPoiLocationExtraInfo(false);
                    SwitchPoiLayout.getPresenter(SwitchPoiLayout.this).sendPoiResultToUpdatePoi(SwitchPoiLayout.getPoiResult(SwitchPoiLayout.this));
                    SwitchPoiLayout.getPresenter(SwitchPoiLayout.this).showLoading();
                    SwitchPoiLayout.getPresenter(SwitchPoiLayout.this).showDialog();
                }
            });
        }

        @Override
        public int getItemCount() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f50544305b5c8d75ac03dc313799de93", 4611686018427387904L)) {
                        return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f50544305b5c8d75ac03dc313799de93");
                    }

            // Reads the layout's list on each call, so the count follows the list stored by the
            // latest setData.
            return SwitchPoiLayout.getPoiInfoList(SwitchPoiLayout.this).size();
        }
    }

    /**
     * Measures one row of the item layout with unspecified width and height to get its natural
     * height, which setData multiplies by the row count; the row is inflated with no parent, so
     * its root layout params are not applied.
     */
    private int getPOIItemMeasureHeight() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fdb286dc155962c12e4a4444f3dfa9c", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fdb286dc155962c12e4a4444f3dfa9c");
            }

        final View view = LayoutInflater.from(getContext()).inflate(HomeResources.LayoutRes2.view_poi_location_item, null);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    /**
     * The item layout's root must itself be a TextView, since the whole item view is cast to one.
     */
    public static class PoiViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView;
        }
    }

    public void finishPopup() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd3054003a5666d3696f5bd79099a624", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd3054003a5666d3696f5bd79099a624");
                return;
            }

        // Delegates to the presenter's finishIfAlive; the presenter must already be set when this
        // runs.
        presenter.finishIfAlive();
    }

    /**
     * Static accessors that give the adapter and its row listeners the current field values of a
     * given layout.
     */
    public static List getPoiInfoList(SwitchPoiLayout layout) {
        return layout.poiInfoList;
    }

    public static PoiResult getPoiResult(SwitchPoiLayout layout) {
        return layout.poiResult;
    }

    public static RetailPopupPresenter getPresenter(SwitchPoiLayout layout) {
        return layout.presenter;
    }
}
