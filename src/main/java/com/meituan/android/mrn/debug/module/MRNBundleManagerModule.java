/*
 * Exposes bundle management to JavaScript as a React Native native module, with operations to
 * query, lock, delete, clear and install local bundles, to scan a bundle file for registered
 * component names, and to read or write per-bundle debug server host entries. The methods hold no
 * state of their own and work through shared singletons: MRNBundleManager.sharedInstance(),
 * BundleRegistry.getInstance() and DebugHostConfig.instance. Bundle results go back to JS as maps
 * built by convertBundleToWritableMap. installBundle turns its JS argument into a Bundle and hands
 * it to installBundleWithMetaBundles. That method runs a BundleInstaller over a storage adapter,
 * and when the bundle lists meta bundles it coordinates the main and meta installs through
 * BundleInstallSynergyController.
 */
package com.meituan.android.mrn.debug.module;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.debug.DebugHostConfig;
import com.meituan.android.mrn.debug.DebugHostConfig.HostEntry;
import com.meituan.android.mrn.engine.BundleRegistry;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.update.Bundle;
import com.meituan.android.mrn.update.BundleInstallFailError;
import com.meituan.android.mrn.update.BundleInstallSynergyController;
import com.meituan.android.mrn.update.BundleInstaller;
import com.meituan.android.mrn.update.BundleStorage;
import com.meituan.android.mrn.update.UpdateCallback;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.mrn.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MRNBundleManagerModule extends ReactContextBaseJavaModule {


    /**
     * getName returns this value, and it is the name under which JS looks the module up.
     */
    public static final String MODULE_NAME = "MRNBundleManagerModule";

    public MRNBundleManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
    /**
     * Returns null for a null bundle, so callers that pass the result straight to resolve send
     * null to JS. Otherwise the map has flat string and boolean fields plus a "dependencies" array
     * of name/version maps.
     */
    public static WritableMap convertBundleToWritableMap(MRNBundle bundle) {
        if (bundle == null) {
            return null;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("name", bundle.name);
        writableMap.putString("entry", bundle.entry);
        writableMap.putString("biz", bundle.biz);
        writableMap.putString("version", bundle.version);

        writableMap.putBoolean("manualStopLoading", bundle.manualStopLoading);
        // The numeric type is mapped by getBundleTypeString, so JS sees "entry", "lib" or an empty
        // string.
        writableMap.putString("bundleType", getBundleTypeString(bundle.bundleType));
        writableMap.putBoolean("isLocked", bundle.isLocked());
        // timestamp, location and dir are all sent as strings through String.valueOf.
        writableMap.putString("timestamp", String.valueOf(bundle.timestamp));
        writableMap.putString("location", String.valueOf(bundle.location));
        writableMap.putString("dir", String.valueOf(bundle.dir));
        WritableArray dependenciesList = Arguments.createArray();

        // The for-each needs a non-null dependencies list; a null list throws
        // NullPointerException, which the calling methods' catch blocks turn into a rejection.
        for (MRNBundle.MRNBundleDependency dependencybundle: bundle.dependencies) {
            WritableMap dependMap = Arguments.createMap();
            dependMap.putString("name", dependencybundle.name);
            dependMap.putString("version", dependencybundle.version);
            dependenciesList.pushMap(dependMap);
        }
        writableMap.putArray("dependencies", dependenciesList);

        return writableMap;
    }

    /**
     * 锁定或解锁指定bundle
     *
     * @param bundleName  包名
     * @param bundleVersion  包版本
     * @param lock  true - 锁定, false - 解锁
     * @param promise
     */
    @ReactMethod
    public void lockSpecifiedBundle(final String bundleName, final String bundleVersion, final boolean lock, final Promise promise) {
        try {
            // The lock waits until the manager's base initialisation is done, and the promise is
            // settled inside the runnable, so JS gets its answer only after the lock has run. The
            // outer catch covers only a failure to schedule the runnable; the inner catch covers
            // the lock itself.
            MRNBundleManager.sharedInstance().executeWhenBaseInitialized(new Runnable() {
                @Override
                public void run() {
                    try {
                        MRNBundleManager.sharedInstance().lockSpecifiedBundle(bundleName, bundleVersion, lock);
                        promise.resolve(true);
                    } catch (Exception e) {
                        promise.reject(e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 删除指定bundle
     *
     * @param name  包名
     * @param version 包版本
     * @param promise
     */
    @ReactMethod
    public void deleteBundle(String name, String version, Promise promise){
        // Both values are required here, unlike getBundle and getRegisteredComponents, which fall
        // back to a name-only lookup when version is empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            promise.reject("WRONG_ARGUMENT", "name 或者 version 参数为空");
            return;
        }

        try {
            // The bundle is looked up first so that an unknown name/version gives NOT_FOUND
            // instead of passing null on to deleteBundle.
            MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
            if (bundle == null) {
                promise.reject("NOT_FOUND", "未找到指定包");
                return;
            }

            MRNBundleManager.sharedInstance().deleteBundle(bundle, true);

            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }


    /**
     * 获取所有MRN bundle包
     * @param promise
     */
    @ReactMethod
    public void getAllLocalBundles(Promise promise) {
        try {
            List<MRNBundle> allBundles = MRNBundleManager.sharedInstance().getAllBundles();
            WritableArray bundlesList = Arguments.createArray();
            // Null entries are skipped so that convertBundleToWritableMap never returns a null map
            // that would be pushed into the array.
            for (MRNBundle bundle : allBundles) {
                if (bundle == null) {
                    continue;
                }
                WritableMap itemMap = convertBundleToWritableMap(bundle);
                bundlesList.pushMap(itemMap);
            }
            promise.resolve(bundlesList);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
    /**
     * 清除所有bundle
     * @param promise
     */
    @ReactMethod
    public void clearAllBundles(Promise promise) {
        try {
            // Clearing goes through BundleRegistry directly rather than through MRNBundleManager.
            BundleRegistry.getInstance().clearAllBundles();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }


    /**
     * Group 1 captures the opening quote (', " or backtick), and the backreference \1 requires the
     * same quote to close, so the lazy group 2 is the component name. For example,
     * AppRegistry.registerComponent('home', () => App) yields "home", while mismatched quotes such
     * as 'home" give no match.
     */
    private static final Pattern componentPattern = Pattern.compile("AppRegistry\\.registerComponent\\((['\"`])(.*?)\\1");
    /**
     * 获取注册的组件
     *
     * @param name
     * @param version
     * @param promise
     */
    @ReactMethod
    public void getRegisteredComponents(String name, String version, Promise promise) {
        MRNBundle bundle;
        // An empty version means the manager picks the bundle by name alone.
        if (TextUtils.isEmpty(version)) {
            bundle = MRNBundleManager.sharedInstance().getBundle(name);
        } else {
            bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
        }
        if (bundle == null) {
            // An unknown bundle resolves with null rather than rejecting.
            promise.resolve(null);
            return;
        }
        WritableArray resultList = Arguments.createArray();

        FileReader bundleFileReader = null;
        BufferedReader bufferedReader = null;
        Matcher matcher = null;
        try {
            // bundle.location is read as a file path, and the file is scanned one line at a time,
            // so a call whose name is split across lines is not found.
            bundleFileReader = new FileReader(bundle.location);
            bufferedReader = new BufferedReader(bundleFileReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                matcher = componentPattern.matcher(line);
                // find() is called repeatedly because a single line can hold several
                // registrations. Duplicate names are kept in file order.
                while (matcher.find()) {
                    String componentName = matcher.group(2);
                    resultList.pushString(componentName);
                }
            }
            promise.resolve(resultList);
        } catch (IOException e) {
            promise.reject(e);
            e.printStackTrace();
        } finally {
            // Closing the FileReader releases the file handle that the BufferedReader wraps.
            StreamUtils.closeQuietly(bundleFileReader);
        }
    }
    /**
     * 获取预置bundle信息
     *
     * @param promise
     */
    @ReactMethod
    public void getPresetBundleInfo(Promise promise) {
        try {
            // Only an IOException is turned into a NOT_FOUND rejection with a fixed message; other
            // exceptions are not caught here.
            List<String> presetBundle = MRNBundleManager.sharedInstance().getPresetBundleInfo();
            WritableArray presetBundleList = Arguments.createArray();
            for (String pre : presetBundle) {
                presetBundleList.pushString(pre);
            }
            promise.resolve(presetBundleList);
        } catch (IOException e) {
            e.printStackTrace();
            promise.reject("NOT_FOUND", "mrnbundle is missing");
        }
    }

    /***
     * Bundle包管理
     * 获取指定bundle
     * @param name
     * @param version
     * @param promise
     */
    @ReactMethod
    public void getBundle(String name, String version ,final Promise promise) {
        try {
            MRNBundle bundle ;
            // Same lookup rule as getRegisteredComponents: an empty version gives a name-only
            // lookup.
            if (TextUtils.isEmpty(version)) {
                bundle = MRNBundleManager.sharedInstance().getBundle(name);
            } else {
                bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
            }
            if (bundle == null) {
                promise.resolve(null);
                return;
            }
            WritableMap result = convertBundleToWritableMap(bundle);
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
    /**
     * 从SD卡安装指定bundle
     *
     * @param uriString
     * @param promise
     */
    @ReactMethod
    public void installBundleFromSdCard(String uriString, final Promise promise) {
        if (TextUtils.isEmpty(uriString)) {
            promise.reject("FAIL", "URI为空");
            return;
        }

        try {
            // Uri.parse does not check the string, so a malformed URI surfaces as a failure inside
            // installBundleFromZipFile. Any such failure is caught here as a Throwable and
            // rejected.
            Uri uri = Uri.parse(uriString);
            MRNBundle bundle = MRNBundleManager.sharedInstance().installBundleFromZipFile(uri);

            if (bundle != null) {
                promise.resolve(convertBundleToWritableMap(bundle));
            } else {
                promise.reject("FAIL", "安装失败");
            }
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 从文件安装指定bundle
     *
     * @param path
     * @param promise
     */
    @ReactMethod
    public void installBundleFromFile(String path, final Promise promise) {

        if (TextUtils.isEmpty(path)) {
            promise.reject("FAIL", "路径为空");
        } else {
            try {
                File file = new File(path);
                // Only a directory is accepted as a bundle path; a plain file or a missing path is
                // rejected.
                if (!file.isDirectory()) {
                    promise.reject("FAILE", "该路径不是合法的Bundle路径");
                } else {
                    // If installBundleFromDirectory returns null, the promise resolves with null
                    // instead of rejecting, unlike installBundleFromSdCard.
                    promise.resolve(convertBundleToWritableMap(MRNBundleManager.sharedInstance().installBundleFromDirectory(file)));
                }
            } catch (Throwable e) {
                promise.reject(e);
                e.printStackTrace();
            }

        }
    }

    @ReactMethod
    public void getBundleServerHostInfo(String bundleName, final Promise promise) {
        if (TextUtils.isEmpty(bundleName)) {
            promise.reject("FAIL", "bundleName is null");
        } else {
            try {
                // If no entry is found and getHostEntry returns null, reading entry.enabled
                // throws, and the catch turns that into a rejection.
                HostEntry entry = DebugHostConfig.instance.getHostEntry(bundleName);
                WritableMap serverHostResult = Arguments.createMap();
                serverHostResult.putBoolean("enabled", entry.enabled);
                serverHostResult.putString("serverHost", entry.host);
                promise.resolve(serverHostResult);
            } catch (Throwable e) {
                promise.reject(e);
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void setBundleServerHostInfo(String bundleName, ReadableMap bundleServerHostInfo, final Promise promise) {
        if (TextUtils.isEmpty(bundleName)) {
            promise.reject("FAIL", "bundleName is null");
        } else if (bundleServerHostInfo == null) {
            promise.reject("FAIL", "bundleServerHostInfo is null");
        } else {
            try {
                HostEntry entry = new HostEntry();
                // A missing "enabled" key means disabled and a missing "serverHost" key means a
                // null host. The stored entry replaces the old one whole rather than merging with
                // it.
                entry.enabled = bundleServerHostInfo.hasKey("enabled") && bundleServerHostInfo.getBoolean("enabled");
                entry.host = bundleServerHostInfo.hasKey("serverHost") ? bundleServerHostInfo.getString("serverHost") : null;
                DebugHostConfig.instance.setHostEntry(bundleName, entry);
                promise.resolve(true);
            } catch (Throwable e) {
                promise.reject(e);
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void getAllBundleServerHostInfo(final Promise promise) {
        try {
            WritableMap serverHostResults = Arguments.createMap();
            // A null map from the config resolves as an empty map. Otherwise each result is keyed
            // by bundle name with the same two fields that getBundleServerHostInfo returns.
            Map<String, HostEntry> entries = DebugHostConfig.instance.getHostEntries();
            if (entries != null) {
                for (Map.Entry<String, HostEntry> item : entries.entrySet()) {
                    HostEntry entry = item.getValue();

                    WritableMap serverHostResult = Arguments.createMap();
                    serverHostResult.putBoolean("enabled", entry.enabled);
                    serverHostResult.putString("serverHost", entry.host);
                    serverHostResults.putMap(item.getKey(), serverHostResult);
                }
            }
            promise.resolve(serverHostResults);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
    /***
     * 安装Bundle
     * @param bundleInfo
     * @param promise
     */
    @ReactMethod
    public void installBundle(ReadableMap bundleInfo, final Promise promise) {
        // The ReadableMap goes through a plain Map and a JSON string so that MapUtils.fromJson can
        // fill a Bundle from its field names. This conversion sits outside the try block, so an
        // exception thrown here is not turned into a rejection.
        JSONObject jsonObject = new JSONObject(MapUtils.toMap(bundleInfo));
        final Bundle bundle = MapUtils.fromJson(jsonObject.toString(), Bundle.class);
        if (bundle == null) {
            promise.reject("FAIL", "Argument is illegal");
            return;
        }

        try {
            // Install runs with overwrite true. A successful check resolves with the bundle as the
            // manager now knows it, which is null if the lookup fails. A finished install
            // resolves, rather than rejects, with result.error, so JS has to inspect the value
            // itself.
            installBundleWithMetaBundles(bundle, true, new UpdateCallback() {
                @Override
                public void onBundleRequested(@NonNull BundleRequest request) {

                }

                @Override
                public void onCheckFinished(@NonNull InstallProgress progress) {
                    promise.resolve(convertBundleToWritableMap(MRNBundleManager.sharedInstance().getBundle(bundle.bundleName, bundle.bundleVersion)));
                }

                @Override
                public void onInstallFinished(@NonNull InstallResult result) {
                    promise.resolve(result.error);
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
    /**
     * A null bundle returns at once without calling the callback. Without meta bundles the main
     * bundle is installed directly. With meta bundles, the synergy controller decides when the
     * whole group has succeeded or failed and then reports to the callback.
     */
    public static void installBundleWithMetaBundles(final Bundle bundle, final boolean overwrite, final UpdateCallback callback) {
        if (bundle == null) {
            return;
        }

        /**
         * 处理Bundle本身
         */
        BundleInstaller installer = new BundleInstaller(AppContextHolder.getContext(), new BundleStorage() {
            @Override
            public int getVersion() {
                return 0;
            }

            @Override
            public File getDir() {
                return BundleRegistry.getInstance().getBundleDir();
            }

            @Override
            public boolean install(String bundleName, String bundleVersion, boolean overwrite) {
                return MRNBundleManager.sharedInstance().getBundle(bundleName, bundleVersion) == null;
            }

            @Override
            public boolean exists(String bundleName, String bundleVersion) {
                MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(bundleName, bundleVersion);
                return MRNBundleUtils.isBundleAvailable(bundle);
            }
        });

        // This listener sees every install run by this installer, main and meta alike. It reports
        // each finished check as installed and each finished install, with its error, to the
        // synergy controller, and that is how the group's outcome is built up.
        installer.addListener(new UpdateCallback() {
            @Override
            public void onBundleRequested(@NotNull BundleRequest request) {

            }

            @Override
            public void onCheckFinished(@NotNull InstallProgress progress) {
                BundleInstallSynergyController.SynergyTask.onBundleInstalled(progress.bundleName, progress.bundleVersion);
            }

            @Override
            public void onInstallFinished(@NotNull InstallResult result) {
                BundleInstallSynergyController.SynergyTask.onBundleInstallFailed(result.bundleName, result.bundleVersion, result.error);
            }
        });

        /**
         * 处理Meta中的Bundle
         */
        if (bundle.meta != null && bundle.meta.size() > 0) {
          // This holds the main bundle's progress, set in its onCheckFinished, so that the synergy
          // success callback can pass it on. If success arrives before that check finishes, the
          // caller receives null.
          final AtomicReference<UpdateCallback.InstallProgress> progressRef = new AtomicReference<>(null);
          // start returns a status. ILLEGAL fails at once, WAITING starts the installs, and any
          // other status starts no install in this method.
          BundleInstallSynergyController.SynergyTaskStatus synergyTaskStatus = BundleInstallSynergyController.SynergyTask.start(bundle, new BundleInstallSynergyController.SynergyCallback() {
              @Override
              public void onSuccess(Collection<BundleInstallSynergyController.SynergyTask> successGroup) {
                  if (callback != null) {
                      callback.onCheckFinished(progressRef.get());
                  }
              }

              @Override
              public void onFailure(Collection<BundleInstallSynergyController.SynergyTask> successGroup, BundleInstallSynergyController.FailureInfo failedInfo) {
                  if (callback != null) {
                      // The failure result always carries the main bundle's name and version, with
                      // the error taken from the failure info, whichever bundle in the group
                      // actually failed.
                      UpdateCallback.InstallResult result = new UpdateCallback.InstallResult(bundle.bundleName, bundle.bundleVersion, failedInfo.error, null, overwrite, false);
                      callback.onInstallFinished(result);
                  }
              }
            });

            if (synergyTaskStatus == BundleInstallSynergyController.SynergyTaskStatus.ILLEGAL) {
                if (callback != null) {
                    // An illegal group is reported with a BundleInstallFailError that has a null
                    // first argument and code -1, and no install is attempted.
                    UpdateCallback.InstallResult result = new UpdateCallback.InstallResult(bundle.bundleName, bundle.bundleVersion, new BundleInstallFailError(null, -1), null, overwrite, false);
                    callback.onInstallFinished(result);
                }
            } else if (synergyTaskStatus == BundleInstallSynergyController.SynergyTaskStatus.WAITING) {
                //主bundle先install
                installer.installBundle(bundle, true, new UpdateCallback() {
                    @Override
                    public void onBundleRequested(@NonNull BundleRequest request) {
                        if (callback != null) {
                            callback.onBundleRequested(request);
                        }
                    }

                    @Override
                    public void onCheckFinished(@NonNull InstallProgress progress) {
                        progressRef.set(progress);
                    }

                    @Override
                    public void onInstallFinished(@NonNull InstallResult result) {
                    }
                });

                //Meta Bundle触发install
                for (Bundle metaBundle : bundle.meta) {
                    // Each meta bundle is flagged before it is installed and gets no callback of
                    // its own. Its outcome reaches the synergy controller only through the
                    // installer-wide listener.
                    metaBundle.isMetaType = true;
                    installer.installBundle(metaBundle, true, null);
                }
            }
        } else {
            // With no meta bundles, the caller's overwrite flag and callback go straight to the
            // installer.
            installer.installBundle(bundle, overwrite, callback);
        }
    }

    /**
     * 1 maps to "entry" and 0 to "lib"; any other value, for example 2, gives an empty string.
     */
    private static String getBundleTypeString(int bundleType) {
        if (bundleType == 1) {
            return "entry";
        } else if (bundleType == 0) {
            return "lib";
        }
        return "";
    }
}
