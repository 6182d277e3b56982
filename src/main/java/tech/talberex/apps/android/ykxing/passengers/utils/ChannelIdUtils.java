/*
 * Offers one static method, getChannelId, which takes a BaseActivity and returns no value.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

import tech.talberex.apps.android.ykxing.passengers.ui.activity.BaseActivity;

public class ChannelIdUtils {

    public static void getChannelId(BaseActivity activity) {

          }
}
