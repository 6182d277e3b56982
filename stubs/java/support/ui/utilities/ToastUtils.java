// Stand-in for the support-ui library's ToastUtils, which no registry here serves: written from
// this app's calls.
package support.ui.utilities;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
