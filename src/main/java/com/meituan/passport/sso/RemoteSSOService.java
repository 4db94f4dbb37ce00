/*
 * Runs a bound service that hands other apps an IRemoteSSOService binder whose getSSOInfo returns
 * SSOInfoProvider's result for this service's context. Every incoming transaction is checked
 * first: the calling UID is mapped to its first package name, and only if
 * SignatureVerifier.isTrustedPackage accepts that package does the normal Stub dispatch run;
 * otherwise the transaction returns false with nothing written to the reply. On Android 8.0 and
 * later, onCreate also moves the service to the foreground with a notification on a channel named
 * after the service class.
 */
package com.meituan.passport.sso;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RemoteSSOService extends Service {

  /**
   * Created once in the constructor, so every bind receives the same stub instance.
   */
  private IRemoteSSOService.Stub binder;

  public static ChangeQuickRedirect changeQuickRedirect;

  public RemoteSSOService() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "bd11c302d5fcc746ce175e4879665ffd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "bd11c302d5fcc746ce175e4879665ffd");
      return;
    }

    this.binder = new IRemoteSSOService.Stub() {
      @Override
      public SSOInfo getSSOInfo() throws RemoteException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "ae81c354347591a3193066e0031e2355", 4611686018427387904L)) {
          return (SSOInfo) PatchProxy.accessDispatch(new Object[0], this,
              changeQuickRedirect, false, "ae81c354347591a3193066e0031e2355");
        }
        // RemoteSSOService.this supplies the service itself as the context, not the anonymous
        // stub.
        return SSOInfoProvider.getSSOInfo(RemoteSSOService.this);
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws
          RemoteException {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), data, reply, new Integer(flags)},
            this, changeQuickRedirect, false, "73325810cdaa80860d446a604e300f99",
            4611686018427387904L)) {
          return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply,
                  new Integer(flags)}, this, changeQuickRedirect, false,
              "73325810cdaa80860d446a604e300f99");
        }
        // getCallingUid identifies the process that sent this transaction; when several packages
        // share that UID, only the first name returned is checked.
        String[] packages = RemoteSSOService.this.getPackageManager().getPackagesForUid(getCallingUid());
        String thisPackage = null;
        if (null != packages && packages.length > 0)
          thisPackage = packages[0];
        // A caller with no resolvable package is refused before any interface code runs.
        if (null == thisPackage)
          return false;
        // Only an accepted package reaches super.onTransact, which enforces the descriptor and
        // calls getSSOInfo; a refused caller gets false and an empty reply.
        return SignatureVerifier.isTrustedPackage(RemoteSSOService.this, thisPackage) ? super.onTransact(code, data, reply, flags) : false;
      }
    };
  }

  @Override
  public void onCreate() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "e03fbc6a0e406567f35199fba6d773d7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "e03fbc6a0e406567f35199fba6d773d7");
      return;
    }
    super.onCreate();
    // Any failure while building the notification or entering the foreground is caught and
    // printed, so onCreate still completes.
    try {
      //android 8.0以上通过startForeground启动service
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Notification notification = createForegroundNotification();
        // startForeground needs a non-zero notification id; this call binds the notification to
        // the service's lifetime.
        startForeground(-37201, notification);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private Notification createForegroundNotification() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "b6f1ddfa5cf95fce6f73bd80650289fb", 4611686018427387904L)) {
      return (Notification) PatchProxy.accessDispatch(new Object[0], this,
          changeQuickRedirect, false, "b6f1ddfa5cf95fce6f73bd80650289fb");
    }
    // The channel id is the runtime class name, so repeated calls reuse the same channel rather
    // than adding new ones.
    String CHANNEL_ONE_ID = getClass().getName();
    String CHANNEL_ONE_NAME = "Passport_channel";
    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
            CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);

    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    if(nm != null) {
      nm.createNotificationChannel(notificationChannel);
    }

    // The channel is looked up again after creation and created once more if the manager does not
    // report it.
    NotificationChannel channel = nm.getNotificationChannel(CHANNEL_ONE_ID);
    if (channel == null) {
      nm.createNotificationChannel(notificationChannel);
    }

    Notification.Builder builder = new Notification.Builder(this, CHANNEL_ONE_ID)
            .setContentTitle("")
            .setContentText("");

    Notification notification = builder.build();

    return notification;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // The same binder is returned whatever the binding intent, so the package check in onTransact
    // is the only gate on callers.
    return this.binder;
  }
}
