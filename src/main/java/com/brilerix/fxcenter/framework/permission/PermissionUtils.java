/*
 * A request is built with permission(...), optionally given a rationale listener and a callback,
 * then run with request(). request() drops the permissions already granted. If none remain, the
 * callback hears all of them as granted at once. Otherwise the instance is parked in the static
 * pending slot and PermissionActivity is started. The activity takes it, asks the rationale
 * listener or the system, and hands the results to report(), which sorts them into granted, denied
 * and denied-forever lists.
 */
package com.brilerix.fxcenter.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.brilerix.fxcenter.framework.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: the permissions not yet granted are asked for from a see-through
 * {@link PermissionActivity}; a rationale listener is asked once first when the system says a
 * rationale should be shown, and the callback hears the outcome.
 */
public final class PermissionUtils {
    /**
     * onRequestPermissionsResult does not check this code, since this activity issues no other
     * permission request.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Hand-off between startPermissionActivity and PermissionActivity.onCreate, which clears it.
     * The slot holds one request, so a request started before the activity has taken the earlier
     * one replaces it.
     */
    private static PermissionUtils pending;

    private final List<String> permissions;
    private OnRationaleListener rationaleListener;
    private FullCallback callback;
    /**
     * The order here is the order of the array sent to the system, which report() relies on when
     * it matches results by index.
     */
    private final List<String> toRequest = new ArrayList<>();

    private PermissionUtils(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Clearing first lets a reused builder start fresh. Below API 23 nothing is added, so every
     * permission is reported granted without asking.
     */
    public void request() {
        toRequest.clear();
        Context context = Utils.getContext();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 23
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            if (callback != null) {
                // A copy, so the callback gets a list it can change without touching the
                // fixed-size permissions list.
                callback.onGranted(new ArrayList<>(permissions));
            }
            return;
        }
        startPermissionActivity();
    }

    /** Opens the app's page in the system settings, for a result under the request code. */
    public static void launchAppDetailsSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    private void startPermissionActivity() {
        pending = this;
        Context context = Utils.getContext();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity.
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // true when the rationale listener took over (it is asked once per request)
    private boolean showRationale(final Activity activity) {
        // Taking and clearing the listener makes it fire once per request. When again(true)
        // restarts the activity, this returns false and the system dialog is shown directly.
        final OnRationaleListener listener = rationaleListener;
        rationaleListener = null;
        if (listener == null) {
            return false;
        }
        for (String permission : toRequest) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                // The see-through activity is finished before the listener runs, so the rationale
                // is shown over the caller's screen. The activity is kept only to pass to report
                // if the user refuses.
                activity.finish();
                listener.rationale(new OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        if (again) {
                            startPermissionActivity();
                        } else {
                            // Null results make report mark every permission in toRequest as
                            // denied, and none as denied forever.
                            report(activity, null);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    // results null: the rationale was refused, so nothing was asked
    private void report(Activity activity, int[] results) {
        boolean refused = results == null;
        List<String> granted = new ArrayList<>(permissions);
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < toRequest.size(); i++) {
            String permission = toRequest.get(i);
            // A missing result also counts as denied, such as an empty array when the system
            // request is interrupted. Example: with CAMERA already granted, toRequest [STORAGE,
            // LOCATION] and results [GRANTED, DENIED], only LOCATION is removed from granted and
            // added to denied.
            if (refused || i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                granted.remove(permission);
                denied.add(permission);
                if (!refused && !activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission); // denied with "don't ask again"
                }
            }
        }
        if (callback == null) {
            return;
        }
        // The granted list reaches the caller only when nothing was denied. Any denial sends just
        // the two denied lists.
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    /** The see-through activity that asks the system for the permissions and hands on the result. */
    public static class PermissionActivity extends Activity {
        private PermissionUtils request;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Taking the request and clearing the slot in one step means a recreated activity
            // finds nothing pending and simply finishes.
            request = pending;
            pending = null;
            // With nothing pending, or below API 23, the activity closes without calling back.
            if (request == null || Build.VERSION.SDK_INT < 23) {
                finish();
            } else if (!request.showRationale(this)) {
                // The array keeps toRequest's order, so the result array lines up with it index by
                // index.
                requestPermissions(request.toRequest.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (request != null) {
                request.report(this, grantResults);
            }
            // Finishing after report keeps the see-through activity from staying on top once the
            // result is handed on.
            finish();
        }
    }

    /**
     * again(true) asks once more through a new PermissionActivity. again(false) reports every
     * asked permission as denied.
     */
    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        /**
         * Every entry of the first list is also in the second.
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
