/*
 * Shared callback that passes the uuid to the location SDK once UuidProvider finishes loading it,
 * so later SDK requests carry the uuid.
 */
package com.meituan.retail.android.poi.network;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.retail.android.base.uuid.UuidProvider;

public final class UuidCallback implements UuidProvider.LoadCallback {
  private static final UuidCallback instance = new UuidCallback();

  public static UuidProvider.LoadCallback getInstance() {
    return instance;
  }

  @Override
  public void onLoadComplete(String uuid) {
    LocationUtils.setUuid(uuid);
  }
}
