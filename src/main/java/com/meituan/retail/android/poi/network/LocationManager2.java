/*
 * Sets up the location SDK once, gives it the device uuid and the logged-in user id, and hands out
 * timer-driven location loaders. getInstance creates the single instance on first use. Its
 * constructor does the setup only while no factory is stored, so a factory passed to
 * setLoaderFactory before that first call skips the whole default setup: no locator, no account
 * listener and no request interceptor. After setup, an account listener keeps the SDK's user id in
 * step with login and logout. UserParamsInterceptor adds the current ids to each request the
 * locator makes.
 */
package com.meituan.retail.android.poi.network;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.common.network.CallFactoryProvider;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

import okhttp3.OkHttpClient;

@UiThread
public class LocationManager2 {
  /**
   * Static, so one factory is shared by every instance and survives across them; the constructor
   * checks it to decide whether to set up.
   */
  private static LocationLoaderFactory loaderFactory;
  private static LocationManager2 instance;

  /**
   * Created on the first call; every later call returns that same object.
   */
  public static LocationManager2 getInstance(){
    if (instance == null) {
      instance = new LocationManager2();
    }
    return instance;
  }

  /**
   * A null argument is ignored, so an earlier factory is never cleared by this method.
   */
  public static void setLoaderFactory(LocationLoaderFactory factory){
    if (factory == null){
      return;
    }
    loaderFactory = factory;
  }

  public LocationManager2(){
    // A stored factory means setup has already run or was supplied from outside, so the SDK is not
    // configured a second time.
    if (loaderFactory != null){
      return;
    }
    LogUtils.setLogEnabled(AppDelegate.isFeatureEnabled());
    LocationUtils.setChannel(LocationUtils.CHANNEL.MEITUAN);


    MasterLocator masterLocator = new MasterLocatorFactoryImpl().createMasterLocator(
            AppDelegate.getAppContext(),
            (OkHttpClient) null,
            CallFactoryProvider.getCallFactory(AppDelegate.getAppContext()),
            new UserParamsInterceptor(), AppDelegate.getAppInfo().getLocateAuthKey(), 2, 0);

    loaderFactory = new LocationLoaderFactoryImpl(masterLocator);
    //set uuid and userid
    String uuid = UuidProvider.getNullableUuid();
    String userid = RetailAccountManager.getInstance().getUserIdAsString();
    LocationUtils.setUuid(uuid);
    LocationUtils.setUserid(userid);
    // uuid 为空时重新加载，加载完成后再更新定位 SDK 的 uuid
    if (TextUtils.isEmpty(uuid)) {
      UuidProvider.load(UuidCallback.getInstance());
    }
    // Login and update store the account id as a decimal string, logout sets an empty string, and
    // a cancelled login leaves the last value in place.
    RetailAccountManager.getInstance().addOnAccountChangeListener(new IAccountManager.OnAccountChangedListener() {

      @Override
      public void onLogin(RetailAccount account) {
        LocationUtils.setUserid(account.id + "");
      }

      @Override
      public void onUpdate(RetailAccount account) {
        LocationUtils.setUserid(account.id+"");
      }

      @Override
      public void onLogout() {
        LocationUtils.setUserid("");
      }

      @Override
      public void onLoginCanceled() {

      }
    });
  }

  @NonNull
  public Loader<MtLocation> requestLocation(long locationTimeout) {
    LoadConfig loadConfig = new LoadConfigImpl();
    loadConfig.set("locationTimeout", String.valueOf(locationTimeout));
    loadConfig.set("deliverInterval", "500");
    return loaderFactory.createMtLocationLoader(AppDelegate.getAppContext(), LocationLoaderFactory.LoadStrategy.timer, loadConfig);
  }

  /**
   * Reads the uuid and user id on every request rather than once, so values that arrive later,
   * such as after a login, reach later requests.
   */
  public class UserParamsInterceptor implements Interceptor {
    private UserParamsInterceptor() {
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
      Request request = chain.request();
      HttpUrl.Builder urlBuilder = HttpUrl.parse(request.url()).newBuilder();
      String uuid = UuidProvider.getNullableUuid();
      // Empty or null values are left out rather than sent as blank parameters.
      if (!TextUtils.isEmpty(uuid)) {
        urlBuilder.addQueryParameter("uuid", uuid);
      }
      String userid = RetailAccountManager.getInstance().getUserIdAsString();
      if (!TextUtils.isEmpty(userid)) {
        urlBuilder.addQueryParameter("userid", userid);
      }
      // Only the URL is replaced; the rest of the request is copied by newBuilder.
      request = request.newBuilder().url(urlBuilder.build().toString()).build();
      return chain.proceed(request);
    }
  }

  /** The user's last located position the app holds; null before a fix. */
  @android.support.annotation.Nullable
  public android.location.Location getLocation() {
    // OnlineGeolocationProcessor fills this cache after a resolved fix and clears it on any
    // failure, so a null here can also mean the last attempt failed.
    return com.meituan.retail.android.poi.location.LocationCache.getInstance().getRetailLocation();
  }
}
