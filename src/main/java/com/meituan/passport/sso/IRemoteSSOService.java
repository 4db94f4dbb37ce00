/*
 * Declares a one-call Binder interface, getSSOInfo, that returns an SSOInfo or null across
 * processes. A service extends Stub and implements getSSOInfo; a client passes the IBinder it
 * receives to asInterface, which returns the local object in the same process and otherwise wraps
 * the binder in Proxy. Proxy writes the interface token, sends TRANSACTION_getSSOInfo and reads an
 * exception header, a presence flag and then the parcelled SSOInfo. Stub.onTransact checks the
 * token and writes the reply in exactly that order, so any change to the layout must be made on
 * both sides.
 */
package com.meituan.passport.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface IRemoteSSOService extends IInterface {

  SSOInfo getSSOInfo() throws RemoteException;


  abstract class Stub extends Binder implements IRemoteSSOService {
    /**
     * Construct the stub at attach it to the interface.
     */
    public Stub() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
          "e2baee1047043dfa6df4e02ce911f39a", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
            "e2baee1047043dfa6df4e02ce911f39a");
        return;
      }
      // attachInterface registers this object under DESCRIPTOR, which is what lets
      // queryLocalInterface in asInterface find it within the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.meituan.passport.sso.IRemoteSSOService interface,
     * generating a proxy if needed.
     */
    public static IRemoteSSOService asInterface(IBinder obj) {
      if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true,
          "0f2295debd3ea9db140ad51b2987ae21", 4611686018427387904L)) {
        return (IRemoteSSOService) PatchProxy.accessDispatch(new Object[]{obj}, null,
            changeQuickRedirect, true, "0f2295debd3ea9db140ad51b2987ae21");
      }
      // A null binder, for example from a failed bind, yields null instead of a proxy.
      if ((obj == null)) {
        return null;
      }
      // A non-null local interface means caller and service share a process, so calls go straight
      // to the object with no parcelling.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IRemoteSSOService))) {
        return ((IRemoteSSOService) iin);
      }
      // Otherwise every call is marshalled through transact on the given binder.
      return new Stub.Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws
        RemoteException {
      if (PatchProxy.isSupport(new Object[]{new Integer(code), data, reply, new Integer(flags)},
          this, changeQuickRedirect, false, "5bd1bc5b0b6bf068396eac731f6619f2",
          4611686018427387904L)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code), data, reply,
                new Integer(flags)}, this, changeQuickRedirect, false,
            "5bd1bc5b0b6bf068396eac731f6619f2");
      }
      switch (code) {
        // The descriptor is returned for interface queries so a caller can check which interface
        // this binder implements.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getSSOInfo: {
          // enforceInterface throws a SecurityException when the token Proxy wrote does not equal
          // DESCRIPTOR, so a call meant for another interface never reaches getSSOInfo.
          data.enforceInterface(DESCRIPTOR);
          SSOInfo _result = this.getSSOInfo();
          // The no-exception header is written first because Proxy calls readException before
          // reading anything else.
          reply.writeNoException();
          // A flag of 1 precedes the parcelled object; a null result writes only 0, and Proxy then
          // returns null.
          if ((_result != null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling, which does not treat them as
      // handled.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * The first and only user transaction code; Stub and Proxy must share this value.
     */
    public static final int TRANSACTION_getSSOInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * Interface token written by Proxy and checked by Stub; both sides must use the same string.
     */
    private static final String DESCRIPTOR = "com.meituan.passport.sso.IRemoteSSOService";

    public static class Proxy implements IRemoteSSOService {
      /**
       * Binder of the remote Stub; every call on this Proxy goes through it.
       */
      private IBinder mRemote;

      public static ChangeQuickRedirect changeQuickRedirect;

      public Proxy(IBinder remote) {

        if (PatchProxy.isSupport(new Object[]{remote}, this, changeQuickRedirect, false,
            "06198679d0ab6f0ba2418b1d0e4247e6", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{remote}, this, changeQuickRedirect, false,
              "06198679d0ab6f0ba2418b1d0e4247e6");
          return;
        }

        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }


      @Override
      public SSOInfo getSSOInfo() throws RemoteException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "b71f40bd53d167b54e605588f268779f", 4611686018427387904L)) {
          return (SSOInfo) PatchProxy.accessDispatch(new Object[0], this,
              changeQuickRedirect, false, "b71f40bd53d167b54e605588f268779f");
        }
        // Both parcels come from the system pool and are recycled in the finally block, so they
        // are returned even if transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        SSOInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 makes this a blocking call that waits for the reply to be filled.
          this.mRemote.transact(Stub.TRANSACTION_getSSOInfo, _data, _reply, 0);
          // Rethrows on this side any exception the remote side recorded in the reply header.
          _reply.readException();
          if ((0 != _reply.readInt())) {
            _result = SSOInfo.CREATOR.createFromParcel(_reply);
          } else {
            _result = null;
          }
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
  }
}
