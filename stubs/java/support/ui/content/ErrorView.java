// Stand-in for the support-ui library's ErrorView, which no registry here serves: written from
// this app's calls. What ContentPresenter shows when loading failed; a tap reaches the
// OnErrorViewClickListener.
package support.ui.content;

import android.content.Context;
import android.view.View;

public class ErrorView extends StateView {

    public interface OnErrorViewClickListener {
        void onErrorViewClick(View view);
    }

    ErrorView(Context context) {
        super(context);
    }
}
