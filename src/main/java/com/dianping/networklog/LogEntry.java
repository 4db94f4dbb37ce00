/*
 * Carries the data for one log upload request, from log and app ids and file paths to network and
 * retry flags, and checks whether enough is set to send it.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogEntry {
  public static ChangeQuickRedirect changeRedirect;
  public String logId;
  public String appKey;
  public boolean isSafe;
  public String fileInfo;
  public String extra;
  public String logName;
  public String filePath;
  public String copyPath;
  public String clientLogId;
  public boolean isFlushed;
  public LogExtra extraInfo;
  public long timestamp;
  public int level;
  public int logIndex;
  public int logSize;
  public boolean isWifi;
  public boolean isRetry;
  public boolean isNeedUpload;

  public LogEntry() {
  }

  public boolean isValid() {
    // When changeRedirect handles this method, its result is returned instead of the check below.
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "e0bbf91c9a5069725775aa10866e253f", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0],
          this,
          changeRedirect,
          false,
          "e0bbf91c9a5069725775aa10866e253f");
    } else {
      // Valid needs logId and appKey plus filePath or logName; e.g. filePath "" with logName "a"
      // passes, both empty fails.
      return !TextUtils.isEmpty(this.logId)
          && !TextUtils.isEmpty(this.appKey)
          && (!TextUtils.isEmpty(this.filePath) || !TextUtils.isEmpty(this.logName));
    }
  }
}
