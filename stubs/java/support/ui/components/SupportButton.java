// Stand-in for the support-ui library's SupportButton, which no registry here serves: written from
// this app's calls. A plain (AppCompat-tinted) button.
package support.ui.components;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SupportButton extends AppCompatButton {

    public SupportButton(Context context) {
        super(context);
    }

    public SupportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
