/*
 * Runs the runtime-permission flow that LocationActivity needs for two location permissions, phone
 * state and external storage. requestPermissionWithCheck either calls the activity's
 * requestPermission at once, passes showRequestDialog a PermissionRequest that can resume or
 * abandon the request, or asks the system directly. The activity must pass the system's answer on
 * to onRequestPermissionsResult, which matches it by request code and calls one of
 * requestPermission, deniedPermission or showNeverAskForPermission.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationActivityPermissionsDispatcher {
    /**
     * The whole set is checked together, so a single missing permission sends the flow down the
     * request path.
     */
    private static final String[] PERMISSION_REQUESTPERMISSION = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
            };

    /**
     * onRequestPermissionsResult ignores any other request code, so this value must match the one
     * passed to ActivityCompat.requestPermissions.
     */
    private static final int REQUEST_REQUESTPERMISSION = 1;

    private LocationActivityPermissionsDispatcher() {
    }

    static void requestPermissionWithCheck(LocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
            target.requestPermission();
        } else {
            // When a rationale is due, the activity's dialog decides whether the system request is
            // made, through the request object's proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                target.showRequestDialog(new RequestPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(LocationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTPERMISSION:
                // Below target SDK M, the activity's current permission state is checked rather
                // than trusting grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < android.os.Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
                    target.deniedPermission();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.requestPermission();
                    } else {
                        // If a denial comes back and no rationale is due any more, further
                        // requests will not be shown, so the activity is told to explain that
                        // instead of a plain denial.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPERMISSION)) {
                            target.showNeverAskForPermission();
                        } else {
                            target.deniedPermission();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class RequestPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending dialog does not keep a finished activity alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<LocationActivity> weakTarget;

        private RequestPermissionPermissionRequest(LocationActivity target) {
            this.weakTarget = new WeakReference<LocationActivity>(target);
        }

        @Override
        public void proceed() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
        }

        @Override
        public void cancel() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            target.deniedPermission();
        }
    }
}
