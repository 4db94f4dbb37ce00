// Stands in for the retail permission library's request (package not in the tree); the app's own
// com.meituan.retail.core.android.permissions.PermissionRequest asks the system.
package com.meituan.retail.c.android.permissions;

import android.app.Activity;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions from an activity; the callback hears once whether all were granted
 * (held ones are answered at once, the others through the system dialog).
 */
public class PermissionRequest {

    public interface Callback {
        void onResult(PermissionResult result);
    }

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private int requestCode;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest setPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    /** The permissions asked together. */
    public PermissionRequest addPermissions(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /** Asks for the permissions added; the callback hears once whether all were granted. */
    public PermissionRequest request(Callback callback) {
        return setCallback(callback);
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest setCallback(final Callback callback) {
        new com.meituan.retail.core.android.permissions.PermissionRequest(activity)
                .addPermissions(permissions.toArray(new String[0]))
                .subscribe(granted -> callback.onResult(new PermissionResult(granted)),
                        error -> callback.onResult(new PermissionResult(false)));
        return this;
    }

    /** Asks for the permissions (names separated by ","); the answer goes to the handlers set on the result. */
    public Pending request(String permissions) {
        return new Pending(permissions.split(","));
    }

    /** A request waiting for its handlers: it asks once onSuccess is set. */
    public class Pending {
        private final String[] names;
        private Action1<Throwable> onError;

        Pending(String[] names) {
            this.names = names;
        }

        public Pending onError(Action1<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Pending onSuccess(final Action1<PermissionResult> onSuccess) {
            permissions.addAll(Arrays.asList(names));
            new com.meituan.retail.core.android.permissions.PermissionRequest(activity)
                    .addPermissions(permissions.toArray(new String[0]))
                    .subscribe(granted -> onSuccess.call(new PermissionResult(granted)), error -> {
                        if (onError != null) {
                            onError.call(error);
                        }
                    });
            return this;
        }
    }

    // The order map's location request
    public Asking setPermissions(String... names) {
        permissions.addAll(Arrays.asList(names));
        return new Asking();
    }

    /** The permissions set, asked for together. */
    public class Asking {
        /** Asks for the permissions set; the callback hears whether all were granted. */
        public void request(final Action1<Boolean> onResult) {
            new com.meituan.retail.core.android.permissions.PermissionRequest(activity)
                    .addPermissions(permissions.toArray(new String[0]))
                    .subscribe(granted -> onResult.call(granted), error -> onResult.call(false));
        }
    }
}
