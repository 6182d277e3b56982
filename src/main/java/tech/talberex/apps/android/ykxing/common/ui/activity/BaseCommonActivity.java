/*
 * Shared base class for the screens here; it extends StarterActivity without adding any behaviour.
 */
package tech.talberex.apps.android.ykxing.common.ui.activity;

import com.smartydroid.android.starter.kit.app.StarterActivity;

public class BaseCommonActivity extends StarterActivity {
    public BaseCommonActivity() {
    }
}
