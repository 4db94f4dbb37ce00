package com.meituan.passport.addifun.information.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meituan.passport.pojo.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * The region picker at the bottom of the address page: three lists side by side (province, city,
 * district); picking a province fills the cities, a city the districts, and a district ends the
 * pick: the listener gets the region as an address and the popup closes.
 */
public class RegionPopupWindow extends PopupWindow {

    /** Told the picked region (ids and names of province, city and district). */
    public interface OnRegionSelectedListener {
        void onRegionSelected(Address address);
    }

    public int screenHeight;
    private final RegionHelper regionHelper;
    private final ListView provinceList;
    private final ListView cityList;
    private final ListView districtList;
    private final List<RegionHelper.Region> cities = new ArrayList<>();
    private final List<RegionHelper.Region> districts = new ArrayList<>();
    private RegionHelper.Region province;
    private RegionHelper.Region city;
    private OnRegionSelectedListener listener;

    public RegionPopupWindow(Context context, RegionHelper regionHelper) {
        super(context);
        this.regionHelper = regionHelper;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        provinceList = addList(content, regionHelper.getProvinces());
        cityList = addList(content, cities);
        districtList = addList(content, districts);
        provinceList.setOnItemClickListener((parent, view, position, id) -> pickProvince(regionHelper.getProvinces().get(position)));
        cityList.setOnItemClickListener((parent, view, position, id) -> pickCity(cities.get(position)));
        districtList.setOnItemClickListener((parent, view, position, id) -> pickDistrict(districts.get(position)));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static ListView addList(LinearLayout content, List<RegionHelper.Region> items) {
        ListView list = new ListView(content.getContext());
        list.setAdapter(new ArrayAdapter<>(content.getContext(), android.R.layout.simple_list_item_1, items));
        content.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return list;
    }

    /** Whether a touch outside closes the popup. */
    public void setAutoDismiss(boolean autoDismiss) {
        setOutsideTouchable(autoDismiss);
        setFocusable(autoDismiss);
    }

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    /** Opens at the gravity of the anchor's window, the lists on the given region if there is one. */
    public void show(View anchor, int gravity, int x, int y, Address selected) {
        setHeight(screenHeight > 0 ? screenHeight / 2 : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (selected != null) {
            for (RegionHelper.Region region : regionHelper.getProvinces()) {
                if (region.id == selected.getProvince()) {
                    pickProvince(region);
                }
            }
            for (RegionHelper.Region region : new ArrayList<>(cities)) {
                if (region.id == selected.getCity()) {
                    pickCity(region);
                }
            }
        }
        showAtLocation(anchor, gravity, x, y);
    }

    private void pickProvince(RegionHelper.Region region) {
        province = region;
        city = null;
        cities.clear();
        cities.addAll(regionHelper.getCities(region.id));
        districts.clear();
        ((ArrayAdapter<?>) cityList.getAdapter()).notifyDataSetChanged();
        ((ArrayAdapter<?>) districtList.getAdapter()).notifyDataSetChanged();
    }

    private void pickCity(RegionHelper.Region region) {
        city = region;
        districts.clear();
        districts.addAll(regionHelper.getDistricts(province.id, region.id));
        ((ArrayAdapter<?>) districtList.getAdapter()).notifyDataSetChanged();
    }

    private void pickDistrict(RegionHelper.Region district) {
        if (province == null || city == null) {
            return;
        }
        if (listener != null) {
            listener.onRegionSelected(new Address(province.id, province.name, city.id, city.name, district.id, district.name));
        }
        dismiss();
    }
}
