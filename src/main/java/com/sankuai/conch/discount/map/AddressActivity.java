/*
 * Shows one place on an AMap 2D map and hands it off to an installed map app for navigation.
 * onCreate reads latitude, longitude, name and title from the launching intent's URI query
 * parameters, then centres the camera and adds a marker whose info window carries a navigation
 * button. Tapping that button builds a geo: URI and asks the package manager which apps handle it.
 * With no handler a toast is shown, with several a chooser dialog appears, and a single handler is
 * launched directly. Baidu Map is sent its own bdapp URI instead, and each activity lifecycle
 * callback is forwarded to the MapView.
 */
package com.sankuai.conch.discount.map;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.common.analytics.Analytics;

import java.util.List;

public class AddressActivity extends ConchDiscountBaseActivity {

    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String TITLE_KEY = "title";
    public static final String NAME_KEY = "name";

    private MapView mapView = null;
    private AMap aMap;
    /**
     * Stays null when the coordinates are missing or unparsable, and onCreate then skips both the
     * camera move and the marker.
     */
    private LatLng location;
    /**
     * Raw query strings, reused unchanged in the geo: and bdapp URIs rather than the parsed
     * doubles.
     */
    private String latitude;
    private String longitude;
    private String title;
    private String placeName;
    private MapInfoView infoView;

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_activity_address);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is called and
        // before the other forwarded lifecycle calls.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        initFromIntent();

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (location != null) {
            moveCameraToLocation();
            addMarker();
        }
    }

    private void initFromIntent() {
        Uri uri = getIntent().getData();
        latitude = uri.getQueryParameter(LATITUDE_KEY);
        longitude = uri.getQueryParameter(LONGITUDE_KEY);
        placeName = uri.getQueryParameter(NAME_KEY);
        title = uri.getQueryParameter(TITLE_KEY);

        // Double.valueOf throws NullPointerException on a missing parameter and
        // NumberFormatException on text like "abc"; the catch turns both into a null location,
        // leaving the map at its default view.
        try {
            double lat = Double.valueOf(latitude);
            double lng = Double.valueOf(longitude);
            location = new LatLng(lat, lng);
        } catch (Exception e){
            location = null;
        }
    }

    private void moveCameraToLocation() {
        // 缩放级别18，倾斜角30，旋转角30
        CameraUpdate marker = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(location, 18, 30, 30));
        // moveCamera jumps straight to the position without animation.
        aMap.moveCamera(marker);
    }

    private void addMarker() {
        // The drawable is decoded and rescaled to the dimension resources; passing false disables
        // filtering during the scale.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(location)
                .title("")
                .snippet("")
                .draggable(false)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.conch_map_marker),
                        getResources().getDimensionPixelSize(R.dimen.map_marker_width),
                        getResources().getDimensionPixelSize(R.dimen.map_marker_height),
                        false)));
        final Marker marker = aMap.addMarker(markerOptions);

        // The adapter is set on the whole map, but only this one marker exists, so it only ever
        // builds this window.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // The view and its click listener are created once on the first call and then
                // reused on later calls.
                if (infoView == null) {
                    infoView = new MapInfoView(AddressActivity.this);
                    infoView.setBackgroundColor(Color.TRANSPARENT);
                    // The extra bottom padding lifts the window above the marker by
                    // map_infoview_offset_y.
                    infoView.setPadding(infoView.getPaddingLeft(), infoView.getPaddingTop(), infoView.getPaddingRight(),
                            getResources().getDimensionPixelSize(R.dimen.map_infoview_offset_y));
                    infoView.setOnNavClickListener(new MapInfoView.OnNavClickListener() {
                        @Override
                        public void onNavClick(MapInfoView infoView) {
                            openMapChooser();
                            Analytics.log("b_MyvWL", "AddressActivity", "点击地图-导航BTN（地图中“导航”按钮）", "click");
                        }
                    });
                }
                // The name is set again on every call and may be null if the parameter was absent.
                infoView.setInfo(placeName);
                return infoView;
            }

            // Returning null here leaves the default content handling to the map, while the window
            // itself comes from getInfoWindow.
            @Override public View getInfoContents(Marker marker) { return null; }
        });
        // Opens the window at once so the navigation button is visible without a tap.
        marker.showInfoWindow();
    }

    private void openMapChooser() {
        // For latitude "39.9", longitude "116.4" and name "Cafe", the URI becomes
        // geo:39.9,116.4?q=39.9,116.4(Cafe).
        String geo = String.format("%s,%s", latitude, longitude);
        final Uri uri = Uri.parse("geo:" + geo + "?q=" + geo + "(" + placeName + ")");
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.addCategory(Intent.CATEGORY_DEFAULT);
        it.setData(uri);

        // Only the installed activities that accept this exact geo: intent are listed, and the
        // result picks between a toast, a dialog or a direct launch.
        final List<ResolveInfo> activities = getPackageManager().queryIntentActivities(it, 0);
        if (CollectionUtils.isEmpty(activities)) {
            ToastUtils.showToast(this, R.string.conch_map_no_map_tip);
        } else if (activities.size() > 1) {
            new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.conch_map_chooser_title))
                    .setAdapter(new MapAppAdapter(this, activities),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The clicked position indexes the same list that was passed
                                    // to the adapter.
                                    launchNavigation(activities.get(which), uri);
                                }
                            })
                    .setCancelable(true)
                    .show();
        } else {
            launchNavigation(activities.get(0), uri);
        }
    }

    private void launchNavigation(ResolveInfo info, Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String packageName = info.activityInfo.packageName;

        // Setting the package sends the intent to the chosen app instead of showing the system
        // chooser.
        intent.setPackage(packageName);
        // The Baidu check is a substring match, so any package name containing the Baidu name also
        // takes the bdapp route.
        if (isBaiduMap(packageName)) {
            launchBaiduMap(intent);
        } else {
            startNavigationIntent(intent);
        }
    }

    private void startNavigationIntent(final Intent intent) {
        // A failed launch is only logged, so the user sees nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 百度地图改用其自有的 bdapp 协议打开标注点
    private void launchBaiduMap(Intent intent) {
        // coord_type=gcj02 labels the coordinates as GCJ-02 for Baidu; the values themselves are
        // not converted.
        String uri = "bdapp://map/marker?coord_type=gcj02&location=" + latitude
                + "," + longitude + "&title=" + placeName;
        intent.setData(Uri.parse(uri));
        // If Baidu cannot handle the bdapp URI, nothing is launched and there is no fallback to
        // geo:.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startNavigationIntent(intent);
        }
    }

    private boolean isBaiduMap(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.contains(BAIDU_MAP_PACKAGE);

    }

    @Override
    public boolean isSupportNavigation() {
        return true;
    }

    /**
     * The remaining overrides pass each lifecycle event on to the MapView, which needs them to
     * manage its resources.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
