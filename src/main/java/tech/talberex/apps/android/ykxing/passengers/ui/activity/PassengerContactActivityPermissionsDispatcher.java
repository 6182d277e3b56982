/*
 * Gates requestSystemContact behind READ_CONTACTS. The check-and-call method runs it at once when
 * the permission is held. Otherwise it asks the system using this class's request code. The
 * activity forwards the user's answer to onRequestPermissionsResult, which opens the picker only
 * when every requested permission was granted. A denial does nothing.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PassengerContactActivityPermissionsDispatcher {
    /**
     * onRequestPermissionsResult matches only this code and ignores any other.
     */
    private static final int REQUEST_REQUESTSYSTEMCONTACT = 2;

    private static final String[] PERMISSION_REQUESTSYSTEMCONTACT = new String[]{"android.permission.READ_CONTACTS"};

    private PassengerContactActivityPermissionsDispatcher() {
    }

    static void requestSystemContactWithCheck(PassengerContactActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSYSTEMCONTACT)) {
            target.requestSystemContact();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSYSTEMCONTACT, REQUEST_REQUESTSYSTEMCONTACT);
        }
    }

    static void onRequestPermissionsResult(PassengerContactActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTSYSTEMCONTACT:
                // Below target SDK 23, the actual permission state is rechecked. If the permission
                // is not held, this returns without opening the picker.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSYSTEMCONTACT)) {
                    return;
                }

                // The picker opens only if every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestSystemContact();
                }
                break;
            default:
                break;
        }
    }
}
