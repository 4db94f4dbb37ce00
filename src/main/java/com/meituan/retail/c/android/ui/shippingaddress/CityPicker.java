package com.meituan.retail.c.android.ui.shippingaddress;

import android.content.Context;

import com.meituan.retail.c.android.model.home.CityItem;

import java.util.ArrayList;
import java.util.List;

/** Holds the cities the address page can switch to. */
public class CityPicker {
    private final Context context;
    private final List<CityItem> cities = new ArrayList<>();

    public CityPicker(Context context) {
        this.context = context;
    }

    public void setCities(List<CityItem> cities) {
        List<CityItem> next = new ArrayList<>(cities);
        this.cities.clear();
        this.cities.addAll(next);
    }

    /** A copy of the cities held. */
    public List<CityItem> getCities() {
        return new ArrayList<>(cities);
    }
}
