/*
 * Worker thread that drains a shared queue of log tasks: write tasks go through LogManager, send
 * tasks upload a log file with NetSendTask on a one-thread executor, and flush tasks flush the
 * active protocol. The first task processed sets up LogManager. Uploads run one at a time:
 * sendState, guarded by sendLock, is set to 10001 as an upload starts, send tasks arriving while
 * it is 10001 wait in pendingQueue, and a reported state of 10002 moves them back to the shared
 * queue and wakes the worker. Before each write, old day files are pruned once per 24 h and free
 * space is checked.
 */
package com.dianping.networklog;

import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogWriterThread extends Thread {
  public static ChangeQuickRedirect changeRedirect;
  /**
   * Static, so every instance shares it; copyFile takes its read buffer from it.
   */
  private static final BufferPool bufferPool = new BufferPool(1024);
  private Handler handler;
  /**
   * Latest upload state: set to 10001 just before an upload starts and then replaced by whatever
   * NetSendTask reports; read and written under sendLock.
   */
  private int sendState;
  /**
   * Held by the worker for each poll-and-process step and by notifyWorker; isWaiting is read and
   * written only under it.
   */
  private Object waitLock;
  /**
   * Guards sendState and pendingQueue between the worker and the executor thread's state listener.
   */
  private Object sendLock;
  private boolean isWaiting;
  private boolean running;
  /**
   * Day start recorded by the last pruning pass; 0 at first, so the first write prunes.
   */
  private long lastUploadTime;
  private String appId;
  private String sdkVersion;
  private String userId;
  private String logDir;
  private LogManager logManager;
  private File logFile;
  private SimpleDateFormat dateFormat;
  private NetworkInfo2 networkInfo;
  /**
   * Send tasks held back while an upload runs; drained into logQueue when it finishes.
   */
  private ConcurrentLinkedQueue<LogTask> pendingQueue;
  /**
   * Shared with producers; only run polls it, and finished uploads add parked tasks back to it.
   */
  private ConcurrentLinkedQueue<LogTask> logQueue;
  /**
   * One thread, so uploads run one after another and off the worker thread.
   */
  private ExecutorService executor;
  /**
   * LogManager's file path captured at setup, sent with each upload as clientLogId.
   */
  private String currentLogPath;
  /**
   * Cached result of the last free-space check, with its time in lastSpaceCheckTime.
   */
  private boolean hasEnoughSpace;
  private long lastSpaceCheckTime;

  public LogWriterThread(
      ConcurrentLinkedQueue<LogTask> queue,
      String logDir,
      String appId,
      String userId,
      String sdkVersion,
      NetworkInfo2 networkInfo,
      Handler handler) {
    super();
    Object[] args = new Object[] {queue, logDir, appId, userId, sdkVersion, networkInfo, handler};
    // When changeRedirect handles the constructor, the fields below stay unset; each method here
    // has the same dispatch check.
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "a02f1e3e27253737152c7fb8aa7ae780",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "a02f1e3e27253737152c7fb8aa7ae780");
    } else {
      this.waitLock = new Object();
      this.sendLock = new Object();
      this.running = true;
      // Used by buildFileInfo to render timestamp file names as days.
      this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      this.pendingQueue = new ConcurrentLinkedQueue();
      this.executor = Executors.newSingleThreadExecutor();
      this.logQueue = queue;
      this.logDir = logDir;
      this.appId = appId;
      this.sdkVersion = sdkVersion;
      this.networkInfo = networkInfo;
      this.handler = handler;
      this.userId = userId;
    }
  }

  private void processTask(LogTask task) {
    Object[] args = new Object[] {task};
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "de84408a4aee991af064def73e03bd00",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "de84408a4aee991af064def73e03bd00");
    } else {
      // Setup on the first task: the callback is registered before init so status from init
      // reaches LogConfig.reportStatus, and the file path is read only after init.
      if (logManager == null) {
        logManager = LogManager.getInstance();
        logManager.setCallback(new LogCallback() {
          public static ChangeQuickRedirect changeRedirect;

          @Override
          public void onStatus(String message, int errorCode) {
            Object[] args = new Object[] {message, Integer.valueOf(errorCode)};
            if (PatchProxy.isSupport(
                args,
                this,
                changeRedirect,
                false,
                "cb024b43865a04ee6c1ddec6391a5503",
                4611686018427387904L)) {
              PatchProxy.accessDispatch(
                  args,
                  this,
                  changeRedirect,
                  false,
                  "cb024b43865a04ee6c1ddec6391a5503");
            } else {
              LogConfig.reportStatus(message, errorCode);
            }
          }
        });
        logManager.init(appId, logDir, (int) LogConfig.maxLogFile, sdkVersion);
        logManager.setDebug(false);
        currentLogPath = logManager.getLogFilePath();
        setUserIdentifier(userId);
      }

      // Null or invalid tasks are dropped, though the setup above has already run.
      if (task != null && task.isValid()) {
        if (task.action == LogTask.Action.WRITE) {
          writeLogEntry(task.writeItem);
        } else if (task.action == LogTask.Action.SEND) {
          // Checking sendState and parking happen under the same lock the state listener holds
          // while requeuing, so a task cannot be parked after pendingQueue has already been
          // drained and stay there.
          synchronized (sendLock) {
            // while an upload is running, further send tasks are parked
            if (sendState == 10001) {
              pendingQueue.add(task);
            } else {
              sendLogToNet(task.sendItem);
            }
          }
        } else if (task.action == LogTask.Action.FLUSH) {
          flushProtocol();
        }
      }
    }
  }

  private void sendLogToNet(LogEntry entry) {
    Object[] args = new Object[] {entry};
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "73a9d788129bd606db4cbb4ea0a670d7",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "73a9d788129bd606db4cbb4ea0a670d7");
    } else {
      Log.d("LoganThread", "doSendLog2Net");
      // With an empty logDir or an invalid entry nothing is sent and sendState is left unchanged,
      // so later sends are not blocked.
      if (!TextUtils.isEmpty(logDir) && entry != null && entry.isValid()) {
        // A non-safe entry whose logId LoganOldTaskStore reports as an old task is sent with an
        // empty copyPath instead of a resolved file.
        if (!entry.isSafe && LoganOldTaskStore.hasOldTask(LogConfig.getContext(), entry.logId)) {
          entry.copyPath = "";
        } else {
          resolveFilePath(entry);
        }

        entry.isWifi = isWifi();
        entry.clientLogId = currentLogPath;
        // Attaches the network type, the setup-time log path and a day:size summary of the log
        // directory.
        entry.fileInfo = buildFileInfo();
        NetSendTask sendTask = new NetSendTask(entry);
        sendTask.setSendCallback(new LogConfig.SendCallback() {
          public static ChangeQuickRedirect changeRedirect;

          @Override
          public void onResponse(String message, int statusCode) {
            Object[] args = new Object[] {message, Integer.valueOf(statusCode)};
            if (PatchProxy.isSupport(
                args,
                this,
                changeRedirect,
                false,
                "f88eee3028574340e4958b5b132e6520",
                4611686018427387904L)) {
              PatchProxy.accessDispatch(
                  args,
                  this,
                  changeRedirect,
                  false,
                  "f88eee3028574340e4958b5b132e6520");
            } else {
              // Posts the result to the handler as message 273, status code in arg1 and text in
              // obj, so it is handled on the handler's thread rather than the executor's.
              Message msg = handler.obtainMessage();
              msg.what = 273;
              msg.arg1 = statusCode;
              msg.obj = message;
              handler.sendMessage(msg);
            }
          }
        });
        sendTask.setStateListener(new NetSendTask.SendStateListener() {
          public static ChangeQuickRedirect changeRedirect;

          @Override
          public void onStateChanged(int state) {
            Object[] args = new Object[] {Integer.valueOf(state)};
            if (PatchProxy.isSupport(
                args,
                this,
                changeRedirect,
                false,
                "dce5068233a2c6170334f9526265ac6e",
                4611686018427387904L)) {
              PatchProxy.accessDispatch(
                  args,
                  this,
                  changeRedirect,
                  false,
                  "dce5068233a2c6170334f9526265ac6e");
            } else {
              // Runs on the executor thread; setting the state and moving parked tasks share one
              // sendLock section with processTask's check.
              synchronized (sendLock) {
                sendState = state;
                // upload finished: requeue the parked send tasks and wake the worker
                if (state == 10002) {
                  logQueue.addAll(pendingQueue);
                  pendingQueue.clear();
                }
              }
              // notifyWorker takes waitLock only after sendLock is released; the worker holds
              // waitLock while it takes sendLock, so nesting them here could deadlock.
              if (state == 10002) {
                notifyWorker();
              }
            }
          }
        });
        // Set before execute, still inside processTask's sendLock, so later send tasks are parked
        // until the listener reports 10002.
        sendState = 10001;
        executor.execute(sendTask);
      }
    }
  }

  private void writeLogEntry(LogTask2 task) {
    Object[] args = new Object[] {task};
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "b3a33e8ecf159d7888af26f32c5f33fd",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "b3a33e8ecf159d7888af26f32c5f33fd");
    } else {
      if (logFile == null) {
        logFile = new File(logDir);
      }

      // Pruning runs once per window: false on the first call, since lastUploadTime is 0, and
      // again once 24 h have passed since the stored day start.
      if (!isUploadedToday()) {
        long currentDayStart = LogFileUtils.getTodayStartMillis();
        // Deletes files whose whole name is a timestamp at or before today's start minus
        // saveDuration; e.g. with day start 1000 and saveDuration 300, "700" is deleted, "701"
        // kept, and "700.copy" kept because it splits into two parts.
        long upperThreshold = currentDayStart - LogConfig.saveDuration;
        File directory = new File(logDir);
        if (directory.isDirectory()) {
          String[] filesArray = directory.list();
          if (filesArray != null) {
            String[] fileNames = filesArray;
            int count = filesArray.length;

            for (int index = 0; index < count; ++index) {
              String str = fileNames[index];

              try {
                if (!TextUtils.isEmpty(str)) {
                  String[] tStr = str.split("\\.");
                  if (tStr.length > 0) {
                    // A non-numeric name throws NumberFormatException, caught below, so that file
                    // is skipped and the loop goes on.
                    Long lFile = Long.valueOf(Long.valueOf(tStr[0]).longValue());
                    if (lFile.longValue() <= upperThreshold && tStr.length == 1) {
                      File file = new File(logDir, str);
                      file.delete();
                    }
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        }

        // Storing the day start, not the current time, makes the window end 24 h after the start
        // of today.
        lastUploadTime = currentDayStart;
        logManager.setUserId(String.valueOf(lastUploadTime));
        // Records one marker entry naming which engine is active.
        String engineTag = logManager.isCLogan() ? "this is a cLogan" : "this is a jLogan";
        logManager.writeLog(1, engineTag, ServerTime.currentTimeMillis(), System.currentTimeMillis(),
            "LoganThread", 0L, false, "abcdev");
      }

      // The free-space check is redone at most once a minute. lastSpaceCheckTime is updated only
      // when the check runs, so the cached result is reused for at most 60 s.
      if (System.currentTimeMillis() - lastSpaceCheckTime > 60000L) {
        hasEnoughSpace = hasEnoughDiskSpace();
        lastSpaceCheckTime = System.currentTimeMillis();
      }

      // With too little free space the record is dropped, not retried.
      if (!hasEnoughSpace) {
        return;
      }

      // Joins files with '&', e.g. {"a","b"} gives "a&b"; an empty array gives "" and null files
      // pass null on to LogManager.
      StringBuilder fileInfo = null;
      if (task.files != null) {
        fileInfo = new StringBuilder();

        for (int i = 0; i < task.files.length; ++i) {
          fileInfo.append(task.files[i]);
          if (i < task.files.length - 1) {
            fileInfo.append("&");
          }
        }
      }

      logManager.writeLog(task.status,
          task.filePath,
          task.endTime,
          task.size,
          task.tag,
          task.startTime,
          task.enabled,
          fileInfo != null ? fileInfo.toString() : null);
    }
  }

  private void setUserIdentifier(String userIdentifier) {
    Object[] args = new Object[] {userIdentifier};
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "51ef0db29f389ef0d311dc6976728d00",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "51ef0db29f389ef0d311dc6976728d00");
    } else {
      LogFileUtils.deleteFile(userIdentifier);
    }
  }

  private boolean copyFile(String sourceFilePath, String dest) {
    Object[] args = new Object[] {sourceFilePath, dest};
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "3b125611e77bdc245c7f6d5455c6fd03",
        4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "3b125611e77bdc245c7f6d5455c6fd03"))
          .booleanValue();
    } else {
      FileInputStream input = null;
      FileOutputStream output = null;
      try {
        // Overwrites dest; returns true only when the whole copy finished, false on any
        // IOException, including a missing source, with opened streams closed in finally.
        input = new FileInputStream(new File(sourceFilePath));
        output = new FileOutputStream(new File(dest));
        byte[] buffer = bufferPool.getBuffer(1024);
        while (true) {
          int read = input.read(buffer);
          if (read < 0) {
            break;
          }
          output.write(buffer, 0, read);
          output.flush();
        }
        return true;
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      } finally {
        if (input != null) {
          try {
            input.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (output != null) {
          try {
            output.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  private void flushProtocol() {
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "3c0f4dfb7caa6cab3336f957d848eb39", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "3c0f4dfb7caa6cab3336f957d848eb39");
    } else {
      // Does nothing before the first task has set up logManager.
      if (logManager != null) {
        logManager.flush();
      }
    }
  }

  private void resolveFilePath(LogEntry entry) {
    Object[] args = new Object[] {entry};
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "28882276cd89fc1adbe44926c7939e4e",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "28882276cd89fc1adbe44926c7939e4e");
    } else {
      // copyPath ends as: today's file copied to "<logId>.copy" after a flush; left unchanged if
      // that copy fails; logDir/logId for an existing older file; or "" when no such file exists.
      // E.g. logId "1000" with today's start 1000 gives logDir/1000.copy.
      String sourcePath = "";
      if (isLogFileExists(entry.logId)) {
        sourcePath = this.logDir + File.separator + entry.logId;
        long nowDay = LogFileUtils.getTodayStartMillis();
        String todayStr = String.valueOf(nowDay);
        // today's file is still being written, so upload a flushed copy of it
        if (entry.logId.equals(todayStr)) {
          // Flush first so buffered records reach the file before it is copied.
          flushProtocol();
          String destPath = this.logDir + File.separator + entry.logId + ".copy";
          if (copyFile(sourcePath, destPath)) {
            entry.copyPath = destPath;
          }

          return;
        }
      }

      entry.copyPath = sourcePath;
    }
  }

  private boolean isLogFileExists(String logId) {
    Object[] args = new Object[] {logId};
    if (PatchProxy.isSupport(
        args,
        this,
        changeRedirect,
        false,
        "7c61d6358b0f22f5d18bc83b14b6a490",
        4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(
          args,
          this,
          changeRedirect,
          false,
          "7c61d6358b0f22f5d18bc83b14b6a490"))
          .booleanValue();
    } else {
      if (TextUtils.isEmpty(logDir)) {
        return false;
      }
      // Must be a regular file; a directory of that name counts as missing.
      File file = new File(logDir + File.separator + logId);
      return file.exists() && file.isFile();
    }
  }

  private boolean isUploadedToday() {
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "409296ed6b51d31f9e55b3a0a329b039", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0],
          this,
          changeRedirect,
          false,
          "409296ed6b51d31f9e55b3a0a329b039");
    } else {
      long currentTime = ServerTime.currentTimeMillis();
      // True only strictly inside the 24 h window after lastUploadTime, so with the initial 0 it
      // is false for any later clock.
      return lastUploadTime < currentTime && lastUploadTime + 86400000L > currentTime;
    }
  }

  private String buildFileInfo() {
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "08ce9c56d4e82c1700a1fe5888a1371f", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0],
          this,
          changeRedirect,
          false,
          "08ce9c56d4e82c1700a1fe5888a1371f");
    } else {
      // Produces "yyyy-MM-dd:size" for each file whose name parses as a timestamp, joined by '|'
      // in File.list order, e.g. "date1:120|date2:80"; names with a dot, such as ".copy" files,
      // fail parsing and are left out. An empty logDir or a failed listing gives "".
      StringBuilder fileInfo = new StringBuilder();
      if (TextUtils.isEmpty(logDir)) {
        return fileInfo.toString();
      }

      File file = new File(logDir);
      if (file.isDirectory()) {
        String[] filesArray = file.list();
        if (filesArray != null) {
          boolean isNeedBar = false;

          for (int i = 0; i < filesArray.length; ++i) {
            if (!TextUtils.isEmpty(filesArray[i])) {
              try {
                Long filename = Long.valueOf(Long.valueOf(filesArray[i]).longValue());
                String dateStr = this.dateFormat.format(new Date(filename.longValue()));
                long size = (new File(this.logDir, filesArray[i])).length();
                // The separator goes before every entry but the first, so there is no leading or
                // trailing '|'.
                if (isNeedBar) {
                  fileInfo.append("|");
                }

                fileInfo.append(dateStr);
                fileInfo.append(":");
                fileInfo.append(size);
                isNeedBar = true;
              } catch (Exception e) {
                // names that are not timestamps are skipped
              }
            }
          }
        }
      }

      return fileInfo.toString();
    }
  }

  private boolean isWifi() {
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "4a7b63244ca418ee7fa4513273d3d647", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0],
          this,
          changeRedirect,
          false,
          "4a7b63244ca418ee7fa4513273d3d647");
    } else {
      // Case-insensitive, so "WIFI" counts; a null type gives false.
      return "wifi".equalsIgnoreCase(this.networkInfo.getNetworkType());
    }
  }

  private boolean hasEnoughDiskSpace() {
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "53cd11b26b29ce25ed218c3343403f09", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0],
          this,
          changeRedirect,
          false,
          "53cd11b26b29ce25ed218c3343403f09");
    } else {
      boolean hasSpace = false;

      try {
        // StatFs throws IllegalArgumentException for a path it cannot stat, such as a missing
        // logDir, and that counts as too little space.
        StatFs statFs = new StatFs(logDir);
        // Widened to long before multiplying so the free-byte product cannot overflow int; the
        // check below is strictly greater than minFreeSpace.
        long blockSize = (long) statFs.getBlockSize();
        long availableBlocks = (long) statFs.getAvailableBlocks();
        hasSpace = availableBlocks * blockSize > LogConfig.minFreeSpace;
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }

      return hasSpace;
    }
  }

  public void notifyWorker() {
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "54b7f278f77509afe1a73bbb3a8d93fd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "54b7f278f77509afe1a73bbb3a8d93fd");
    } else {
      // The notify is skipped while isWaiting is true, which is set whenever the worker is polling
      // or processing. isWaiting is read under waitLock, which the worker holds while polling or
      // processing, so a skipped wake-up only happens when the worker will poll again. The worker
      // then finds the queued task on its next poll.
      synchronized (this.waitLock) {
        if (!this.isWaiting) {
          this.waitLock.notify();
        }
      }
    }
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(
        new Object[0], this, changeRedirect, false, "dbd52e884a64c914472d10701b4fc9cd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "dbd52e884a64c914472d10701b4fc9cd");
    } else {
      // The thread was built without a Runnable, so super.run() returns at once.
      super.run();

      while (running) {
        // Each poll and its processing run under waitLock, so notifyWorker's isWaiting check
        // cannot interleave with them.
        synchronized (waitLock) {
          isWaiting = true;

          try {
            LogTask task = logQueue.poll();
            if (task == null) {
              // isWaiting is false only during wait, the one time notifyWorker will notify; wait
              // releases waitLock so notifyWorker can enter.
              isWaiting = false;

              waitLock.wait();

              isWaiting = true;
            } else {
              processTask(task);
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
            isWaiting = false;
          }
        }
      }

    }
  }
}
