/*
 * Gates AccountDetailActivity.selectMedia behind the storage-write and camera permissions.
 * selectMediaWithCheck calls it at once when both are held and otherwise requests them under code
 * 0. onRequestPermissionsResult, which the activity must forward its results to, calls it only
 * when every result is granted.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class  AccountDetailActivityPermissionsDispatcher {
    private static final int REQUEST_SELECTMEDIA = 0;
    private static final String[] PERMISSION_SELECTMEDIA = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA" };
	
    private AccountDetailActivityPermissionsDispatcher() {
	}
    	
	static void selectMediaWithCheck(AccountDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTMEDIA)) {
			target.selectMedia();
		} else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTMEDIA, REQUEST_SELECTMEDIA);
        }
	}

    static void onRequestPermissionsResult(AccountDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {	
			case REQUEST_SELECTMEDIA:
				// Apps targeting below M can get granted results without holding the permissions,
				// so the real state is rechecked and a denial ends silently.
				if (PermissionUtils.getTargetSdkVersion(target) < android.os.Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTMEDIA)) {
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.selectMedia();
				} 
				break;
            default:
			break;
        }
	}
	
}
