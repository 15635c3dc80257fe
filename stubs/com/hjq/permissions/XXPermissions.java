/*
 * Stand-in for XXPermissions: checks the asked permissions with the platform; when some are
 * missing, asks the platform through a headless fragment and reports its answer. Callbacks run on
 * the main thread.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private static final String TAG = "com.hjq.permissions.request";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            if (isGranted(name)) {
                granted.add(name);
            } else {
                denied.add(name);
            }
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report(callback, granted, denied);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = permissions.toArray(new String[0]);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private boolean isGranted(String name) {
        return activity.checkPermission(name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    static void report(OnPermission callback, List<String> granted, List<String> denied) {
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, false);
        }
        // quick is always false here, even when the platform will not ask again; XXPermissions
        // sets it when a permission has been denied for good.
        callback.noPermission(denied, false);
    }

    /** Asks the platform once it is attached and reports the answer, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] names;
        OnPermission callback;

        @Override
        public void onStart() {
            super.onStart();
            if (names != null && callback != null) {
                requestPermissions(names, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                }
            }
            if (asked.length == 0) {
                denied.addAll(Arrays.asList(names));
            }
            OnPermission cb = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb != null) {
                report(cb, Collections.unmodifiableList(granted), Collections.unmodifiableList(denied));
            }
        }
    }
}
