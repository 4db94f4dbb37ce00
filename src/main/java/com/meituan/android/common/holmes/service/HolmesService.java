/*
 * Bound service that lets another component push configuration text into CommandManager through
 * the IHolmesBinder interface. The binder is built once in the constructor. It is handed out only
 * to binding intents whose boolean extra "from_push" is true, and all other binds get null. When
 * the service is started rather than bound, it simply defers to the default Service behaviour.
 */
package com.meituan.android.common.holmes.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.meituan.android.common.holmes.CommandManager;
import com.meituan.android.common.holmes.IHolmesBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ServiceForegroundHelper;

public class HolmesService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and shared by every accepted bind. It stays null when the
     * constructor call is redirected through PatchProxy.
     */
    private IHolmesBinder.Stub binder;

    public HolmesService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7750af56768257d6b9fad8b877e05cc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7750af56768257d6b9fad8b877e05cc5");
        } else {
            this.binder = new IHolmesBinder.Stub() { // from class: com.meituan.android.common.holmes.service.HolmesService.1
                public ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.android.common.holmes.IHolmesBinder
                public void parse(String str) throws RemoteException {
                    if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "4c4b2bd64f0eba3038e0292d9b9941e1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "4c4b2bd64f0eba3038e0292d9b9941e1");
                    } else {
                        CommandManager.updateConfig(str);
                    }
                }
            };
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d578709c2fa1189db5aefd2b2cf4f27e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d578709c2fa1189db5aefd2b2cf4f27e");
            return;
        }
        super.onCreate();
        ServiceForegroundHelper.a(this);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "acf4a466352f6500a28e81f9a4b15e4a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "acf4a466352f6500a28e81f9a4b15e4a")).intValue();
        }
        // No restart policy is chosen here; the result is whatever the default Service
        // implementation returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f725732e1c94a4f242d139efe6db2479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f725732e1c94a4f242d139efe6db2479");
            return;
        }
        super.onDestroy();
    }

    @Override // android.app.Service
    @Nullable
    public IBinder onBind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "ec7e9720c6a071d1766f000883986885", 4611686018427387904L)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "ec7e9720c6a071d1766f000883986885");
        } else if (intent == null || !intent.getBooleanExtra("from_push", false)) {
            return null;
        } else {
            return this.binder;
        }
    }
}
