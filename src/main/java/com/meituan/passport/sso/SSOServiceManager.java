/*
 * Finds other installed apps that expose the remote SSO service, binds to each one, reads the
 * account it shares, and turns that account's token into account details through a share-login
 * request, then emits the collected accounts on resultSubject. getSSOInfoObservable starts the
 * work: queryServices resolves explicit intents on the io scheduler, and bindServices binds them
 * and records each successful bind by list index in pendingBindings. Every connection races a
 * 2-second timer, and each reply feeds onInfoReceived, whose Rx pipeline merges details into
 * ssoInfos. Results are emitted once no index remains pending, either from that pipeline or from
 * onTimeout, and cancel() stops later emissions.
 */
package com.meituan.passport.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SSOServiceManager {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "f";
    /**
     * Holds the application context, not the caller's, so this manager does not keep a short-lived
     * component such as an activity alive.
     */
    private Context context;
    /**
     * Set only by cancel(). Once true, connected services are unbound without being queried and
     * onTimeout no longer emits.
     */
    private boolean cancelled;
    /**
     * Indices into the list given to bindServices, for connections that bound but have not yet
     * been merged, timed out or disconnected. Results are emitted only when this set is empty.
     */
    private HashSet<Integer> pendingBindings;
    /**
     * Created anew by each getSSOInfoObservable call, so that call must come before any emission,
     * because onTimeout and emitResults call this field directly.
     */
    public rx.subjects.PublishSubject<List<SSOInfo>> resultSubject;
    /**
     * Accounts collected so far, unique by id and each with a non-empty mobile. It is a Vector,
     * and addInfo and containsInfo are synchronized on this manager, because additions arrive from
     * Rx callbacks.
     */
    private Vector<SSOInfo> ssoInfos;
    private AccountApi accountApi;

    public SSOServiceManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "8250ba240c10ff6b52d59af940bfc983", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "8250ba240c10ff6b52d59af940bfc983");
            return;
        }
        this.ssoInfos = new Vector<>();
        this.pendingBindings = new HashSet<>();
        this.context = context.getApplicationContext();
        this.accountApi = PassportApi.getAccountApi();
        this.cancelled = false;
    }

    /**
     * Starts the asynchronous query and then creates a fresh subject. Nothing is emitted until a
     * service answers or a timer fires. A PublishSubject does not replay, so subscribe right away.
     * A second call replaces resultSubject, so only the newest returned subject receives later
     * results.
     */
    public rx.Observable<List<SSOInfo>> getSSOInfoObservable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a19da08755176fcc34f72dd002602186", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a19da08755176fcc34f72dd002602186");
        }
        queryServices();
        resultSubject = rx.subjects.PublishSubject.create();
        return resultSubject;
    }
    private void queryServices() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3f1fe2150a81c3227ac15c207c4d412b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3f1fe2150a81c3227ac15c207c4d412b");
            return;
        }
        // Implicit action shared by every app offering the service; queryServiceIntents turns each
        // match into an explicit intent.
        Intent queryIntent = new Intent("com.meituan.android.intent.action.remotessoservice");
        // The package lookup runs on the io scheduler, and empty results are dropped so
        // bindServices only ever sees a non-empty list.
        rx.Observable.create(ServiceQueryAction.create(this, queryIntent))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(NonEmptyListFunc.getInstance())
                .subscribe(ObservableUtils.createSubscriber(BindServicesAction.create(this)));
    }

    /**
     * Called by ServiceQueryAction on subscription. It emits the resolved intent list as one item
     * and signals only onNext.
     */
    public void emitServiceIntents(Intent queryIntent, rx.Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{queryIntent, subscriber}, this, quickRedirect, false, "086a64d05bfe8f7793b42363bbc15ae5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{queryIntent, subscriber}, this, quickRedirect, false, "086a64d05bfe8f7793b42363bbc15ae5");
            return;
        }
        List<Intent> intents = queryServiceIntents(context, queryIntent);
        subscriber.onNext(intents);
    }

    public static Boolean isNotEmpty(List intents) {
        if (PatchProxy.isSupport(new Object[]{intents}, null, quickRedirect, true, "1238bf77c9c03f93353cd9f4e7fae26c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{intents}, null, quickRedirect, true, "1238bf77c9c03f93353cd9f4e7fae26c");
        }
        return !CollectionUtils.isEmpty(intents);
    }

    /**
     * Binds to each intent in list order and uses the position as the connection's index. Each
     * createServiceConnection call starts its 2-second timer even if the bind then fails. Example:
     * with three intents where the second bind returns false or throws, pendingBindings becomes
     * {0, 2}, and the timer for index 1 later finds nothing pending and does nothing.
     */
    public void bindServices(List<Intent> intents) {
        if (PatchProxy.isSupport(new Object[]{intents}, this, quickRedirect, false, "5763c48c0b6c011762d43e73a751f73e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intents}, this, quickRedirect, false, "5763c48c0b6c011762d43e73a751f73e");
            return;
        }
        for (int i = 0; i < intents.size(); i++) {
            Intent intent = intents.get(i);
            ServiceConnection serviceConnection = createServiceConnection(i);
            boolean success = false;
            // bindService throws SecurityException when the caller lacks permission for the target
            // service; that case is treated as a failed bind.
            try {
                success = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException ignore) {
            }
            // Only successful binds are tracked, so a failed one never holds back emission.
            if (null != intent && success) {
                pendingBindings.add(i);
            }
        }
    }

    /**
     * Starts the 2-second timeout for this index, then returns a connection whose callbacks refer
     * to that index. The timer is not tied to the connection, so it fires even after a reply, and
     * onTimeout then finds the index already removed.
     */
    @NonNull
    private ServiceConnection createServiceConnection(final int connectionIndex) {  //connectionIndex can be used for matching ServiceConnection to ServiceIntent
        if (PatchProxy.isSupport(new Object[]{new Integer(connectionIndex)}, this, quickRedirect, false, "089cf72a362e507fb693786b5f4e01a1", 4611686018427387904L)) {
            return (ServiceConnection) PatchProxy.accessDispatch(new Object[]{new Integer(connectionIndex)}, this, quickRedirect, false, "089cf72a362e507fb693786b5f4e01a1");
        }
        // give up on this connection if it has not answered within 2 seconds
        rx.Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribe(ObservableUtils.createSubscriber(ServiceTimeoutAction.create(this, connectionIndex)));
        return new ServiceConnection() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.isSupport(new Object[]{name, service}, this, quickRedirect, false, "b550d90ddca8b6552a4cc7618b6b9e71", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{name, service}, this, quickRedirect, false, "b550d90ddca8b6552a4cc7618b6b9e71");
                    return;
                }
                // A cancelled manager, or an index that is no longer pending (for example one
                // whose timer already fired), is just unbound without querying the service.
                if (!cancelled && pendingBindings.contains(connectionIndex)) {
                    // Converts the binder into the AIDL interface, so getSSOInfo runs as a remote
                    // call into the other app.
                    IRemoteSSOService ssoService = IRemoteSSOService.Stub.asInterface(service);
                    SSOInfo ssoInfo = null;
                    try {
                        ssoInfo = ssoService.getSSOInfo();
                        if (null != ssoInfo) {
                            // Records which app supplied the account, taken from the bound
                            // component.
                            ssoInfo.packagename = name.getPackageName();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        // Unbinding in finally releases the connection whether or not the remote
                        // call failed. After a RemoteException, onInfoReceived gets null and
                        // ignores it, which leaves the index pending until its timer fires.
                        context.unbindService(this);
                        onInfoReceived(ssoInfo, connectionIndex);
                    }
                } else {
                    context.unbindService(this);
                    pendingBindings.remove(connectionIndex);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, "e60305d97f046d4d6eab9cc0b6e439c2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, "e60305d97f046d4d6eab9cc0b6e439c2");
                    return;
                }
                // Once the index is dropped, a later timeout for it no longer counts, and the wait
                // for emission no longer includes this service.
                pendingBindings.remove(connectionIndex);
            }
        };
    }

    /**
     * Gives up on one connection. It emits only if this was the last pending index, at least one
     * account was collected and cancel() was not called. Example: with pending {0, 2}, index 0
     * merges an account and is removed, then the timer for index 2 fires and leaves the set empty
     * with one account, so that list is emitted.
     */
    public void onTimeout(int connectionIndex, Long aLong) {
        if (PatchProxy.isSupport(new Object[]{new Integer(connectionIndex), aLong}, this, quickRedirect, false, "af4062b23ec84696d75659e81b533b68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(connectionIndex), aLong}, this, quickRedirect, false, "af4062b23ec84696d75659e81b533b68");
            return;
        }
        if (pendingBindings.contains(connectionIndex)) {
            pendingBindings.remove(connectionIndex);
            if (pendingBindings.size() == 0 && !CollectionUtils.isEmpty(ssoInfos) && !cancelled) {
                resultSubject.onNext(ssoInfos);
            }
        }
    }

    /**
     * Skips null replies, empty tokens and accounts whose id is already collected, and in those
     * cases the index stays pending until its timer fires. Otherwise the token is exchanged
     * through fetchSSOInfo, and the result is kept only if isAvailable accepts it, before it
     * reaches the merge and pending filters and EmitResultsAction, all built from this manager.
     */
    private void onInfoReceived(SSOInfo ssoInfo, int connectionIndex) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo, new Integer(connectionIndex)}, this, quickRedirect, false, "96da9c46a9ba4d6d5500dc717ebd535d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfo, new Integer(connectionIndex)}, this, quickRedirect, false, "96da9c46a9ba4d6d5500dc717ebd535d");
            return;
        }
        if (null != ssoInfo && !ssoInfo.isEmptyToken() && !containsInfo(ssoInfo)) {
            rx.Observable.just(ssoInfo.token)
                    .flatMap(SSOTokenFunc.create(this))
                    .filter(AvailableInfoFunc.getInstance())
                    .filter(MergeInfoFunc.create(this, ssoInfo, connectionIndex))
                    .filter(NoPendingFunc.create(this))
                    .subscribe(ObservableUtils.createSubscriber(EmitResultsAction.create(this)));
        }
    }

    /**
     * Wraps a ShareLoginFunc that holds the remote token as its share token and calls shareLogin
     * with the two values it is later invoked with.
     */
    public rx.Observable fetchSSOInfo(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, quickRedirect, false, "6b502c2d812b84ffc4d9c69755795bd1", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{token}, this, quickRedirect, false, "6b502c2d812b84ffc4d9c69755795bd1");
        }
        return ObservableUtils.createObservable(ShareLoginFunc.create(this, token));
    }

    /**
     * Thin pass-through to AccountApi.shareLoginV2, reached through ShareLoginFunc.
     */
    public rx.Observable shareLogin(String shareToken, String token, String caCode) {
        if (PatchProxy.isSupport(new Object[]{shareToken, token, caCode}, this, quickRedirect, false, "3985977c2509628c674d955f31501578", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{shareToken, token, caCode}, this, quickRedirect, false, "3985977c2509628c674d955f31501578");
        }
        return accountApi.shareLoginV2(shareToken, token, caCode);
    }

    /**
     * Null-tolerant check used by AvailableInfoFunc; a null reply counts as unavailable.
     */
    public static Boolean isAvailable(SSOInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, quickRedirect, true, "d3ba214989cc55945e55e7ac2026986f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, null, quickRedirect, true, "d3ba214989cc55945e55e7ac2026986f");
        }
        return null != info && info.available;
    }

    /**
     * Copies nickname, username and mobile from the share-login result onto the account read from
     * the remote service; its id, token and packagename are left as they are. The index leaves
     * pendingBindings even if addInfo rejects the account. It returns true whenever any account is
     * collected, so an account without a mobile still passes if an earlier one was stored.
     */
    public Boolean mergeInfo(SSOInfo sharedInfo, int connectionIndex, SSOInfo tokenInfo) {
        if (PatchProxy.isSupport(new Object[]{sharedInfo, new Integer(connectionIndex), tokenInfo}, this, quickRedirect, false, "5dfaa134fa5d798c226680500b04c9d1", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{sharedInfo, new Integer(connectionIndex), tokenInfo}, this, quickRedirect, false, "5dfaa134fa5d798c226680500b04c9d1");
        }
        sharedInfo.nickname = tokenInfo.nickname;
        sharedInfo.username = tokenInfo.username;
        sharedInfo.mobile = tokenInfo.mobile;
        pendingBindings.remove(connectionIndex);
        return addInfo(sharedInfo);
    }

    /**
     * True once every successfully bound index has been merged, timed out or disconnected.
     */
    public Boolean hasNoPending(SSOInfo sharedInfo) {
        if (PatchProxy.isSupport(new Object[]{sharedInfo}, this, quickRedirect, false, "8cd00dec2dd737f346c810d6c767a723", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{sharedInfo}, this, quickRedirect, false, "8cd00dec2dd737f346c810d6c767a723");
        }
        return pendingBindings.size() == 0;
    }

    /**
     * Emits the whole collected list, and subscribers receive the ssoInfos Vector itself, so later
     * additions or cancel() change what they hold.
     */
    public void emitResults(SSOInfo ssoInfo) {
        if (PatchProxy.isSupport(new Object[]{ssoInfo}, this, quickRedirect, false, "8daf15cb01273bf790746ba4edf418c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfo}, this, quickRedirect, false, "8daf15cb01273bf790746ba4edf418c7");
            return;
        }
        resultSubject.onNext(ssoInfos);
    }

    /**
     * Stores an account only if it has a mobile number and an id not seen before. Because it is
     * synchronized with containsInfo, two pipelines that deliver id 7 at the same moment add a
     * single entry.
     */
    private synchronized boolean addInfo(SSOInfo sharedInfo) {
        if (PatchProxy.isSupport(new Object[]{sharedInfo}, this, quickRedirect, false, "977ec29ab0940456dda0ea7861f2e299", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{sharedInfo}, this, quickRedirect, false, "977ec29ab0940456dda0ea7861f2e299");
        }
        if (!TextUtils.isEmpty(sharedInfo.mobile) && !containsInfo(sharedInfo)) {
            ssoInfos.add(sharedInfo);
        }
        return ssoInfos.size() > 0;
    }

    private synchronized boolean containsInfo(SSOInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, "01aab0fdc8b937c443be7a651d5c2f6c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, "01aab0fdc8b937c443be7a651d5c2f6c");
        }
        // Accounts are matched by id alone.
        if (CollectionUtils.isEmpty(ssoInfos)) return false;
        for (SSOInfo ssoInfo : ssoInfos) {
            if (ssoInfo.id == info.id) return true;
        }
        return false;
    }

    /**
     * After this call, services that connect are unbound without being queried, onTimeout finds
     * nothing pending, and the collected accounts are discarded. The flag is never reset, so the
     * manager stays cancelled.
     */
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9da38b20483ebe446b3f9da32712a153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9da38b20483ebe446b3f9da32712a153");
            return;
        }
        cancelled = true;
        pendingBindings.clear();
        ssoInfos.clear();
    }

    /**
     * Resolves every service that matches the implicit intent and builds one explicit intent per
     * match, skipping this app's own service, because bindService needs explicit intents on newer
     * Android versions. Example: two matches, one in this app's package, give a one-element list.
     * It returns an empty list when nothing matches.
     */
    public static List<Intent> queryServiceIntents(Context context, Intent queryIntent) {
        if (PatchProxy.isSupport(new Object[]{context, queryIntent}, null, quickRedirect, true, "a25e88980c1eab82ae2aa85c1770df66", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context, queryIntent}, null, quickRedirect, true, "a25e88980c1eab82ae2aa85c1770df66");
        }
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(queryIntent, 0);
        if (null == resolveInfos || resolveInfos.size() == 0) {
            return Collections.emptyList();
        }
        List<Intent> explicitIntents = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.serviceInfo.packageName;
            if (context.getPackageName().equals(packageName)) continue;
            String className = resolveInfo.serviceInfo.name;
            // Copying the query keeps its action and extras, while setComponent pins the exact
            // target service.
            Intent explicitIntent = new Intent(queryIntent);
            ComponentName componentName = new ComponentName(
                    packageName, className);
            explicitIntent.setComponent(componentName);
            explicitIntents.add(explicitIntent);
        }
        return explicitIntents;
    }
}
