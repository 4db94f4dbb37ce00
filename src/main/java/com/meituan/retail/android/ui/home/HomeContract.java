/*
 * Groups the two interfaces the home screen is coded against: HomeView, which the screen
 * implements to show content, errors, refresh state, location, address and toolbox data, and
 * ViewLifecycleProvider, which ties Rx streams to the fragment's lifecycle.
 */
package com.meituan.retail.android.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.android.ui.home.tile.TileData;
import com.trello.rxlifecycle.FragmentEvent;

public class HomeContract {

    public interface HomeView {

        void showContent();

        void showError();

        void hideEmptyMessage();

        void hideEmpty();

        void onRefreshStart();

        void onRefreshEnd();

        void showNetworkError();

        void hideNetworkError();

        void updateSearchHint();

        void onNetworkChanged(@NonNull NetworkResult result);

        void showLocation(PoiLocation location);

        void initToolbox(TileData tileData);

        void setTitle(String sellerShow);

        void showToast(String url, Bundle bundle);

        void showAddress(Address address);

        void setLocationText(String tip);

        void showDeliveryAddress(Address address);

        /**
         * setPoiCheckRequired and setOrderStatusVisible are separate flags, so one can change without the other.
         */
        void setOrderStatusVisible(boolean visible);

        void setPoiCheckRequired(boolean required);
    }

    /**
     * Named after RxLifecycle's bindUntilEvent, which ends a stream once the given FragmentEvent
     * occurs; HomeMultiTypeAdapter hands its owner to the banner and new-user banner binders.
     */
    public interface ViewLifecycleProvider {

        <T> rx.Observable.Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent event);
    }
}
