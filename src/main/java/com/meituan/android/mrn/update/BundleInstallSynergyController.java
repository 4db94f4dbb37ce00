package com.meituan.android.mrn.update;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Installs a bundle together with its meta bundles: the group succeeds once every one of them is
 * installed, and fails with the first that fails.
 */
public final class BundleInstallSynergyController {

    private BundleInstallSynergyController() {
    }

    public enum SynergyTaskStatus {
        /** No group can be made of the bundle (none, or no meta bundles). */
        ILLEGAL,
        /** A new group is waiting for its installs. */
        WAITING,
        /** The bundle's group is already waiting; this call joins nothing new. */
        RUNNING
    }

    public interface SynergyCallback {
        void onSuccess(Collection<SynergyTask> successGroup);

        void onFailure(Collection<SynergyTask> successGroup, FailureInfo failedInfo);
    }

    public static class FailureInfo {
        public final String bundleName;
        public final String bundleVersion;
        public final BundleInstallFailError error;

        FailureInfo(String bundleName, String bundleVersion, BundleInstallFailError error) {
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
            this.error = error;
        }
    }

    /** One bundle of a group. */
    public static class SynergyTask {
        private static final List<Group> GROUPS = new ArrayList<>();

        public final String bundleName;
        public final String bundleVersion;
        boolean installed;

        SynergyTask(String bundleName, String bundleVersion) {
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
        }

        boolean is(String name, String version) {
            return bundleName != null && bundleName.equals(name) && bundleVersion != null && bundleVersion.equals(version);
        }

        public static SynergyTaskStatus start(Bundle bundle, SynergyCallback callback) {
            if (bundle == null || bundle.meta == null || bundle.meta.isEmpty()) {
                return SynergyTaskStatus.ILLEGAL;
            }
            synchronized (GROUPS) {
                for (Group group : GROUPS) {
                    if (group.tasks.get(0).is(bundle.bundleName, bundle.bundleVersion)) {
                        return SynergyTaskStatus.RUNNING;
                    }
                }
                Group group = new Group(callback);
                group.tasks.add(new SynergyTask(bundle.bundleName, bundle.bundleVersion));
                for (Bundle meta : bundle.meta) {
                    group.tasks.add(new SynergyTask(meta.bundleName, meta.bundleVersion));
                }
                GROUPS.add(group);
            }
            return SynergyTaskStatus.WAITING;
        }

        public static void onBundleInstalled(String name, String version) {
            List<Group> done = new ArrayList<>();
            synchronized (GROUPS) {
                for (Iterator<Group> it = GROUPS.iterator(); it.hasNext(); ) {
                    Group group = it.next();
                    boolean all = true;
                    for (SynergyTask task : group.tasks) {
                        if (task.is(name, version)) {
                            task.installed = true;
                        }
                        all &= task.installed;
                    }
                    if (all) {
                        it.remove();
                        done.add(group);
                    }
                }
            }
            for (Group group : done) {
                if (group.callback != null) {
                    group.callback.onSuccess(new ArrayList<>(group.tasks));
                }
            }
        }

        public static void onBundleInstallFailed(String name, String version, BundleInstallFailError error) {
            List<Group> failed = new ArrayList<>();
            synchronized (GROUPS) {
                for (Iterator<Group> it = GROUPS.iterator(); it.hasNext(); ) {
                    Group group = it.next();
                    for (SynergyTask task : group.tasks) {
                        if (task.is(name, version)) {
                            it.remove();
                            failed.add(group);
                            break;
                        }
                    }
                }
            }
            for (Group group : failed) {
                List<SynergyTask> installed = new ArrayList<>();
                for (SynergyTask task : group.tasks) {
                    if (task.installed) {
                        installed.add(task);
                    }
                }
                if (group.callback != null) {
                    group.callback.onFailure(installed, new FailureInfo(name, version, error));
                }
            }
        }
    }

    private static class Group {
        final List<SynergyTask> tasks = new ArrayList<>();
        final SynergyCallback callback;

        Group(SynergyCallback callback) {
            this.callback = callback;
        }
    }
}
