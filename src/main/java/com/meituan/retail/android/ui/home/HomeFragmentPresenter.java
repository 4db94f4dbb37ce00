/*
 * Runs the home screen's location flow. It asks HomePoiManager for a store or location, takes the
 * result back through the listener callbacks, and writes the outcome into currentAddress, into
 * ShippingAddressManager's located, candidate and shipping addresses, and into the view. After
 * that it starts search tips and the page loader's refresh. Event-bus handlers feed in the user's
 * address choices, store switches and load-more counts. setLifecycleProvider and attachView must
 * run before any callback or search-tip request, because those paths use view and
 * lifecycleProvider. detachView unregisters from the bus and resets the shared HomePoiManager.
 */
package com.meituan.retail.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.app.poi.result.PoiSwitchEvent;
import com.meituan.retail.c.android.app.poi.result.PoiSwitchFailedEvent;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.search.SearchTips;
import com.meituan.retail.c.android.model.search.SearchTipsRequest;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.ISearchGoodsService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.loader.android.ui.paging.PageLoader;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.SearchTipsHolder;
import com.meituan.retail.c.android.utils.busmessage.BusMessageCounter;
import com.meituan.retail.c.android.utils.busmessage.BusMessageValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the HomePoiListener that HomePoiManager calls back. Every request method passes this
 * instance, so onReset, onSuccess, onMismatch and onFailure land here.
 */
public class HomeFragmentPresenter implements HomePoiManager.HomePoiListener {
    /**
     * Every method checks this static redirect through PatchProxy first. When PatchProxy.isSupport
     * accepts the call, accessDispatch handles it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so all presenters share it. onStoreChanged drops any entity whose source tag is not
     * in this list.
     */
    private static final List<String> fromSources = new ArrayList();
    private HomeContract.HomeView view;
    private HomePoiManager poiLoader;
    private PageLoader pagingController;
    /**
     * The address the view shows. Several paths change its fields in place rather than replacing
     * it, so a reader sees the latest located or chosen address.
     */
    private Address currentAddress;
    private HomeContract.ViewLifecycleProvider lifecycleProvider;
    /**
     * Lets reportShippingAddresses send its report at most once between resets. attachView and
     * detachView set it back to false.
     */
    private boolean addressReported;

    public HomeFragmentPresenter(PageLoader pageController) {
        if (PatchProxy.isSupport(new Object[]{pageController}, this, patchRedirect, false, "9ccd7042fbdcc2cd86516d4232f2ad50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageController}, this, patchRedirect, false, "9ccd7042fbdcc2cd86516d4232f2ad50");
            return;
        }
        // Starts non-null so the callbacks can assign fields without checking for null.
        this.currentAddress = new Address();
        // The shared singleton; detachView and dismissBySwitchPoi reset this same instance.
        this.poiLoader = HomePoiManager.getInstance();
        this.addressReported = false;
        this.pagingController = pageController;
        // These tags name the store-change sources that onStoreChanged acts on. Any other source,
        // such as the "FROM_INIT_APP" tag used by initAppLocation, is ignored there.
        fromSources.add("FROM_PUSH");
        fromSources.add("FROM_SCAN");
        fromSources.add("FROM_HOME_POI_LIST_PAGE");
        fromSources.add("FROM_COUPON_AVAILABLE_STORE_PAGE");
        fromSources.add("FROM_CHOOSE_SHOPPING_ADDRESS_PAGE_BY_POI");
        fromSources.add("FROM_BLG");
        fromSources.add("FROM_CAPTURE");
        fromSources.add("FROM_H5_SET_POI");
        fromSources.add("FROM_H5_REFRESH_POI");
        fromSources.add("FROM_TAKE_OUT_SITE");
    }

    /**
     * Starts a store request tagged with the caller's source. The result arrives asynchronously
     * through this class's listener callbacks.
     */
    public void locateByFrom(String from) {
        if (PatchProxy.isSupport(new Object[]{from}, this, patchRedirect, false, "c7afc55c1a49e70fc99ce3005f8f2b0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{from}, this, patchRedirect, false, "c7afc55c1a49e70fc99ce3005f8f2b0c");
        } else {
            this.poiLoader.requestPoi(0, from, this);
        }
    }

    public void initAppLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e657a659ce5c7e46108a219220a842b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e657a659ce5c7e46108a219220a842b6");
        } else {
            // Starts the app-start location request with its own source tag. The result is handled
            // by the same callbacks as any other request.
            this.poiLoader.locatePoi(0, "FROM_INIT_APP", this, true);
        }
    }

