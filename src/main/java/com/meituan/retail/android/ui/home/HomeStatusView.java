/*
 * Switches a full-screen status layer on the home page between a loading panel, a network-failure
 * panel and a location-exclude panel, and dismisses the dialog whenever one of them is shown. Each
 * show method makes the container visible, shows its own panel and hides the other two. hideStatus
 * hides the whole container but leaves each panel's own visibility as it was. The failure and
 * location-exclude panels come from ViewStubs inflated on first use, so their fields stay null
 * until then. An error received on the event bus is kept in pendingError until
 * showNetFailedDefault displays it. Apart from the touch listeners, each method first asks
 * PatchProxy.isSupport whether a redirect exists, and if one does it hands the call to
 * PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.retail.android.ui.home;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.home.HomeResources.DrawableRes;
import com.meituan.retail.c.android.home.HomeResources.IdRes;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.c.android.utils.busmessage.BusMessageHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

public class HomeStatusView {
    /**
     * Static redirect hook passed to each PatchProxy.isSupport check in this class; the anonymous
     * click listener in showLocationExclude has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 重试回调
     */
    public interface RetryListener {
        /**
         * Invoked when the failure panel's retry button is tapped, through retryClick or
         * reloadClick depending on which listener the panel was inflated with.
         */
        void onRetry();
    }

    /**
     * Outer layer for all three panels; every is...Shown check requires it to be VISIBLE, and
     * hideStatus hides it as a whole.
     */
    private FrameLayout statusContainer;
    private View loadingContainer;
    private TextView loadingMessage;
    /**
     * ViewStub.inflate may run only once, so netFailedView being non-null is what marks this stub
     * as already inflated.
     */
    private ViewStub netFailedStub;
    /**
     * Null until the first showNetFailed or showNetFailedDefault; hideNetFailed and
     * isNetFailedShown check for null before using it.
     */
    private View netFailedView;
    private TextView tipsView;
    private Button retryButton;
    private ViewStub locationExcludeStub;
    /**
     * Null until the first showLocationExclude; hideLocationExclude and isEmptyShown check for
     * null before using it.
     */
    private View locationExcludeView;
    private PoiSwitchDialog dialog;
    private FragmentActivity activity;
    /**
     * Set by handleIBusMessage and read by showNetFailedDefault. Both failure methods clear it, so
     * a stored error is shown at most once, and showNetFailed drops it without showing it.
     */
    private NetworkResult pendingError;
    private RetryListener callback;

    public HomeStatusView(@NonNull final FragmentActivity activity, @NonNull final View rootView, @NonNull RetryListener callback) {
        Object[] objArr = {activity, rootView, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d536f5456d6669fa59b5492066292548", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d536f5456d6669fa59b5492066292548");
            return;
        }
        // Lets handleIBusMessage receive bus posts; unregister is the only place this registration
        // is undone, so the owner must call it when finished.
        EventBus.getInstance().register(this);
        this.activity = activity;
        this.callback = callback;
        // Views are looked up once and cached; every later method works on these references rather
        // than on rootView.
        bindViews(rootView);
    }

    /**
     * 绑定各种操作View
     */
    private void bindViews(View rootView) {
        Object[] objArr = {rootView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f29931c8c0c88e7f03cdaffdb7a5f82e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f29931c8c0c88e7f03cdaffdb7a5f82e");
            return;
        }
        // findViewById returns null for an id missing from rootView, and only the lazily inflated
        // panel fields are null-checked later, so every id looked up here must exist in rootView.
        this.statusContainer = rootView.findViewById(IdRes.fl_status_container);
        this.loadingContainer = rootView.findViewById(IdRes.ll_loading_container);
        this.loadingMessage = rootView.findViewById(IdRes.tv_loading_message);
        // Only the stubs are fetched for the failure and location-exclude panels; their content is
        // inflated on demand by the show methods.
        this.netFailedStub = rootView.findViewById(IdRes.vs_net_request_failed_container);
        this.locationExcludeStub = rootView.findViewById(IdRes.vs_location_exclude_stub);
    }

    /**
     * 隐藏布局状态View
     */
    public void hideStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "57d8931244df2043273ec35edd397dd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "57d8931244df2043273ec35edd397dd3");
            return;
        }
        // Only the container is hidden and the panels inside keep their visibility, which is why
        // each show method hides the other panels itself instead of relying on this call.
        this.statusContainer.setVisibility(View.GONE);
        dismissDialog();
    }

    /**
     * 检查状态布局是否隐藏，或是否正在展示走区View
     *
     * @return true 状态布局隐藏或走区View展示中
     */
    public boolean isEmptyShown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Example: a VISIBLE container showing only loading gives false; a GONE container gives
        // true whatever the panels are; an INVISIBLE container gives false because neither branch
        // matches. A location-exclude panel that was never inflated counts as not shown.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "13f2484625a8c25175b0aec832b1ae7f", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "13f2484625a8c25175b0aec832b1ae7f")).booleanValue() : this.statusContainer.getVisibility() == View.GONE || (this.statusContainer.getVisibility() == View.VISIBLE && this.locationExcludeView != null && this.locationExcludeView.getVisibility() == View.VISIBLE);
    }

    /**
     * 检查Loading是否展示
     *
     * @return true 展示中
     */
    public boolean isLoadingShown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // After hideStatus this is false even if loadingContainer itself is still VISIBLE, because
        // the container check comes first.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "66817c4cce54d39651f57eb59802ae64", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "66817c4cce54d39651f57eb59802ae64")).booleanValue() : this.statusContainer.getVisibility() == View.VISIBLE && this.loadingContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 检查异常View是否展示
     *
     * @return true 展示中
     */
    public boolean isNetFailedShown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Before the failure stub is inflated the panel cannot be showing, so the null check
        // yields false.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "810020851a14b056ce438fa45e3969c3", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "810020851a14b056ce438fa45e3969c3")).booleanValue() : this.statusContainer.getVisibility() == View.VISIBLE && this.netFailedView != null && this.netFailedView.getVisibility() == View.VISIBLE;
    }

    /**
     * 展示Loading View
     */
    public void showLoading(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4dbd18e21750772a145ef05018be6654", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4dbd18e21750772a145ef05018be6654");
            return;
        }
        this.statusContainer.setVisibility(View.VISIBLE);
        this.loadingContainer.setVisibility(View.VISIBLE);
        // TextView.setText treats null as empty text, so a null message shows an empty label
        // rather than failing.
        this.loadingMessage.setText(message);
        hideNetFailed();
        hideLocationExclude();
        dismissDialog();
    }

    /**
     * 隐藏Loading View
     */
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9d7586a70fc9008e15bffe117e679601", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9d7586a70fc9008e15bffe117e679601");
        } else {
            // The container keeps its visibility, so calling this alone does not make isEmptyShown
            // return true.
            this.loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 展示异常
     */
    public void showNetFailed(@NonNull final NetworkResult networkResult) {
        Object[] objArr = {networkResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7de09193ab8247050912f7139dbaca99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7de09193ab8247050912f7139dbaca99");
            return;
        }
        // Reported on every call, including when the failure panel is already showing.
        HomeReporter.reportEventStop();
        if (this.netFailedView == null) {
            // inflate replaces the stub in the layout and returns the panel; ViewStub allows this
            // only once, hence the null guard.
            this.netFailedView = this.netFailedStub.inflate();
            this.tipsView = this.netFailedView.findViewById(IdRes.tv_tips);
            this.retryButton = this.netFailedView.findViewById(IdRes.btn_net_request_retry);
            // If showNetFailedDefault inflated the panel first, its reload listener stays on the
            // button instead; both listeners end in callback.onRetry.
            this.retryButton.setOnClickListener(RetryOnClickListener.create(this));
            this.netFailedView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes touches that no child of the panel handled, so they
                    // do not pass through to views beneath it, while the retry button still
                    // receives its own clicks.
                    return true;
                }
            });
        }
        this.statusContainer.setVisibility(View.VISIBLE);
        this.netFailedView.setVisibility(View.VISIBLE);
        // The text comes from getDefaultErrorMessage, and bindNetFailedIcon picks the icon
        // separately from the result's code.
        this.tipsView.setText(networkResult.getDefaultErrorMessage());
        bindNetFailedIcon(networkResult);
        // A bus error kept earlier is discarded here without being shown, because this caller
        // supplies its own result.
        this.pendingError = null;
        hideLoading();
        hideLocationExclude();
        dismissDialog();
    }

    /**
     * Static, so RetryOnClickListener can forward clicks together with the instance it captured;
     * captured is dereferenced without a check.
     */
    public static void retryClick(HomeStatusView captured, View v) {
        Object[] objArr = {captured, v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c53bd03e3560d59a935d2b9f632a3072", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c53bd03e3560d59a935d2b9f632a3072");
        } else {
            captured.callback.onRetry();
        }
    }

    /**
     * 根据网络失败原因 更换相应的异常图片
     */
    private void bindNetFailedIcon(@NonNull NetworkResult networkResult) {
        Object[] objArr = {networkResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ae7792fe7d36610bbc7ddf839b9a812", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ae7792fe7d36610bbc7ddf839b9a812");
            return;
        }
        // The img_network drawable is loaded first and kept only for codes -2 and -3; any other
        // code, for example -1, replaces it with the img_out_of_service drawable.
        Drawable drawable = ContextCompat.getDrawable(this.activity, DrawableRes.maicai_controls_skin_dyres_img_network);
        if (networkResult.code != -2 && networkResult.code != -3) {
            drawable = ContextCompat.getDrawable(this.activity, DrawableRes.maicai_controls_dyres_skin_img_out_of_service);
        }
        // ContextCompat.getDrawable may return null, in which case the tips text keeps whatever
        // icon it had before.
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without bounds it would be drawn at zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Passing the drawable as the second argument places it above the tips text.
            this.tipsView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 展示异常弹层
     */
    @Deprecated
    public void showNetFailedDefault() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "52b4c1f18905c77ba36e42ac773ba21a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "52b4c1f18905c77ba36e42ac773ba21a");
            return;
        }
        HomeReporter.reportEventStop();
        if (this.netFailedView == null) {
            this.netFailedView = this.netFailedStub.inflate();
            this.tipsView = this.netFailedView.findViewById(IdRes.tv_tips);
            this.retryButton = this.netFailedView.findViewById(IdRes.btn_net_request_retry);
            // Whichever of the two failure methods inflates the panel first decides, for good,
            // which listener the retry button has.
            this.retryButton.setOnClickListener(ReloadOnClickListener.create(this));
            this.netFailedView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        this.statusContainer.setVisibility(View.VISIBLE);
        this.netFailedView.setVisibility(View.VISIBLE);
        // An error kept from the bus takes priority; otherwise a freshly constructed NetworkResult
        // supplies the default message, and its code chooses the icon.
        if (this.pendingError != null) {
            this.tipsView.setText(this.pendingError.getDefaultErrorMessage());
            bindNetFailedIcon(this.pendingError);
        } else {
            NetworkResult networkResult = new NetworkResult();
            this.tipsView.setText(networkResult.getDefaultErrorMessage());
            bindNetFailedIcon(networkResult);
        }
        // Cleared so the next call falls back to the default result unless a new bus message
        // arrives in between.
        this.pendingError = null;
        hideLoading();
        hideLocationExclude();
        dismissDialog();
    }

    /**
     * Same effect as retryClick: both forward to callback.onRetry, and captured is dereferenced
     * without a check.
     */
    public static void reloadClick(HomeStatusView captured, View v) {
        Object[] objArr = {captured, v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ddab67e6707c6a13c2559ba23cb34083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ddab67e6707c6a13c2559ba23cb34083");
        } else {
            captured.callback.onRetry();
        }
    }

    /**
     * 隐藏异常View
     */
    public void hideNetFailed() {
        // Does nothing until the failure panel has been inflated; afterwards it hides only the
        // panel, not the container.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8a1bfe8a6b31f4602a060ddc798df52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8a1bfe8a6b31f4602a060ddc798df52");
        } else if (this.netFailedView == null) {
        } else {
            this.netFailedView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示走区View
     */
    public void showLocationExclude(final LocationExcludeListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2708e4080c9d2d3ad2bc324c52cc3574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2708e4080c9d2d3ad2bc324c52cc3574");
            return;
        }
        // Inflated once, like the failure panel; the clickable flag and the listener are set only
        // on that first call.
        if (this.locationExcludeView == null) {
            this.locationExcludeView = this.locationExcludeStub.inflate();
            this.locationExcludeView.setClickable(true);
            // The listener from the first call is captured for good, so later calls that pass a
            // different listener still trigger the first one.
            this.locationExcludeView.setOnClickListener(new View.OnClickListener() {
                // Separate redirect hook belonging to this anonymous listener.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    Object[] objArr2 = {v};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "c3a6c6931ab3010d77df0dbc01ba6e24", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "c3a6c6931ab3010d77df0dbc01ba6e24");
                    } else if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
        this.statusContainer.setVisibility(View.VISIBLE);
        this.locationExcludeView.setVisibility(View.VISIBLE);
        hideLoading();
        hideNetFailed();
        dismissDialog();
    }

    /**
     * 隐藏走区View
     */
    public void hideLocationExclude() {
        // Does nothing until the location-exclude panel has been inflated.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc717f7a56147e60e550970cdeea7415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc717f7a56147e60e550970cdeea7415");
        } else if (this.locationExcludeView == null) {
        } else {
            this.locationExcludeView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏弹窗
     */
    public void dismissDialog() {
        // A null dialog makes this a no-op; every show method and hideStatus call it, so no dialog
        // outlasts a state change.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1fcf69aa0ee0758e0e2034b1714c0b03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1fcf69aa0ee0758e0e2034b1714c0b03");
        } else if (this.dialog == null) {
        } else {
            this.dialog.dismiss();
        }
    }

    @Subscribe
    public void handleIBusMessage(BusMessageHolder busMessageHolder) {
        Object[] objArr = {busMessageHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35eb7cbe939c3d9800655dd9cafd172d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35eb7cbe939c3d9800655dd9cafd172d");
        } else if (busMessageHolder.getStatusCode() == 13 && busMessageHolder.getPayload() != null && (busMessageHolder.getPayload() instanceof NetworkResult)) {
            this.pendingError = (NetworkResult) busMessageHolder.getPayload();
        }
    }

    /**
     * 注销事件
     */
    public void unregister() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "47856db22008ca58ce9f61b38f98eddf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "47856db22008ca58ce9f61b38f98eddf");
        } else {
            // Undoes the constructor's registration; it does not touch any views, so the panels
            // stay as they are.
            EventBus.getInstance().unregister(this);
        }
    }

    /**
     * 走区静态页点击监听
     */
    public interface LocationExcludeListener {
        /**
         * Invoked on a tap anywhere on the location-exclude panel.
         */
        void onClick();
    }
}
