// Stand-in for ShareSDK's ShareSDK entry point, which no registry here serves: written from this
// app's calls. Sharing goes through Android's own share sheet.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
        sContext = null;
    }

    /** The platform of that name (QQ.NAME, Wechat.NAME, ...); initSDK must have run. */
    public static Platform getPlatform(String name) {
        return new Platform(sContext, name);
    }
}
