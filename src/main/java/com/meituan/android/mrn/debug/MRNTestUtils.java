/*
 * Debug helpers that obtain a specific bundle version, downloading and installing it when the
 * local copy is not valid. getBundle2 checks MRNBundleManager first and falls back to
 * downloadBundle. downloadBundle asks fetchBundleList for every entry the server has for the
 * bundle name, picks the requested version, installs it through MRNBundleManagerModule and emits
 * the installed MRNBundle, which getBundle2 then locks. fetchBundleList builds a Retrofit client
 * on each call, against a base URL chosen from the environment, and POSTs the app's configuration
 * along with the bundle name.
 */
package com.meituan.android.mrn.debug;

import android.content.res.Resources;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.debug.module.MRNBundleManagerModule;
import com.meituan.android.mrn.engine.EnvironmentUtils;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.update.Bundle;
import com.meituan.android.mrn.update.UpdateCallback;
import com.meituan.android.mrn.utils.GsonConverterProvider;
import com.meituan.android.mrn.utils.RawCallFactoryProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class MRNTestUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Request body for the bundle list call; Gson writes appVersion as app_version and mrnVersion
     * as mrn_version, and Keep stops code shrinking from removing or renaming the fields that Gson
     * reads by reflection.
     */
    @Keep
    public static class MRNBundleInfoRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String app;
        @SerializedName("app_version")
        public int appVersion;
        public String channel;
        @SerializedName("mrn_version")
        public String mrnVersion;
        public String platform;

        /**
         * Parameter order differs from field order: callers pass app version, channel, app name,
         * platform, then MRN version.
         */
        public MRNBundleInfoRequest(int appVersion, String channel, String app, String platform, String mrnVersion) {
            this.appVersion = appVersion;
            this.channel = channel;
            this.app = app;
            this.platform = platform;
            this.mrnVersion = mrnVersion;
        }
    }

    public interface IMRNDevDownloadBundle {
        /**
         * The relative path is resolved against the base URL chosen in fetchBundleList; the
         * request object is the POST body and bundleName goes in the query string.
         */
        @POST("/appupdate/mrn/bundle")
        Observable<MRNBundleInfoResponse> bundle(@com.sankuai.meituan.retrofit2.http.Body MRNBundleInfoRequest request, @Query("bundleName") String bundleName);
    }

    /**
     * Response shape read by fetchBundleList, which uses only body.bundles.
     */
    @Keep
    public static class MRNBundleInfoResponse {
        public Body body;
        public int code;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Keep
        public static class Body {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Bundle entries returned by the server; downloadBundle searches this list for the
             * requested version.
             */
            public List<Bundle> bundles;
        }
    }

    /**
     * Returns an Observable of the requested bundle after it has been locked in MRNBundleManager.
     * Name and version must match exactly, and env is only used when a download is needed.
     */
    public static Observable<MRNBundle> getBundle2(String bundleName, String bundleVersion, String env) {
        Object[] objArr = {bundleName, bundleVersion, env};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f868e1a57b292fcea14dcf46a27db757", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f868e1a57b292fcea14dcf46a27db757");
        }
        // This lookup runs when getBundle2 is called, not when the result is subscribed.
        MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(bundleName, bundleVersion);
        // A bundle that fails isBundleValid is fetched from the server for env instead of being
        // used locally.
        Observable<MRNBundle> source = !MRNBundleUtils.isBundleValid(bundle) ? downloadBundle(bundleName, bundleVersion, env) : Observable.a(bundle);
        // The Func1 below receives either the local bundle or the freshly installed one.
        return source.f(new Func1<MRNBundle, MRNBundle>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public MRNBundle call(MRNBundle item) {
                Object[] objArr = {item};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a715441cc3609e7d459e53e8129d4e3", 4611686018427387904L)) {
                    return (MRNBundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a715441cc3609e7d459e53e8129d4e3");
                }
                try {
                    // Each bundle that reaches this step is locked before it is passed on, whether
                    // it was found locally or downloaded.
                    MRNBundleManager.sharedInstance().lockSpecifiedBundle(item.name, item.version, true);
                    return item;
                } catch (Exception e) {
                    // Any failure while locking is rethrown unchecked with its message and cause,
                    // since Func1.call declares no checked exceptions.
                    throw new RuntimeException(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Emits the installed MRNBundle for name and version, or an error when the server list lacks
     * that version, when installation reports an error, or when the bundle cannot be read back
     * after the check.
     */
    public static Observable<MRNBundle> downloadBundle(String name, String version, String env) {
        Object[] objArr = {name, version, env};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6ca8d16ea38a16133ebd3ce96eb76012", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6ca8d16ea38a16133ebd3ce96eb76012");
        }
        return fetchBundleList(name, env)
                .f(new Func1<List<Bundle>, Bundle>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Bundle call(List<Bundle> bundles) {
                        Object[] objArr2 = {bundles};
                        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "f06a02e523adb0947be76747bf9dd94f", 4611686018427387904L)) {
                            return (Bundle) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "f06a02e523adb0947be76747bf9dd94f");
                        }
                        // Picks the first entry whose bundleVersion equals version exactly, e.g.
                        // 1.2.0 does not match 1.2.
                        for (Bundle bundle : bundles) {
                            if (bundle.bundleVersion.equals(version)) {
                                return bundle;
                            }
                        }
                        // The message names the environment actually queried: env when given, else
                        // the app's current environment, the same fallback fetchBundleList
                        // applies.
                        throw new Resources.NotFoundException(String.format("%s(%s) is not found from server \"%s\"!", name, version, TextUtils.isEmpty(env) ? EnvironmentUtils.getEnvironment(AppContextHolder.getContext()) : env));
                    }
                })
                .b(new Func1<Bundle, Observable<MRNBundle>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Observable<MRNBundle> call(final Bundle bundle) {
                        Object[] objArr2 = {bundle};
                        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "e7cd4231787728bf294e49f8156a441f", 4611686018427387904L)) {
                            return (Observable) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "e7cd4231787728bf294e49f8156a441f");
                        }
                        // Installation reports through callbacks, so an OnSubscribe adapts it:
                        // each subscription starts its own install, and the callbacks feed that
                        // subscriber.
                        return Observable.a(new Observable.OnSubscribe<MRNBundle>() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void call(final Subscriber<? super MRNBundle> subscriber) {
                                Object[] objArr3 = {subscriber};
                                ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                                if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "44f5f7d41bde4841368fc84475b41634", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "44f5f7d41bde4841368fc84475b41634");
                                    return;
                                }
                                // Installs the chosen bundle together with its meta bundles and
                                // reports back through the callback below.
                                MRNBundleManagerModule.installBundleWithMetaBundles(bundle, true, new UpdateCallback() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onCheckFinished(@NonNull UpdateCallback.InstallProgress progress) {
                                        Object[] objArr = {progress};
                                        ChangeQuickRedirect change = patchRedirect;
                                        if (PatchProxy.isSupport(objArr, this, change, false, "084ea98b307cf3fcc592a0a5cfb8415b", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(objArr, this, change, false, "084ea98b307cf3fcc592a0a5cfb8415b");
                                            return;
                                        }
                                        // Reads the bundle back from MRNBundleManager by the
                                        // server entry's name and version. Only a non-null result
                                        // is emitted, followed by completion; null becomes an
                                        // error.
                                        MRNBundle installed = MRNBundleManager.sharedInstance().getBundle(bundle.bundleName, bundle.bundleVersion);
                                        if (installed == null) {
                                            subscriber.onError(new RuntimeException("downloadSpecifiedBundle fail: the bundle is null"));
                                        } else {
                                            subscriber.onNext(installed);
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onInstallFinished(@NonNull UpdateCallback.InstallResult result) {
                                        Object[] objArr = {result};
                                        ChangeQuickRedirect change = patchRedirect;
                                        if (PatchProxy.isSupport(objArr, this, change, false, "f89bc1fd30bdfc5fd10835d199853f58", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(objArr, this, change, false, "f89bc1fd30bdfc5fd10835d199853f58");
                                            return;
                                        }
                                        // Forwards the install result's error to the subscriber.
                                        subscriber.onError(result.error);
                                    }

                                    @Override
                                    public void onBundleRequested(@NonNull UpdateCallback.BundleRequest bundleRequest) {
                                    }
                                });
                            }
                        });
                    }
                }).b(Schedulers.d());
    }

    public static Observable<List<Bundle>> fetchBundleList(String bundleName, String env) {
        Object[] objArr = {bundleName, env};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5586fb97d9f1de617dc41e801ba336c0", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5586fb97d9f1de617dc41e801ba336c0");
        }
        // An empty or null env falls back to the app's current environment.
        if (TextUtils.isEmpty(env)) {
            env = EnvironmentUtils.getEnvironment(AppContextHolder.getContext());
        }
        // An environment other than test, staging or product is used as the base URL itself.
        String str = env;
        // Matching is case-insensitive: e.g. Staging lowercases to staging, sets envType 1 and
        // selects the staging base URL. The hash comparison only narrows the candidates, and
        // equals confirms the match.
        String lowerCase = env.toLowerCase();
        int envType = -1;
        int hashCode = lowerCase.hashCode();
        if (hashCode != -1897523141) {
            if (hashCode != -309474065) {
                if (hashCode == 3556498 && lowerCase.equals("test")) {
                    envType = 0;
                }
            } else if (lowerCase.equals("product")) {
                envType = 2;
            }
        } else if (lowerCase.equals("staging")) {
            envType = 1;
        }
        if (envType == 0) {
            str = "https://api.mobile.test.example";
        } else if (envType == 1) {
            str = "https://api.mobile.st.example";
        } else if (envType == 2) {
            str = "https://api.mobile.example";
        }
        // A new Retrofit instance is built on each call; it shares the call factory and Gson
        // converter from their providers and adapts calls to rx Observables.
        RawCall.Factory callFactory = RawCallFactoryProvider.getCallFactory();
        // Platform is always Android; the other request fields are read from ConfigFactory at call
        // time.
        return new Retrofit.Builder()
                .baseUrl(str).callFactory(callFactory).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterProvider.getConverterFactory())
                .build()
                .create(IMRNDevDownloadBundle.class).bundle(new MRNBundleInfoRequest(ConfigFactory.getConfig().getAppVersion(), ConfigFactory.getConfig().getChannel(), ConfigFactory.getConfig().getAppName(), "Android", ConfigFactory.getConfig().getMRNVersion()), bundleName)
                .f(new Func1<MRNBundleInfoResponse, List<Bundle>>() {
                    @Override
                    public List<Bundle> call(MRNBundleInfoResponse response) {
                        // Passes on just body.bundles, the full list of entries the server
                        // returned for bundleName.
                        return response.body.bundles;
                    }
                })
                .b(Schedulers.d());
    }
}
