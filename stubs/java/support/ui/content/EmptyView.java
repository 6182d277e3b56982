// Stand-in for the support-ui library's EmptyView, which no registry here serves: written from
// this app's calls. What ContentPresenter shows when there is nothing to list; a tap reaches the
// OnEmptyViewClickListener.
package support.ui.content;

import android.content.Context;
import android.view.View;

public class EmptyView extends StateView {

    public interface OnEmptyViewClickListener {
        void onEmptyViewClick(View view);
    }

    EmptyView(Context context) {
        super(context);
    }
}
