/*
 * Displays the carpool agreement web page in a WebView, at the api_base_url string resource plus
 * "contract/carpool". A WebViewClient keeps link navigation inside the WebView and shows the
 * progress bar while a page loads. On a load error it swaps the WebView for the failure text. A
 * WebChromeClient feeds load progress to the same bar. The toolbar's home button walks back
 * through WebView history before closing, and the WebView is torn down when the activity closes.
 */
package tech.talberex.apps.android.ykxing.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import tech.talberex.apps.android.ykxing.common.R;

public class CarpoolAgreementActivity extends BaseCommonActivity {
    private WebView web;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    //加载失败
    private TextView load;
    private ProgressBar prgBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_agreement);
        // initView must run first, because setUpToolbar and initWebView use the views it looks up.
        initView();
        setUpToolbar();
        initWebView();
    }

    private void setUpToolbar() {
        mToolbar.setTitle("");
        mToolbarTitle.setText("合乘协议");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_get_back);
    }

    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.carpool_toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_carpool_center_tv);
        load = (TextView) findViewById(R.id.load);
        prgBar = (ProgressBar) findViewById(R.id.prgBar);
        web = (WebView) findViewById(R.id.web);
    }

    private void initWebView() {
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
        web.setBackgroundColor(Color.TRANSPARENT);
        web.setWebViewClient(new WebViewClient() {

            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prgBar.setVisibility(View.VISIBLE);// 在开始加载网页时显示进度条


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prgBar.setVisibility(View.GONE);// 在结束加载网页时隐藏进度条
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,

                                        String failingUrl) {
                // Nothing here makes the WebView visible again, so after one error the failure
                // text stays for the rest of this screen's life, even if a later load succeeds.
                web.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
            }
        });
        web.setWebChromeClient(new WebChromeClient() { // 覆盖WebChromeClient的onProgressChanged方法
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 5 leaves the bar unchanged: a value of 3 is ignored, while 5 and
                // above are copied straight to the bar.
                if (newProgress >= 5) {
                    // 设置当前进度
                    prgBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The base URL resource must end with "/", otherwise the path is joined onto its last
        // segment.
        String url = getString(R.string.api_base_url) + "contract/carpool";
        web.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With history the WebView goes back and the activity stays open; otherwise the
            // WebView is destroyed and the activity finishes.
            if (web.canGoBack()) {
                web.goBack();
                return true;
            } else {
                if (web != null) {
                    web.removeAllViews();
                    web.stopLoading();
                    web.destroy();
                }
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static launcher that starts this activity from the given one with no extras.
     */
    public static void startCarpoolAgreementActivity(Activity activity) {
        Intent intent = new Intent(activity, CarpoolAgreementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and destroying the WebView here halts any load still running and frees its
        // resources once the activity is gone.
        if (web != null) {
            web.removeAllViews();
            web.stopLoading();
            web.destroy();
        }
    }
}
