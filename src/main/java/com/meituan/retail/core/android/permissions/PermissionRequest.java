package com.meituan.retail.core.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions from an activity and reports the answer as {@link Permission}s:
 * permissions already held are answered at once; the others through the system dialog (a
 * headless fragment receives the result).
 */
public class PermissionRequest {

    private static final String TAG = "retail_permission_request";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequest addPermissions(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * One result per permission.
     */
    public Observable<Permission> request(String... names) {
        List<String> all = new ArrayList<>(permissions);
        all.addAll(Arrays.asList(names));
        return ask(all);
    }

    public Observable<Permission> permission(String name) {
        return request(name);
    }

    /**
     * Whether every permission added was granted.
     */
    public Subscription subscribe(Action1<Boolean> onResult, Action1<Throwable> onError) {
        return ask(new ArrayList<>(permissions)).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        }).subscribe(onResult, onError);
    }

    public Subscription subscribeEach(Action1<Permission> onEach) {
        return ask(new ArrayList<>(permissions)).subscribe(onEach, error -> { });
    }

    private Observable<Permission> ask(final List<String> names) {
        List<Permission> granted = new ArrayList<>();
        final List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(name, true, false));
            } else {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return Observable.from(granted);
        }
        if (!(activity instanceof FragmentActivity)) {
            List<Permission> denied = new ArrayList<>(granted);
            for (String name : missing) {
                denied.add(new Permission(name, false,
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
            }
            return Observable.from(denied);
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return Observable.from(granted).concatWith(fragment.request(missing.toArray(new String[0])));
    }

    /**
     * Receives the answer of the system permission dialog.
     */
    public static class RequestFragment extends Fragment {
        private static final int CODE = 42;
        private final List<PublishSubject<Permission>> pending = new ArrayList<>();
        private String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        Observable<Permission> request(String[] names) {
            PublishSubject<Permission> subject = PublishSubject.create();
            pending.add(subject);
            asked = names;
            requestPermissions(names, CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != CODE) {
                return;
            }
            List<PublishSubject<Permission>> subjects = new ArrayList<>(pending);
            pending.clear();
            String[] keys = names.length == 0 && asked != null ? asked : names;
            for (PublishSubject<Permission> subject : subjects) {
                for (int i = 0; i < keys.length; i++) {
                    boolean ok = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(keys[i], ok, !ok && shouldShowRequestPermissionRationale(keys[i])));
                }
                subject.onCompleted();
            }
        }
    }
}
