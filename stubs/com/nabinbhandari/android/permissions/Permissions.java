// Replacement for com.nabinbhandari.android:permissions (no registry serves it): checks the
// permissions and, for those not yet granted, hands on to the platform's permission request
// through the activity's result registry, then tells the handler the outcome.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

public class Permissions {
    private static int requestCount = 0;

    public static class Options {
    }

    /** A context that is no androidx activity cannot ask the user, so missing permissions count as denied. */
    @SuppressWarnings("unchecked")
    public static void check(final Context context, String[] permissions, String rationale, Options options, final PermissionHandler handler) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            handler.onDenied(context, missing);
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("permissions#" + (++requestCount),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) denied.add(permission);
                    }
                    if (denied.isEmpty()) handler.onGranted();
                    else handler.onDenied(context, denied);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
