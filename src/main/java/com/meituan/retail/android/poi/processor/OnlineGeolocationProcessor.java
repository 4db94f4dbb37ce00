/*
 * Gets a device location fix and then resolves it to an address and city through the geo endpoint,
 * reporting the outcome to one PoiLoader callback. setCallback starts the loader and arms a 10
 * second timeout on the main thread. onLoadComplete stops locating and sends the geo request for a
 * valid fix, stops and reports failure for status 20 (which the timeout also produces), and keeps
 * waiting on any other status. Success stores the location in LocationCache and failure clears it.
 * cancel stops the loader, the timeout and the pending request and drops the callback, so any
 * later result reaches no one.
 */
package com.meituan.retail.android.poi.processor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.monitor.MonitorFacade;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.LocationValidator;
import com.meituan.retail.android.poi.location.MockLocationProvider;
import com.meituan.retail.android.poi.network.IPoiService;
import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.poi.model.PoiLocationInfo;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.android.network.ServiceProvider;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.j;

@LogComponent(module = "store", clazz = "OnlineGeolocationProcessor")
public class OnlineGeolocationProcessor extends BaseProcessor<RetailLocation> implements Loader.OnLoadCompleteListener<MtLocation> {
  private Logger2 logger;
  /**
   * Kept across setCallback calls and reused if still set; cancelLocating clears it only when it
   * had started.
   */
  private Loader<MtLocation> locationLoader;
  private Handler handler;
  private LocationManager2 locationManager;
  /**
   * Holds the geo request so cancel can unsubscribe it.
   */
  private j subscription;
  /**
   * Null means results are dropped; each result path checks it before reporting.
   */
  private PoiLoader.Callback2<RetailLocation> callback;

