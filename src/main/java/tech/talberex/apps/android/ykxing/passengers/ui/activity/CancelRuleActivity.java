/*
 * Shows the cancellation rules under a toolbar whose back arrow closes the screen; other screens
 * open it through startCancelRule.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import tech.talberex.apps.android.ykxing.passengers.R;

public class CancelRuleActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_rule)
    TextView mTvRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initToolbar, because mToolbar refers to a view in this
        // layout.
        setContentView(R.layout.activity_cancel_rule);
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setTitle("取消规则");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // finishAfterTransition plays any exit transition before the activity finishes.
        mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(CancelRuleActivity.this));
    }

    public static void startCancelRule(Activity activity) {
        Intent intent = new Intent(activity, CancelRuleActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
