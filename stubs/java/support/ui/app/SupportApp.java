// Stand-in for the support-ui library's SupportApp, which no registry here serves: written from
// this app's calls. Gives static access to the application's context and resources.
package support.ui.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class SupportApp extends Application {

    private static SupportApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context appContext() {
        return sInstance;
    }

    public static Resources appResources() {
        return sInstance.getResources();
    }

    public static Drawable drawable(int drawableResId) {
        return ContextCompat.getDrawable(sInstance, drawableResId);
    }

    public static int color(int colorResId) {
        return ContextCompat.getColor(sInstance, colorResId);
    }
}
