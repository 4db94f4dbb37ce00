/*
 * Single shared front end for log writing: init picks the CLoganProtocol instance when LogConfig
 * allows it and the library is loaded, and later calls are forwarded to it. writeLog also mirrors
 * every record to the LinkerHub logger when one is registered. setCallback must come before init,
 * because the stored callback is handed to the protocol only inside init; without an active
 * protocol the forwarding methods do nothing and getLogFilePath returns empty.
 */
package com.dianping.networklog;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.LinkerHub;

public class LogManager implements LogProtocol {
  public static ChangeQuickRedirect changeRedirect;
  private static LogManager instance;
  private LogProtocol protocol;
  private LogCallback callback;
  private boolean cloganEnabled;

  private boolean cloganReady;

  public static LogManager getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "ad984e0e8685f4cbffaef8230492cede", 4611686018427387904L)) {
      return (LogManager) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "ad984e0e8685f4cbffaef8230492cede");
    } else {
      if (instance == null) {
        // The second null check under the class lock stops two racing callers from each creating
        // an instance.
        synchronized (LogManager.class) {
          if (instance == null) {
            instance = new LogManager();
          }
        }
      }
      return instance;
    }
  }

  @Override
  public void writeLog(
      int status,
      String filePath,
      long endTime,
      long size,
      String tag,
      long startTime,
      boolean enabled,
      String files) {
    String joinedFiles;
    if (LinkerHub.getLogger() != null) {
      // A null list becomes "", which splits into one empty element for LinkerHub; the protocol
      // then also gets "" rather than null.
      joinedFiles = files == null ? "" : files;
      String[] filesList = joinedFiles.split("&");
      LinkerHub.getLogger().onLog(
          filePath,
          enabled,
          startTime,
          tag,
          endTime,
          size,
          status,
          filesList);
    } else {
      // Without a LinkerHub logger the list passes on as given, null included.
      joinedFiles = files;
    }

    if (protocol != null) {
      protocol.writeLog(
          status,
          filePath,
          endTime,
          size,
          tag,
          startTime,
          enabled,
          joinedFiles);
    }
  }

  @Override
  public void setCallback(LogCallback callback) {
    this.callback = callback;
  }

  @Override
  public void setUserId(String userId) {
    if (protocol != null) {
      protocol.setUserId(userId);
    }
  }

  @Override
  public void init(String appKey, String logDirPath, int maxLogFileCount, String sdkVersion) {
    // Only a successful CLogan setup marks init as done; after the fallback branch a later init
    // call tries again.
    if (cloganReady) {
      return;
    }
    if (LogConfig.useCLogan && CLoganProtocol.isLoaded()) {
      protocol = CLoganProtocol.getInstance();
      cloganEnabled = true;
      Log.d("LoganProtocol", "This is a CLoganProtocol");
      protocol.setCallback(callback);
      protocol.init(appKey, logDirPath, maxLogFileCount, sdkVersion);
      cloganReady = true;
    } else {
      protocol = null;
      cloganEnabled = false;
      Log.d("LoganProtocol", "This is a JLoganProtocol");
    }
  }

  @Override
  public void setDebug(boolean isDebug) {
    if (protocol != null) {
      protocol.setDebug(isDebug);
    }
  }

  public boolean isCLogan() {
    return cloganEnabled;
  }

  @Override
  public String getLogFilePath() {
    return protocol != null ? protocol.getLogFilePath() : "";
  }

  @Override
  public void flush() {
    if (protocol != null) {
      protocol.flush();
    }
  }
}
