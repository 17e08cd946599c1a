/*
 * Stand-in for XXPermissions 6.x (com.hjq.permissions), class XXPermissions: runtime permission
 * requests from an Activity. request(callback) checks each permission with
 * ContextCompat.checkSelfPermission; when all are granted, hasPermission(all, true) is called at
 * once. Otherwise the missing ones are asked for through a headless fragment (the Activity's
 * permission request), and the answer is reported: all granted -> hasPermission(all, true); else
 * noPermission(refused, quick) and, when some were granted, hasPermission(granted, false).
 * With constantRequest(), refused permissions that may still be asked for are asked again until
 * granted or refused for good. gotoPermissionSettings opens the app's system settings page.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {

    private static final String FRAGMENT_TAG = "com.hjq.permissions.request";

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Keeps asking for refused permissions while the system still lets the app ask. */
    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (permission != null && !this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermission callback) {
        if (activity == null || callback == null || permissions.isEmpty()) {
            return;
        }
        final Request request = new Request(activity, new ArrayList<>(permissions), constant, callback);
        if (request.missing().isEmpty()) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // every screen that asks is a FragmentActivity
        SupportRequestFragment fragment = new SupportRequestFragment();
        fragment.request = request;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Opens the system settings page of this app. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ one request

    /** The requested permissions, the callback, and the evaluation of an answer. */
    static final class Request {
        final Activity activity;
        final List<String> permissions;
        final boolean constant;
        final OnPermission callback;

        Request(Activity activity, List<String> permissions, boolean constant, OnPermission callback) {
            this.activity = activity;
            this.permissions = permissions;
            this.constant = constant;
            this.callback = callback;
        }

        boolean granted(String permission) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }

        List<String> missing() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!granted(permission)) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        /**
         * Evaluates the answer (permission -> granted, from the system; permissions not in it are
         * checked again). Returns the permissions to ask again, or null when the callback was told.
         */
        String[] onAnswer(Map<String, Boolean> answer) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                Boolean result = answer.get(permission);
                boolean ok = result != null ? result : granted(permission);
                if (ok) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
                return null;
            }
            if (constant) {
                List<String> again = new ArrayList<>();
                for (String permission : denied) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        again.add(permission);
                    }
                }
                if (!again.isEmpty()) {
                    return again.toArray(new String[0]);
                }
            }
            boolean quick = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    quick = true;
                    break;
                }
            }
            callback.noPermission(denied, quick);
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, false);
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ headless fragments

    /** Asks through the AndroidX activity-result API of the host. */
    public static final class SupportRequestFragment extends Fragment {
        Request request;
        private boolean asked;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        onAnswer(result);
                    }
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // recreated without its request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (!asked) {
                asked = true;
                launcher.launch(request.missing().toArray(new String[0]));
            }
        }

        private void onAnswer(Map<String, Boolean> result) {
            if (request == null) {
                return;
            }
            String[] again = request.onAnswer(result);
            if (again != null) {
                launcher.launch(again);
                return;
            }
            request = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