  public OnlineGeolocationProcessor(@NonNull LocationManager2 locationManager, ServiceProvider serviceFactory) {
    super(serviceFactory);
    this.logger = Logger2.LoggerFactory.getLogger(OnlineGeolocationProcessor.class);
    // Runs on the main looper. Message 1 is the timeout that setCallback posts, and it goes
    // through the same path as an SDK result.
    this.handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 定位超时，按状态码 20 的失败结果处理
        if (msg != null && msg.what == 1) {
          MtLocation mtLocation = new MtLocation("MT");
          mtLocation.setStatusCode(20);
          onLoadComplete(locationLoader, mtLocation);
        }
      }
    };
    this.locationManager = locationManager;
    this.subscription = null;
    this.callback = null;
  }

  @Override
  public void setCallback(@NonNull Callback2<RetailLocation> callback) {
    logger.info("#start");
    MonitorFacade.startCommand("command_locate", Poi.TIMEOUT_MILLIS);
    MonitorFacade.startCommand("command_locate_sdk", Poi.TIMEOUT_MILLIS);
    this.callback = callback;
    // 10000 ms, used both in the SDK loader config and as the delay of the handler timeout.
    long locationTimeout = 1000 * 10;
    if (this.locationLoader == null) {
      this.locationLoader = this.locationManager.requestLocation(locationTimeout);
    }
    // The delay is 10000 ms. It is posted before loading starts, so a loader that never answers
    // still ends in a status 20 failure.
    this.handler.sendMessageDelayed(Message.obtain(handler, 1), TimeUnit.MILLISECONDS.toMillis(locationTimeout));
    locationLoader.registerListener(0, this);
    locationLoader.startLoading();
  }

  /**
   * removeCallbacksAndMessages(null) cancels the pending timeout, so it cannot send a second
   * result after a real one.
   */
  private void cancelLocating() {
    if (this.locationLoader != null && this.locationLoader.isStarted()) {
      this.locationLoader.unregisterListener(this);
      this.locationLoader.stopLoading();
      locationLoader = null;
    }
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void cancel() {
    logger.info("#stop");
    cancelLocating();
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    callback = null;
    MonitorFacade.endCommand("command_locate");
    MonitorFacade.endCommand("command_locate_sdk");
  }

  @Override
  public void onLoadComplete(Loader<MtLocation> loader, MtLocation location) {
    logger.info("#onLoadComplete, Location_SDK call back.");
    // A null location is ignored and the timeout stays armed, so waiting goes on.
    if (location == null) {
      logger.info("#continue, location is null");
      return;
    }
    // With the feature flag on, MockLocationProvider may replace the SDK location before it is
    // checked.
    if (AppDelegate.isFeatureEnabled()) {
      location = MockLocationProvider.mockLocation(location);
    }
    if (LocationValidator.isValidLocation(location)) {
      cancelLocating();
      onLocationSuccess(new RetailLocation(location));
    } else if (location.getStatusCode() == 20) {
      cancelLocating();
      notifyError(location);
    } else {
      logger.info("#continue, location status is " + location.getStatusCode());
    }
  }

  /**
   * Both monitor commands finish with failure codes. The SDK one is offset by the status, so
   * status 20 gives -4980 and a null location gives -5000. The ErrorResponse code is -5 on both
   * paths, and the cache is cleared before the callback runs.
   */
  public void notifyError(MtLocation location) {
    MonitorFacade.finishCommand("command_locate", -5000, "\u5b9a\u4f4d\u5931\u8d25");
    ErrorResponse errorResponse;
    if (location == null) {
      logger.info("#onError is location is null");
      errorResponse = new ErrorResponse(-5, "");
      MonitorFacade.finishCommand("command_locate_sdk", -5000, "\u5b9a\u4f4d\u5931\u8d25");
    } else {
      int code = location.getStatusCode();
      String msg = "\u5b9a\u4f4d\u5931\u8d25(" + code + ")";
      errorResponse = new ErrorResponse(-5, msg);
      logger.info("#onError is location statusCode=" + code);
      MonitorFacade.finishCommand("command_locate_sdk", code - 5000, "\u5b9a\u4f4d\u5931\u8d25");
    }
    // 定位失败时清空缓存
    LocationCache.getInstance().setRetailLocation(null);
    if (callback == null) {
      return;
    }
    callback.onFailure(this, errorResponse);
  }

  /**
   * Only the SDK command finishes here; command_locate stays open until the geo request answers.
   */
  private void onLocationSuccess(@NonNull final RetailLocation location) {
    MonitorFacade.finishCommand("command_locate_sdk", 0, "");
    logger.info("#onLocationSuccess, location=[" + location.getLatitude() + "," + location.getLongitude() + "]");
    requestGeoDetail(location);
  }

  /**
   * Null data is sent to onFailed with an unknown result, so there is one failure path for both
   * cases.
   */
  private void requestGeoDetail(@NonNull final RetailLocation location) {
    logger.info("#getGeoDetail");
    double latitude = location.getLatitude();
    double longitude = location.getLongitude();
    subscription = serviceFactory.getService(IPoiService.class).getLocationDetail(latitude, longitude)
        .a(AndroidSchedulers.mainThread())
        .b(new ResponseSubscriber<PoiLocationInfo>() {
          @Override
          public void onResponse(@Nullable PoiLocationInfo data) {
            if (data == null) {
              logger.info("#getGeoDetail#onResponse#null");
              onFailed(NetworkResult.createUnknown());
              return;
            }
            logger.info("#getGeoDetail#onResponse#City=" + data.getCityName() + " Address=" + data.getAddress());
            MonitorFacade.finishCommand("command_locate", 0, "");
            // The address is used as both the poi name and the address.
            location.setPoiName(data.getAddress());
            location.setAddress(data.getAddress());
            location.setCityId(data.getCityId());
            location.setCityName(data.getCityName());
            location.setInServiceArea(data.isInServiceArea());
            // 缓存定位信息
            LocationCache.getInstance().setRetailLocation(location);
            if (callback == null) {
              return;
            }
            // 给出定位结果
            callback.onSuccess(OnlineGeolocationProcessor.this, location);
          }

          @Override
          public void onFailed(@NonNull NetworkResult networkResult) {
            logger.info("#getGeoDetail#onError=" + networkResult.code);
            // -5001 marks a failure to resolve the address, apart from the -5000 used when
            // locating fails.
            MonitorFacade.finishCommand("command_locate", -5001, "\u5b9a\u4f4d\u53cd\u89e3\u6790\u5931\u8d25");
            // 定位反解析失败时，清空缓存（同定位失败）
            LocationCache.getInstance().setRetailLocation(null);
            if (callback == null) {
              return;
            }
            // Unlike notifyError, this error is built from the network result itself.
            callback.onFailure(OnlineGeolocationProcessor.this, new ErrorResponse(networkResult));
          }
        });

  }
}
