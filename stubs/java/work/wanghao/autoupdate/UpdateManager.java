// Stand-in for the app's update service client, which is out of reach here: written from this
// app's calls. There is no update server, so a check always finds the installed version current.
package work.wanghao.autoupdate;

import android.app.Activity;
import android.util.Log;

public class UpdateManager {

    public static void checkUpdate(Activity activity) {
        Log.i("UpdateManager", "No update service configured: " + activity.getPackageName() + " is up to date");
    }
}
