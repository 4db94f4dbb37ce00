package com.meituan.retail.c.android.ui.shippingaddress;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.model.home.CityItem;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.resources.AppResourceIds;

/**
 * The search and city area over the address map: it shows the city searched in, and the city the
 * user is located in when the city list opens; a tap on that city picks it.
 */
public class AddressSearchFragment extends Fragment {

    public interface OnAddressSelectListener {
        void onAddressSelected(Address address);
    }

    public interface OnSearchCloseListener {
        void onSearchHidden();
    }

    public interface OnCityChangeListener {
        void onCityChanged(String cityName);
    }

    private OnAddressSelectListener addressSelectListener;
    private OnSearchCloseListener searchCloseListener;
    private OnCityChangeListener cityChangeListener;
    private String cityName;
    private CityItem locatedCity;
    private TextView cityView;

    public static AddressSearchFragment newInstance() {
        return new AddressSearchFragment();
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        addressSelectListener = listener;
    }

    public void setOnSearchCloseListener(OnSearchCloseListener listener) {
        searchCloseListener = listener;
    }

    public void setOnCityChangeListener(OnCityChangeListener listener) {
        cityChangeListener = listener;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        render();
    }

    /** Opens the search in the current city. */
    public void startSearch() {
        locatedCity = null;
        render();
    }

    /** Opens the city list with the located city on top, or none when city is null. */
    public void showCityList(@Nullable CityItem city) {
        locatedCity = city;
        render();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResourceIds.layout.fragment_address_search, container, false);
        cityView = (TextView) view.findViewById(AppResourceIds.id.tv_search_city);
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locatedCity != null && cityChangeListener != null) {
                    cityChangeListener.onCityChanged(locatedCity.cityName);
                } else if (searchCloseListener != null) {
                    searchCloseListener.onSearchHidden();
                }
            }
        });
        render();
        return view;
    }

    private void render() {
        if (cityView != null) {
            cityView.setText(locatedCity != null ? locatedCity.cityName : cityName);
        }
    }
}