    public void handleIntentLocation(String action, Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{action, context, intent}, this, patchRedirect, false, "63d9e947a042ed373f2c801b5a1e7875", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, context, intent}, this, patchRedirect, false, "63d9e947a042ed373f2c801b5a1e7875");
        } else {
            // The intent's action string doubles as the source tag. The context and intent go to
            // the manager so it can navigate once the store is resolved.
            this.poiLoader.requestPoiAndNavigate(0, action, this, context, intent);
        }
    }

    public void setAddress(@NonNull Address addrFromIntent) {
        // Keeps the caller's object itself. Later callbacks set fields on this.currentAddress, so
        // they change the object the caller passed in.
        this.currentAddress = addrFromIntent;
    }

    @Override
    public void onReset() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "70abe99a53aef81eaea96df943dd08f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "70abe99a53aef81eaea96df943dd08f4");
        } else {
            showLocationRunningTip();
        }
    }

    @Override
    public void onSuccess(@NonNull PoiEntity poiEntity) {
        if (PatchProxy.isSupport(new Object[]{poiEntity}, this, patchRedirect, false, "61aa92f8a6285ef02003842aa0cf7618", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity}, this, patchRedirect, false, "61aa92f8a6285ef02003842aa0cf7618");
            return;
        }
        // The first store's canBeDelivered value goes to applyPoiEntity as its addressChanged
        // flag.
        boolean isSinglePoi = poiEntity.getPoiLocation().poiInfoList.get(0).canBeDelivered;
        // Runs first so a valid home address fills currentAddress and starts the view refresh.
        // setPoiInfo then decides which fields to overwrite.
        applyPoiEntity(poiEntity, isSinglePoi);
        Logger2.info("HomeFragmentPresenter", "onPOILocatedSingle");
        setPoiInfo(poiEntity, poiEntity.getPoiLocation().poiInfoList.get(0));
        showSelectShippingAddressDialog(poiEntity.getPoiLocation());
        reportShippingAddresses(poiEntity.getPoiLocation());
        // Ends the refresh only after the address is shown, the dialog is offered, the report is
        // sent and home data has been requested.
        this.view.onRefreshEnd();
    }

    /**
     * Sends the ids of the user's shipping addresses once between resets.
     */
    private void reportShippingAddresses(PoiLocation poiLocation) {
        if (PatchProxy.isSupport(new Object[]{poiLocation}, this, patchRedirect, false, "7cc149e71fbcf405e3a087827d13db52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiLocation}, this, patchRedirect, false, "7cc149e71fbcf405e3a087827d13db52");
            return;
        }
        if (this.addressReported) {
            return;
        }
        Map<String, Object> lab = new HashMap<>();
        // With no list, the suggested address id is used. Without a suggested address either, the
        // value stays null and the early return below skips the report.
        if (CollectionUtils.isEmpty(poiLocation.shippingAddressList)) {
            lab.put("address_id", poiLocation.suggestedShippingAddress == null ? null : Long.valueOf(poiLocation.suggestedShippingAddress.id));
        } else {
            // Joins the non-null ids with a trailing comma. For example, ids 12 and 34 give
            // "12,34,".
            StringBuffer stringBuffer = new StringBuffer();
            for (ShippingAddress address : poiLocation.shippingAddressList) {
                if (address != null) {
                    stringBuffer.append(address.id);
                    stringBuffer.append(",");
                }
            }
            lab.put("address_id", stringBuffer.toString());
        }
        // The flag stays false here, so a later success with addresses can still report.
        if (lab.get("address_id") == null) {
            return;
        }
        Reporter2.reportDefault("b_chaoshi_jjqh7tch_mc", lab);
        this.addressReported = true;
    }

    @Override
    public void onMismatch(@NonNull PoiEntity poiEntity) {
        if (PatchProxy.isSupport(new Object[]{poiEntity}, this, patchRedirect, false, "1cbda933d9e6c052997cb1e57072c345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity}, this, patchRedirect, false, "1cbda933d9e6c052997cb1e57072c345");
            return;
        }
        // Passes false, so ShippingAddressManager records that the address did not change,
        // whatever the first store's delivery flag is.
        applyPoiEntity(poiEntity, false);
        Logger2.info("HomeFragmentPresenter", "onPOILocatedMulti # poiCount = " + (CollectionUtils.isEmpty(poiEntity.getPoiLocation().poiInfoList) ? 0 : poiEntity.getPoiLocation().poiInfoList.size()));
        HomeReporter.reportEventPause();
        // Marks the address with status 2, while the other paths here set 0, before the view shows
        // it.
        this.currentAddress.status = 2;
        this.view.showDeliveryAddress(this.currentAddress);
        this.view.showLocation(poiEntity.getPoiLocation());
    }

    @Override
    public void onFailure(NetworkResult<ResponseError> errorResult) {
        if (PatchProxy.isSupport(new Object[]{errorResult}, this, patchRedirect, false, "ef3ef4aa234109499345b1bf8abed9ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorResult}, this, patchRedirect, false, "ef3ef4aa234109499345b1bf8abed9ea");
            return;
        }
        // A null entity makes resetLocation clear the located address as well as the candidate
        // address. It hides the status layer, so the failure is shown after it.
        resetLocation(null);
        this.view.onNetworkChanged(errorResult);
    }

    /**
     * A valid home address makes the located position the shown address. Otherwise the entity's
     * suggested or global address, if any, becomes the located address.
     */
    private void applyPoiEntity(@NonNull PoiEntity poiEntity, boolean addressChanged) {
        if (PatchProxy.isSupport(new Object[]{poiEntity, Byte.valueOf(addressChanged ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f1c6fa44fa7fef3f3ec30fb844912d78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity, Byte.valueOf(addressChanged ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f1c6fa44fa7fef3f3ec30fb844912d78");
        } else if (poiEntity.getHomeAddress() != null && poiEntity.getHomeAddress().isValid()) {
            // An action value of 1 makes applyRetailLocation mark currentAddress with id -2.
            applyRetailLocation(poiEntity.getHomeAddress(), poiEntity.getAction() == 1);
            ShippingAddressManager.getInstance().setAddressChanged(addressChanged);
            // Begins the refresh that onSuccess later ends with onRefreshEnd.
            this.view.onRefreshStart();
        } else {
            resetLocation(poiEntity);
        }
    }

    @Subscribe
    public void handleIBusMessage(BusMessageValue value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "952bec5d5963181c181016d90fb043b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "952bec5d5963181c181016d90fb043b6");
            return;
        }
        Logger2.info("HomeFragmentPresenter", "handleIBusMessage# action = " + value.getCode());
        switch (value.getCode()) {
            case 1:
                if (value.getValue() != null) {
                    // The payload is cast with no type check, so code 1 must carry a String.
                    jumpToChooseShippingAddressPage((String) value.getValue());
                    return;
                }
                return;
            case 2:
                if (value.getValue() != null) {
                    // Code 2 must carry a ShippingAddress, or the cast throws.
                    handleChooseShippingAddress((ShippingAddress) value.getValue());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Applies the address the user picked in the home dialog, then locates the store for it.
     */
    private void handleChooseShippingAddress(ShippingAddress shippingAddress) {
        if (PatchProxy.isSupport(new Object[]{shippingAddress}, this, patchRedirect, false, "0c1c80235d3221ddbc34c1550ed6e24e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shippingAddress}, this, patchRedirect, false, "0c1c80235d3221ddbc34c1550ed6e24e");
            return;
        }
        Logger2.info("app_preloading#HomeFragmentPresenter", "handleChooseShippingAddress");
        this.currentAddress.name = shippingAddress.addressName;
        // The tip is the raw address name, unlike the other paths, which format it into the
        // shipping-address string.
        this.currentAddress.shippingAddressTip = shippingAddress.addressName;
        this.currentAddress.latitude = shippingAddress.latitude;
        this.currentAddress.longitude = shippingAddress.longitude;
        this.currentAddress.id = shippingAddress.id;
        this.currentAddress.status = 0;
        this.view.showDeliveryAddress(this.currentAddress);
        this.view.setLocationText(this.currentAddress.shippingAddressTip);
        // The address id chooses the request type: 0 when it is 0, otherwise 1. The changed flag
        // is false.
        locateAddressWithFlag(this.currentAddress, "FROM_CHOOSE_SHOPPING_ADDRESS_BY_HOME_DIALOG", false);
    }

    /**
     * Shows the selected place through a new Address that carries only the tip. currentAddress is
     * not touched.
     */
    private void jumpToChooseShippingAddressPage(String selectedPlace) {
        if (PatchProxy.isSupport(new Object[]{selectedPlace}, this, patchRedirect, false, "9b71048e263a08cd44a6b23f524d3203", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{selectedPlace}, this, patchRedirect, false, "9b71048e263a08cd44a6b23f524d3203");
            return;
        }
        Logger2.info("app_preloading#HomeFragmentPresenter", "handleJump2ChooseShippingAddressPage");
        Address address = new Address();
        address.shippingAddressTip = selectedPlace;
        this.view.showAddress(address);
    }

    @Subscribe
    public void handleAppInitSwitchPoiShowFailedPage(PoiSwitchFailedEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "0a452da65301dd55fd369d93d98db71d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "0a452da65301dd55fd369d93d98db71d");
            return;
        }
        Logger2.info("HomeFragmentPresenter", "handleAppInitSwitchPoiShowFailedPage");
        // Only hides the empty message. No location state changes.
        this.view.hideEmptyMessage();
    }

    @Subscribe
    public void dismissBySwitchPoi(PoiSwitchEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "ef1441c13f3febe60b5d5863958bc06d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "ef1441c13f3febe60b5d5863958bc06d");
        } else {
            // A store switch drops whatever request the shared manager is running.
            this.poiLoader.reset();
        }
    }

    /**
     * Applies a store change that another screen or flow pushes to the home page.
     */
    public void onStoreChanged(@NonNull PoiEntity poiEntity) {
        if (PatchProxy.isSupport(new Object[]{poiEntity}, this, patchRedirect, false, "f0977bc0bda3cd228de908930d54e171", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity}, this, patchRedirect, false, "f0977bc0bda3cd228de908930d54e171");
            return;
        }
        String from = poiEntity.getFrom();
        if (!fromSources.contains(from)) {
            return;
        }
        Logger2.info("HomeFragmentPresenter", "onStoreChanged");
        // An invalid entity only hides the empty message. The refresh is not ended and no address
        // state changes.
        if (!poiEntity.isValid()) {
            this.view.hideEmptyMessage();
            Logger2.info("HomeFragmentPresenter", "onStoreChanged# poiEntity is invalid！");
            return;
        }
        this.view.onRefreshEnd();
        // Clears the stored shipping address first. The branch below may set a new one.
        ShippingAddressManager.getInstance().clearShippingAddress();
        // When no extra location info is needed, the shown address is built from the entity here.
        // Otherwise the entity goes through the same single-store or mismatch handling as a
        // located result.
        if (!poiEntity.isNeedPoiLocationExtraInfo()) {
            PoiInfo poiInfo = poiEntity.getPOIInfo();
            // Builds a new Address. currentAddress is left unchanged on this path.
            Address addressToShipping = new Address();
            if (poiEntity.getShippingAddress() != null) {
                ShippingAddress shippingAddress = poiEntity.getShippingAddress();
                addressToShipping.name = shippingAddress.addressName;
                addressToShipping.latitude = shippingAddress.latitude;
                addressToShipping.longitude = shippingAddress.longitude;
                addressToShipping.id = shippingAddress.id;
                // The entity's shipping address is handed to the manager and then cleared on the
                // entity.
                ShippingAddressManager.getInstance().setShippingAddress(poiEntity.getShippingAddress());
                poiEntity.setShippingAddress(null);
            } else {
                // With no shipping address, the store's own position and address text are used
                // instead.
                addressToShipping.latitude = poiInfo.latitude;
                addressToShipping.longitude = poiInfo.longitude;
                addressToShipping.name = poiInfo.address;
            }
            // An empty name gives an empty tip rather than a formatted string around nothing.
            addressToShipping.shippingAddressTip = TextUtils.isEmpty(addressToShipping.name) ? "" : String.format(AppDelegate.getAppContext().getResources().getString(HomeResources.HomeStrings.homn_shipping_address_tip), addressToShipping.name);
            addressToShipping.status = 0;
            this.view.showDeliveryAddress(addressToShipping);
            showLoadingTip(FormatUtils.getResString(HomeResources.HomeStrings.app_loading_data));
            loadSearchTips();
            // Both calls in this class pass true as the pager's cache flag.
            requestHomePageData(poiInfo.canBeDelivered, true);
            ShippingAddressManager.getInstance().setLocatedAddress(new Address(addressToShipping));
        } else if (HomePoiManager.isSinglePoi(poiEntity)) {
            onSuccess(poiEntity);
        } else {
            onMismatch(poiEntity);
        }
    }

    /**
     * Same as locateAddressWithFlag with changed set to false.
     */
    public void locateAddress(Address address, String locateFlag) {
        if (PatchProxy.isSupport(new Object[]{address, locateFlag}, this, patchRedirect, false, "c935e6ae5da82bc3739f47b0ca903dd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, locateFlag}, this, patchRedirect, false, "c935e6ae5da82bc3739f47b0ca903dd6");
        } else {
            locateAddressWithFlag(address, locateFlag, false);
        }
    }

    public void locateAddressWithFlag(Address address, String locateFlag, boolean changed) {
        if (PatchProxy.isSupport(new Object[]{address, locateFlag, Byte.valueOf(changed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "bc0fdd13a5ac4813d398dae299f02d8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, locateFlag, Byte.valueOf(changed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "bc0fdd13a5ac4813d398dae299f02d8d");
            return;
        }
        // The request type comes from the id. For example, id 0 gives type 0 and id 57 gives type
        // 1.
        int type = address.id == 0 ? 0 : 1;
        // Stores the id before the request so currentAddress holds it when the callbacks run.
        this.currentAddress.id = address.id;
        this.poiLoader.requestLocation(address.latitude, address.longitude, address.name, type, locateFlag, changed, this);
    }

    /**
     * Like locateAddressWithFlag, but the caller gives the request type instead of having it
     * derived from the id.
     */
    public void locateAddressByType(Address address, int locationType, String locateFlag, boolean changed) {
        if (PatchProxy.isSupport(new Object[]{address, new Integer(locationType), locateFlag, Byte.valueOf(changed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7d8bda6bdedeee247eeddf4d688be477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, new Integer(locationType), locateFlag, Byte.valueOf(changed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "7d8bda6bdedeee247eeddf4d688be477");
            return;
        }
        this.currentAddress.id = address.id;
        this.poiLoader.requestLocation(address.latitude, address.longitude, address.name, locationType, locateFlag, changed, this);
    }

    private void showLocationRunningTip() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b4a4d3cdb24b6f3e9999d3339aeae9a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b4a4d3cdb24b6f3e9999d3339aeae9a1");
            return;
        }
        String title = FormatUtils.getResString(HomeResources.HomeStrings.home_location_running_tip);
        this.view.setTitle(title);
    }

    /**
     * Sets currentAddress from a located position and hands it to ShippingAddressManager as both
     * the candidate and the located address.
     */
    private void applyRetailLocation(RetailLocation retailLocation, boolean reportViewSc) {
        if (PatchProxy.isSupport(new Object[]{retailLocation, Byte.valueOf(reportViewSc ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "522fe40dac9e818de2edac5b76db06fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{retailLocation, Byte.valueOf(reportViewSc ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "522fe40dac9e818de2edac5b76db06fc");
            return;
        }
        if (reportViewSc) {
            // When the flag is set, the address is marked with id -2. Other ids are left as they
            // were.
            this.currentAddress.id = -2;
        }
        // Prefers the place name and falls back to the street address. For example, an empty place
        // name and address "X Road" give name "X Road".
        this.currentAddress.name = TextUtils.isEmpty(retailLocation.getPoiName()) ? retailLocation.getAddress() : retailLocation.getPoiName();
        // When both names are empty, the tip is the location-failed string instead of a formatted
        // address.
        this.currentAddress.shippingAddressTip = TextUtils.isEmpty(this.currentAddress.name) ? FormatUtils.getResString(HomeResources.HomeStrings.home_location_failed_tip) : String.format(AppDelegate.getAppContext().getResources().getString(HomeResources.HomeStrings.homn_shipping_address_tip), this.currentAddress.name);
        this.currentAddress.latitude = retailLocation.getLatitude();
        this.currentAddress.longitude = retailLocation.getLongitude();
        this.currentAddress.status = 0;
        this.view.showDeliveryAddress(this.currentAddress);
        this.view.setLocationText(this.currentAddress.shippingAddressTip);
        // Each address is wrapped in a new Address before it is stored, so currentAddress itself
        // is not passed to the manager.
        ShippingAddressManager.getInstance().setCandidateAddress(new Address(this.currentAddress));
        ShippingAddressManager.getInstance().setLocatedAddress(new Address(this.currentAddress));
    }

    /**
     * Clears the candidate address in every case. The located address is kept or replaced based on
     * the entity.
     */
    private void resetLocation(PoiEntity poiEntity) {
        if (PatchProxy.isSupport(new Object[]{poiEntity}, this, patchRedirect, false, "c5849f67d0218274646ebdb6a7d86bf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity}, this, patchRedirect, false, "c5849f67d0218274646ebdb6a7d86bf7");
            return;
        }
        // With a valid entity, the suggested address wins over the global one. If neither is
        // present, the located address stays as it was.
        if (poiEntity != null && poiEntity.isValid()) {
            if (poiEntity.getPoiLocation().suggestedShippingAddress != null) {
                ShippingAddressManager.getInstance().setLocatedAddress(poiEntity.getPoiLocation().suggestedShippingAddress.toAddress());
            } else if (poiEntity.getPoiLocation().globalAddress != null) {
                ShippingAddressManager.getInstance().setLocatedAddress(poiEntity.getPoiLocation().globalAddress.toAddress());
            }
        } else {
            // A null or invalid entity clears the located address.
            ShippingAddressManager.getInstance().setLocatedAddress((Address) null);
        }
        ShippingAddressManager.getInstance().setCandidateAddress((Address) null);
        HomeReporter.reportEventRefresh();
        // Hides the view's empty state once the addresses are settled.
        this.view.hideEmpty();
    }

    private void showLoadingTip(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, "d3700cbc00b5982c0c1df0b37588ba6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, patchRedirect, false, "d3700cbc00b5982c0c1df0b37588ba6e");
        } else {
            this.view.setTitle(title);
        }
    }

    /**
     * Offers a choice only when the location carries at least two shipping addresses. An empty
     * list or a single entry returns early.
     */
    private void showSelectShippingAddressDialog(PoiLocation poiLocation) {
        if (PatchProxy.isSupport(new Object[]{poiLocation}, this, patchRedirect, false, "4c9e978422e22274c10ba9e3d731c060", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiLocation}, this, patchRedirect, false, "4c9e978422e22274c10ba9e3d731c060");
            return;
        }
        Logger2.info("HomeFragmentPresenter", "try2ShowSelectShippingAddressDialog");
        List<ShippingAddress> shippingAddressList = poiLocation.shippingAddressList;
        if (CollectionUtils.isEmpty(shippingAddressList) || shippingAddressList.size() <= 1) {
            return;
        }
        Logger2.info("HomeFragmentPresenter", "try2ShowSelectShippingAddressDialog# ShowSelectShippingAddressDialog");
        Bundle params = new Bundle();
        // The whole PoiLocation goes into the Bundle so the view can list its addresses.
        params.putSerializable("extra_switch_shipping_address", poiLocation);
        this.view.showToast("TYPE_SWITCH_SHIPPING_ADDRESS", params);
    }

    /**
     * Sets currentAddress and the stored addresses from the chosen store, then loads search tips
     * and home data.
     */
    private void setPoiInfo(PoiEntity poiEntity, PoiInfo poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiEntity, poiInfo}, this, patchRedirect, false, "95c207511e45e8bae6aeb7157979358b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiEntity, poiInfo}, this, patchRedirect, false, "95c207511e45e8bae6aeb7157979358b");
            return;
        }
        Logger2.info("HomeFragmentPresenter", "setPoiInfo");
        // A missing or invalid home address counts the same as no home address.
        boolean noHomeAddress = poiEntity.getHomeAddress() == null || !poiEntity.getHomeAddress().isValid();
        // The suggested address becomes the shipping address when there is no home address, or
        // when the request strategy is 0.
        if (noHomeAddress || poiEntity.getRequestStrategy() == 0) {
            ShippingAddressManager.getInstance().setShippingAddress(poiEntity.getPoiLocation().suggestedShippingAddress);
        }
        // With no home address, the name comes from the location's shipping-address name, or from
        // the store name when that is empty. The coordinates come from the store.
        if (noHomeAddress) {
            if (TextUtils.isEmpty(poiEntity.getPoiLocation().shippingAddressName)) {
                this.currentAddress.name = poiInfo.poiName;
            } else {
                this.currentAddress.name = poiEntity.getPoiLocation().shippingAddressName;
                if (poiEntity.getPoiLocation().suggestedShippingAddress != null) {
                    // The suggested id is taken only when the shipping-address name is used.
                    this.currentAddress.id = poiEntity.getPoiLocation().suggestedShippingAddress.id;
                }
            }
            this.currentAddress.latitude = poiInfo.latitude;
            this.currentAddress.longitude = poiInfo.longitude;
            this.currentAddress.shippingAddressTip = TextUtils.isEmpty(this.currentAddress.name) ? "" : String.format(AppDelegate.getAppContext().getResources().getString(HomeResources.HomeStrings.homn_shipping_address_tip), this.currentAddress.name);
            this.currentAddress.status = 0;
            this.view.showDeliveryAddress(this.currentAddress);
            this.view.setLocationText(this.currentAddress.shippingAddressTip);
        } else if (poiEntity.getRequestStrategy() == 0 && !TextUtils.isEmpty(poiEntity.getPoiLocation().shippingAddressName)) {
            this.currentAddress.name = poiEntity.getPoiLocation().shippingAddressName;
            this.currentAddress.shippingAddressTip = TextUtils.isEmpty(this.currentAddress.name) ? "" : String.format(AppDelegate.getAppContext().getResources().getString(HomeResources.HomeStrings.homn_shipping_address_tip), this.currentAddress.name);
            this.currentAddress.status = 0;
            if (poiEntity.getPoiLocation().suggestedShippingAddress != null) {
                this.currentAddress.id = poiEntity.getPoiLocation().suggestedShippingAddress.id;
            }
            this.view.showDeliveryAddress(this.currentAddress);
            this.view.setLocationText(this.currentAddress.shippingAddressTip);
        }
        // With a home address, the located address becomes the suggested address, or the global
        // one when there is no suggestion.
        if (!noHomeAddress) {
            if (poiEntity.getPoiLocation().suggestedShippingAddress != null) {
                ShippingAddressManager.getInstance().setLocatedAddress(poiEntity.getPoiLocation().suggestedShippingAddress.toAddress());
            } else if (poiEntity.getPoiLocation().globalAddress != null) {
                ShippingAddressManager.getInstance().setLocatedAddress(poiEntity.getPoiLocation().globalAddress.toAddress());
            }
        }
        Logger2.info("HomeFragmentPresenter", "setPoiInfo# setPoiInfo poiId = " + PoiManager.getInstance().getPoiId2());
        loadSearchTips();
        // Runs on every path through this method, after the address fields have been updated.
        requestHomePageData(poiInfo.canBeDelivered, true);
    }

    @Subscribe
    public void handleHomeLoadMoreBusMessage(BusMessageCounter event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "954a4e9b6fd288aa88a14bcec8b57bce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "954a4e9b6fd288aa88a14bcec8b57bce");
            return;
        }
        if (event == null) {
            return;
        }
        if (event.getCount() == 10) {
            Logger2.info("HomeFragmentPresenter", "handleHomeLoadMoreBusMessage#loadData");
            this.pagingController.loadNextPage();
        }
    }

    /**
     * Passes the first flag to the view and the second to the pager.
     */
    public void requestHomePageData(boolean canBeDelivered, boolean isPoiLocated) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(canBeDelivered ? (byte) 1 : (byte) 0), Byte.valueOf(isPoiLocated ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "faba13ffa15b450156dde0a3b6dc38bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(canBeDelivered ? (byte) 1 : (byte) 0), Byte.valueOf(isPoiLocated ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "faba13ffa15b450156dde0a3b6dc38bc");
            return;
        }
        Logger2.info("HomeFragmentPresenter", "requestHomePageData#canBeDelivered = " + canBeDelivered + ",useCache = " + isPoiLocated);
        // canBeDelivered sets only the view's point-check flag, while isPoiLocated is passed to the
        // pager as its cache flag.
        this.view.setPoiCheckRequired(canBeDelivered);
        this.pagingController.refresh(isPoiLocated);
    }

    /**
     * Sends a search-tips request for the current store and updates the search hint when a
     * response arrives.
     */
    public void loadSearchTips() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "22a4fe0c0bd0ffc349eff12272fdfe2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "22a4fe0c0bd0ffc349eff12272fdfe2c");
            return;
        }
        boolean hasPoiId = PoiManager.getInstance().isPoiValid();
        // No request is sent without a valid store id.
        if (!hasPoiId) {
            return;
        }
        SearchTipsRequest request = new SearchTipsRequest();
        request.poiId = PoiManager.getInstance().getPoiId2();
        // A user who is not logged in is sent as -1.
        request.userId = RetailAccountManager.getInstance().isLogin() ? RetailAccountManager.getInstance().getUserId() : -1;
        request.utmMedium = "android";
        request.version = AppInfoUtils.getVersionName(AppDelegate.getAppContext());
        // A city id that is not positive is sent as -1.
        request.cityid = PoiManager.getInstance().getCityId2() > 0 ? PoiManager.getInstance().getCityId2() : -1;
        Location location = LocationCache.getInstance().getRetailLocation();
        // Without a cached location, both coordinates are sent as -1.0.
        request.lat = location == null ? -1.0d : location.getLatitude();
        request.lng = location == null ? -1.0d : location.getLongitude();
        request.pageid = new int[]{1};
        // The response is handled on the main thread and is bound until the fragment's DESTROY
        // event. lifecycleProvider must be set before this call, or a NullPointerException is
        // thrown.
        Networks.create(ISearchGoodsService.class).searchTips(request).observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.<ResponseEntity<SearchTips, ResponseError>>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ResponseSubscriber<SearchTips, ResponseError>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(SearchTips response) {
                handleSearchTips(response);
            }

            public void handleSearchTips(SearchTips response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "49db016549244d4a1d1b1e7b7dc7d340", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "49db016549244d4a1d1b1e7b7dc7d340");
                } else if (response == null) {
                } else {
                    // Stores the tips in the static holder, which other screens can read, then
                    // lets the view refresh its hint.
                    SearchTipsHolder.searchTips = response;
                    HomeFragmentPresenter.this.view.updateSearchHint();
                }
            }

            @Override
            public void onFailed(@NonNull NetworkResult errorResult) {
            }
        });
    }

    /**
     * Must be called before any callback runs, since those paths use view.
     */
    public void attachView(HomeContract.HomeView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "bd8dae2568027eab0f6df6ca475360a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "bd8dae2568027eab0f6df6ca475360a0");
            return;
        }
        this.view = view;
        // Registering starts delivery to the Subscribe handlers in this class.
        EventBus.getInstance().register(this);
        // Clearing the flag allows one new address report after each attach.
        this.addressReported = false;
    }

    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "30ea270a6441658d778ea8de93d97d96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "30ea270a6441658d778ea8de93d97d96");
            return;
        }
        // Unregisters first so no bus message arrives while the manager is being reset.
        EventBus.getInstance().unregister(this);
        // Resetting the shared manager drops any request still pending for this presenter.
        this.poiLoader.reset();
        this.addressReported = false;
    }

    /**
     * Must be set before loadSearchTips runs, because that request is bound to this provider's
     * lifecycle.
     */
    public void setLifecycleProvider(HomeContract.ViewLifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }
}
