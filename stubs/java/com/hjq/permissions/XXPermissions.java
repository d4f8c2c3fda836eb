/*
 * Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which is not served here.
 * with(ctx).permission(...).request(cb) checks each permission with ContextCompat; those not yet
 * granted are requested from Android through a headless fragment added to the activity, and the
 * answer is reported: onGranted with the granted ones (all = every one granted), onDenied with
 * the denied ones (never = Android will not show the request again for one of them).
 * startPermissionActivity opens the app's page in the system settings.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.asked = permissions.toArray(new String[0]);
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Opens the system settings page of this app, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Asks Android for the missing permissions and reports the answer, then removes itself. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1025;
        String[] asked;
        String[] missing;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without a request: nothing to do.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> answered = Arrays.asList(names);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : asked) {
                int i = answered.indexOf(permission);
                // One not asked for was granted before; one asked for but not answered is denied.
                if (i >= 0 ? results[i] == PackageManager.PERMISSION_GRANTED
                        : !Arrays.asList(missing).contains(permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            OnPermissionCallback cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                cb.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                cb.onDenied(denied, never);
            }
        }
    }
}
