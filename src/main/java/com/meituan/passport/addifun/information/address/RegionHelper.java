package com.meituan.passport.addifun.information.address;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The regions an address picks from (provinces, their cities, the cities' districts), read once
 * from assets/passport_regions.json.
 */
public final class RegionHelper {

    /** A province, city or district: its id and name, and the regions under it. */
    public static class Region {
        public long id;
        public String name;
        public List<Region> cities;
        public List<Region> districts;

        @Override
        public String toString() {
            return name;
        }
    }

    private static RegionHelper instance;
    private final List<Region> provinces;

    private RegionHelper(Context context) {
        List<Region> list = null;
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("passport_regions.json"), StandardCharsets.UTF_8)) {
            list = new Gson().fromJson(reader, new TypeToken<List<Region>>() { }.getType());
        } catch (Exception e) {
            // no region data: the picker shows nothing to pick
        }
        provinces = list == null ? new ArrayList<>() : list;
    }

    public static synchronized RegionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RegionHelper(context.getApplicationContext());
        }
        return instance;
    }

    public List<Region> getProvinces() {
        return provinces;
    }

    public List<Region> getCities(long provinceId) {
        Region province = find(provinces, provinceId);
        return province == null || province.cities == null ? Collections.<Region>emptyList() : province.cities;
    }

    public List<Region> getDistricts(long provinceId, long cityId) {
        Region city = find(getCities(provinceId), cityId);
        return city == null || city.districts == null ? Collections.<Region>emptyList() : city.districts;
    }

    private static Region find(List<Region> regions, long id) {
        for (Region region : regions) {
            if (region.id == id) {
                return region;
            }
        }
        return null;
    }
}
