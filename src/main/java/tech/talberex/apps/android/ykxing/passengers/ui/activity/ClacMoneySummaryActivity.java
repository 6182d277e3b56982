/*
 * Shows a web page in its own screen. onCreate sets up the toolbar, whose back arrow closes the
 * activity, and then loads the URL from the "flag_url" intent extra into a WebView.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * The fare breakdown of a quote: the page at the "flag_url" extra that SubmitCarActivity passes.
 */
public class ClacMoneySummaryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clac_money_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("计费详情");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // finishAfterTransition plays the exit transition where the platform supports it, and
        // otherwise just finishes.
        toolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));

        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps links that are tapped inside this WebView instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("flag_url"));
    }
}
