/*
 * Reverse-geocodes a Location into an AddressResult. getAddress checks LocationAddressCache first
 * and calls getFromNet only on a miss. getFromNet builds a GET URL from latitude, longitude and a
 * provider-derived tag, then runs it through the HttpClient with this object as the
 * ResponseHandler. handleResponse turns the JSON body into city, district, detail and city id, or
 * into an error code. Failures go to SnifferErrorProvider and the log.
 */
package com.meituan.android.common.locate;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.provider.SnifferErrorProvider;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逆地址接口
 */
@Deprecated
public class GeoCoderImpl implements GeoCoder, ResponseHandler<AddressResult> {
    public static final String MEITUAN_URL = "https://api.example/group/v1/city/latlng/";
    /**
     * When PatchProxy reports a patch for a method, each method here returns the dispatched result
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HttpClient httpClient;
    /**
     * Written by getFromNet before every request and sent as the tag query parameter; it is 1 for
     * network or gps fixes and 0 otherwise.
     */
    private int tag;

    public GeoCoderImpl(HttpClient httpClient) {
        if (PatchProxy.isSupport(new Object[]{httpClient}, this, changeQuickRedirect, false, "dd798e92c3545065a0c95c4538c3a7c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{httpClient}, this, changeQuickRedirect, false, "dd798e92c3545065a0c95c4538c3a7c9");
            return;
        }
        this.tag = 0;
        this.httpClient = httpClient;
    }

    @Override
    public AddressResult getAddress(Location location) throws IOException {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "47aebb1bc61728a524fb1da2e0c0593d", 4611686018427387904L)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "47aebb1bc61728a524fb1da2e0c0593d");
        }
        if (location == null) {
            LogUtils.d("GeoCoderImpl getAddress location is null");
            return null;
        }
        AddressResult address = LocationAddressCache.getInstance().getAddress(location);
        if (address == null) {
            address = getFromNet(location);
        }
        // A cached or fetched result counts as a success only when its error code is 0.
        if (address != null && address.getErrorCode() == 0) {
            SnifferErrorProvider.onRegeoSuccess();
        }
        return address;
    }

    private AddressResult getFromNet(Location location) throws IOException {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "a922eba965cb78ecc6c3847cdd99de20", 4611686018427387904L)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "a922eba965cb78ecc6c3847cdd99de20");
        }
        AddressResult addressResult = new AddressResult();
        if ("network".equals(location.getProvider()) || "gps".equals(location.getProvider())) {
            this.tag = 1;
        } else {
            this.tag = 0;
        }
        // For example, latitude 39.9, longitude 116.4 and a gps fix give the URL constant followed
        // by 39.9,116.4?tag=1.
        String str = MEITUAN_URL + location.getLatitude() + "," + location.getLongitude() + "?tag=" + this.tag;
        try {
            addressResult = this.httpClient.execute(new HttpGet(str), this);
            // Only results returned by handleResponse are cached, including those with error code
            // 3 or 4. When execute throws, nothing is cached.
            LocationAddressCache.getInstance().putAddress(location, addressResult);
        } catch (IOException e) {
            // handleResponse rethrows non-JSON failures, such as a non-200 status, as IOException,
            // so they end up here with code 2.
            addressResult.setErrorCode(2);
            SnifferErrorProvider.onRegeoFailed(e.getMessage());
            Alog.w("regeo", e.getMessage());
        } catch (Throwable th) {
            addressResult.setErrorCode(1);
            SnifferErrorProvider.onRegeoFailed(th.getMessage());
            Alog.w("regeo", th.getMessage());
        }
        return addressResult;
    }

    @Override
    public AddressResult handleResponse(HttpResponse response) throws IOException {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "1bb08413c5ebd3d73fb7e409afd8c13f", 4611686018427387904L)) {
            return (AddressResult) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "1bb08413c5ebd3d73fb7e409afd8c13f");
        }
        LogUtils.d("Enter handle");
        // Throwing here, before the try, means this IOException keeps its own message and is not
        // rewrapped.
        if (response == null || response.getEntity() == null) {
            throw new IOException("entity is null");
        }
        try {
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new IOException("status is not 200");
            }
            JSONObject object = new JSONObject(EntityUtils.toString(response.getEntity()));
            // A top-level code other than 200 gives error code 3, with no detail.
            if (object.has("code") && object.getInt("code") != 200) {
                AddressResult addressResult = new AddressResult();
                addressResult.setErrorCode(3);
                return addressResult;
            }
            if (object.has("error")) {
                AddressResult addressResult = new AddressResult();
                JSONObject error = object.getJSONObject("error");
                // The error object's own code is used if it has one, otherwise 3; a missing
                // message becomes an empty detail.
                addressResult.setErrorCode(error.has("code") ? error.getInt("code") : 3);
                addressResult.setDetail(error.has("message") ? error.getString("message") : "");
                return addressResult;
            }
            // A missing data object or a missing city, province, district or detail key throws
            // JSONException, which yields error code 3.
            JSONObject data = object.getJSONObject("data");
            AddressResult addressResult = new AddressResult();
            String city;
            // An empty city falls back to the province name.
            if (TextUtils.isEmpty(data.getString("city"))) {
                city = data.getString("province");
            } else {
                city = data.getString("city");
            }
            // strip the trailing city suffix character
            if (city != null) {
                int lastIndexOf = city.lastIndexOf("\u5e02");
                // Everything from the last occurrence of the suffix character onward is cut. For a
                // three-character name ending in it, lastIndexOf is 2, so the first two characters
                // remain. A name whose only occurrence is at index 0 is left unchanged.
                if (lastIndexOf > 0 && lastIndexOf < city.length()) {
                    city = city.substring(0, lastIndexOf);
                }
            }
            addressResult.setCity(city);
            addressResult.setDistrict(data.getString("district"));
            addressResult.setDetail(data.getString("detail"));
            // A missing id gives -2.
            addressResult.setCityId(data.optInt("id", -2));
            // isOpen defaults to true, so only an explicit false sets error code 4. The parsed
            // city and detail are still filled in.
            if (!data.optBoolean("isOpen", true)) {
                addressResult.setErrorCode(4);
            }
            return addressResult;
        } catch (JSONException e) {
            LogUtils.d("getFromNet JSONException: " + e.getMessage());
            AddressResult addressResult = new AddressResult();
            addressResult.setErrorCode(3);
            return addressResult;
        } catch (Throwable th) {
            throw new IOException(th.getMessage());
        }
    }
}
