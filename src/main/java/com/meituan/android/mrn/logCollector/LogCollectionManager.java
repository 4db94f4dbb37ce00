/*
 * Runs one log-collection session. init records the activity, the Application and per-type
 * settings; onStart makes a timestamped folder, creates collectors for it through
 * LogCollectorFactory, requests the permissions they list, starts them and shows a floating
 * button. Pause and resume are passed to every collector. onStop stops each collector, unpacks
 * zipped results into the folder, zips the folder into one archive named after the device and
 * start and end times, deletes the folder when the archive exists and removes the button. onPause,
 * onResume and onStop use the collectors list that onStart fills, so onStart must run first.
 */
package com.meituan.android.mrn.logCollector;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.debug.DebugLauncher;
import com.meituan.android.mrn.utils.AssetReader;
import com.meituan.android.mrn.utils.FloatViewManager;
import com.meituan.android.mrn.utils.ZipUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LogCollectionManager extends AbstractCollector {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Shared instance holding all session state in its fields; init refuses a second session while
     * one is active.
     */
    public static final LogCollectionManager instance = new LogCollectionManager();
    /**
     * Held weakly so the manager does not keep the Application alive; getApplication() returns
     * null once it is gone.
     */
    private WeakReference<Application> appRef;
    /**
     * Kept so hideFloatingButton removes the same item that showFloatingButton added.
     */
    private FloatViewManager.FloatItem floatItem;
    /**
     * -1 until onStart stamps the session; both the folder path and the archive name use it.
     */
    private long startTime;
    private String logPathPrefix;
    private Map<String, Map<String, Object>> configs;
    private File logFolder;
    /**
     * Result of the last stop; null before any stop or when zipping failed.
     */
    private File zipFile;
    private List<Collectable<File>> collectors;

    @Override
    public boolean isRoot() {
        return true;
    }

    public LogCollectionManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5838aebaf281beec98f0f46124b0d1d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5838aebaf281beec98f0f46124b0d1d9");
            return;
        }
        this.logPathPrefix = "logs/";
        this.startTime = -1;
        this.logFolder = null;
        this.zipFile = null;
        this.collectors = null;
    }

    /**
     * Does nothing while a session is active or when activity is null, so a second call cannot
     * start a session over the first; synchronized keeps two concurrent calls from both passing
     * the isActive check.
     */
    public synchronized void init(Activity activity, Map<String, Map<String, Object>> config) {
        Object[] objArr = {activity, config};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d1440bfad8169b0ac800cc9b91e4941", 4611686018427387904L)) {
            if (!isActive()) {
                if (activity != null) {
                    setActivity(activity);
                    this.appRef = new WeakReference<>(activity.getApplication());
                    this.configs = config;
                    // appRef and configs are assigned before this call; onStart reads both of
                    // them.
                    super.start();
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d1440bfad8169b0ac800cc9b91e4941");
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e927bf43ac6c05a31797b7ad9b874ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e927bf43ac6c05a31797b7ad9b874ad");
            return;
        }
        super.onStart();
        // Must be set before the folder path is built: a startTime of 5000 gives the path
        // "logs/5000", and the same value later appears in the archive name.
        this.startTime = System.currentTimeMillis();
        showFloatingButton();
        this.logFolder = com.meituan.android.cipstorage.c.b(this.appRef.get(), "mrn_default", "logs/" + this.startTime, com.meituan.android.cipstorage.e.b);
        // The folder is created before the factory runs because every collector's file is placed
        // directly inside it.
        this.logFolder.mkdirs();
        this.collectors = LogCollectorFactory.createCollectors(this.appRef.get(), this.logFolder, this.configs);
        // Permissions are requested before the collectors start, but requestPermissions does not
        // wait for the user's answer, so the collectors begin at once either way.
        requestStoragePermissions();
        for (Collectable<File> collector : this.collectors) {
            collector.start();
        }
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "370bb86ec4de62d6f61ebdb04c94267c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "370bb86ec4de62d6f61ebdb04c94267c");
            return;
        }
        super.onStop();
        // Each collector is stopped before its result is read, and zipped results are unpacked
        // into logFolder before the folder is archived, so the archive holds their contents rather
        // than a nested zip.
        for (Collectable<File> collector : this.collectors) {
            collector.stop();
            archiveZip(collector.getResult());
        }
        // When zipping fails zipFile becomes null and the raw folder stays on disk, while
        // logFolder is cleared below either way.
        this.zipFile = buildZipFile();
        File file = this.zipFile;
        // Once the archive exists the raw log folder is no longer needed
        if (file != null && file.exists()) {
            AssetReader.deleteFile(this.logFolder);
        }
        hideFloatingButton();
        this.logFolder = null;
    }

    /**
     * Handles only an existing regular file whose name ends in ".zip"; other results, such as the
     * .log files the factory already placed in logFolder, are left where they are.
     */
    private void archiveZip(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "af04a807947fa0a6e3f81dcb40adf529", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af04a807947fa0a6e3f81dcb40adf529");
        } else if (file != null && file.exists()) {
            // Zipped collector output is unpacked into the log folder
            if (file.isFile() && file.getName().endsWith(".zip")) {
                // An IOException is printed and not rethrown; the zip is deleted on the next line
                // either way.
                try { ZipUtils.unzip(file, this.logFolder); } catch (java.io.IOException e) { e.printStackTrace(); }
                file.delete();
            }
        }
    }

    /**
     * Null until a session has stopped, and null after a stop whose zipping failed.
     */
    public File getZipFile() {
        return this.zipFile;
    }

    private File buildZipFile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b997ff1ec61b661d84e611867ecc035f", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b997ff1ec61b661d84e611867ecc035f");
        }
        String deviceName = ConfigFactory.getConfig().getDeviceId();
        // Uses the configured device id, or PRODUCT_MODEL when it is empty. With an empty id,
        // PRODUCT "p", MODEL "m", startTime 5000 and a current time of 9000 the name is
        // "p_m-5000-9000.zip".
        String zipName = String.format("%s-%s-%s.zip", new Object[]{TextUtils.isEmpty(deviceName) ? "" + Build.PRODUCT + "_" + Build.MODEL : deviceName, Long.valueOf(this.startTime), Long.valueOf(System.currentTimeMillis())});
        // Built the same way as logFolder's path but directly under "logs/", not inside the
        // "logs/<startTime>" path being zipped.
        File file = com.meituan.android.cipstorage.c.b(this.appRef.get(), "mrn_default", "logs/" + zipName, com.meituan.android.cipstorage.e.b);
        // The parent directory may not exist yet, so it is created before zipping.
        file.getParentFile().mkdirs();
        // A failed zip returns null, which makes onStop keep the raw folder.
        if (ZipUtils.zip(this.logFolder, file)) {
            return file;
        }
        return null;
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fb8127175f8b2490fcd2aa53d39a01d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fb8127175f8b2490fcd2aa53d39a01d4");
            return;
        }
        super.onPause();
        // Requires onStart to have run, since collectors is null before then; onResume below has
        // the same requirement.
        for (Collectable<File> collector : this.collectors) {
            collector.pause();
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d90a7140ea81c8bacca3762cc8e51c55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d90a7140ea81c8bacca3762cc8e51c55");
            return;
        }
        super.onResume();
        for (Collectable<File> collector : this.collectors) {
            collector.resume();
        }
    }

    @Override
    public Application getApplication() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "609a09ae6d6595fe539caefc440b9553", 4611686018427387904L)) {
            return (Application) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "609a09ae6d6595fe539caefc440b9553");
        }
        // Null once the Application has been collected; appRef itself is null before init, so this
        // is only usable after init.
        return this.appRef.get();
    }

    private void showFloatingButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d85ed55a21f5b36972849d8d49a1ac90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d85ed55a21f5b36972849d8d49a1ac90");
            return;
        }
        // FloatViewManager is given the Application before the float is added for the activity.
        FloatViewManager.getInstance().register(getApplication());
        FloatViewManager.FloatPosition position = new FloatViewManager.FloatPosition();
        position.draggable = true;
        // Starts at 100 on both axes and can be dragged.
        position.x = 100.0f;
        position.y = 100.0f;
        this.floatItem = new FloatViewManager.FloatItem(position, new FloatViewManager.ViewFactory() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public View create(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c012688b751ac37af389f8ba705b8fe", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c012688b751ac37af389f8ba705b8fe");
                }
                // The factory is handed an activity and builds the button for it, and the click
                // handler opens the debug page from that same activity.
                Button button = new Button(activity);
                button.setText("上传日志");
                // Green text on a gray background; setAlpha(100) out of 255 leaves the background
                // about 39% opaque.
                button.setTextColor(-16711936);
                button.setBackgroundColor(-7829368);
                button.getBackground().setAlpha(100);
                button.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onClick(View v) {
                        Object[] objArr = {v};
                        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "795dd8eba4557f7adc1bb6881c5fffe2", 4611686018427387906L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "795dd8eba4557f7adc1bb6881c5fffe2");
                            return;
                        }
                        DebugLauncher.openDebugPage(activity, "LogCollectionPage", null);
                    }
                });
                return button;
            }
        });
        // Added for the activity recorded by init; hideFloatingButton removes this same item from
        // getActivity().
        FloatViewManager.getInstance().addFloat(this.floatItem, getActivity());
    }

    private void hideFloatingButton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "32e629788eeb55ccb141a41c47c876e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "32e629788eeb55ccb141a41c47c876e7");
            return;
        }
        FloatViewManager.getInstance().removeFloat(this.floatItem, getActivity());
    }

    private void requestStoragePermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "292867d3d41c431c302b5c3b564d9059", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "292867d3d41c431c302b5c3b564d9059");
            return;
        }
        // Without a current activity no permission request is made.
        Activity activity = getActivity();
        if (activity != null) {
            // A set merges duplicates, so two collectors needing the same permission produce one
            // entry; a collector returning a null array adds nothing.
            Set<String> permissions = new HashSet<>();
            for (Collectable<File> collector : this.collectors) {
                if (collector instanceof PermissionAware) {
                    String[] requiredPermissions = ((PermissionAware) collector).getRequiredPermissions();
                    if (requiredPermissions != null) {
                        permissions.addAll(Arrays.asList(requiredPermissions));
                    }
                }
            }
            if (permissions.size() > 0) {
                List<String> permissionList = new ArrayList<>();
                for (String permission : permissions) {
                    // Only permissions not yet granted are asked for, and nothing is requested
                    // when all are granted.
                    if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permission);
                    }
                }
                if (permissionList.size() > 0) {
                    // Request code 1 is what a permission-result handler receives for this
                    // request.
                    ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), 1);
                }
            }
        }
    }
}
