/*
 * Shows a server-hosted share page in a WebView and lets that page start social sharing through a
 * JavaScript bridge. onCreate binds the toolbar and points the WebView at a share URL built from
 * the API base and the current account token. It then starts ShareSDK and fetches the share
 * details. Those details fill the title, text, url and imageUrl fields, which each platform method
 * reads when the page calls a bridge method. ShareSDK is started in init and stopped in onDestroy.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.smartydroid.android.starter.kit.account.AccountManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.ShareApi;
import tech.talberex.apps.android.ykxing.passengers.model.Share;

import work.wanghao.simplehud.SimpleHUD;

public class ShareActivity extends BaseActivity {

   @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.prgBar)
    ProgressBar prgBar;
    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.load)
    TextView load;

    /**
     * Written only by getShareInfo's onNext. The share methods read these as they are at call
     * time, so all four are null until that response arrives.
     */
    private String text;
    private String title;
    private String url;
    private String imageUrl;

    /**
     * Obtained from RxApiService on the first getShareInfo call and reused after that.
     */
    private ShareApi mShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setUpToolbar();
        initWebView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the initSDK call in init.
        ShareSDK.stopSDK(this);
    }

    private void init() {
        ShareSDK.initSDK(this);
        getShareInfo();

        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setJavaScriptEnabled(true);
        web.setBackgroundColor(Color.TRANSPARENT);
        // Exposes JsToJava to page scripts under the name stub, so the page reaches the share
        // methods through that object.
        web.addJavascriptInterface(new JsToJava(), "stub");
    }

    private void setUpToolbar(){
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        toolbar.setTitle("\u5206\u4eab");
        setSupportActionBar(toolbar);
        // The back arrow first steps back through the WebView's history. Only when there is no
        // earlier page does it close the activity and tear the WebView down.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (web != null){
                    if(web.canGoBack()){
                        web.goBack();
                    }else {
                        finish();
                        web.removeAllViews();
                        web.destroy();
                    }
                }
            }
        });
    }

    private class JsToJava{
        @JavascriptInterface
        public void shareToQQ(){
            QQShare();
        }

        @JavascriptInterface
        public void shareToQzone(){
            QzoneShare();
        }

        @JavascriptInterface
        public void shareToWeChat(){
            WeChat();
        }

        @JavascriptInterface
        public void shareToWechatMoments(){
            WeChatMoments();
        }

        @JavascriptInterface
        public void shareToSinaWeibo(){
            SinaWeiboShare();
        }
    }

    private void initWebView(){
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this same WebView and returns true, so no external
                // browser is opened.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                prgBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                prgBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page area is hidden and the load TextView is shown in its
                // place; nothing here switches them back.
                web.setVisibility(View.GONE);
                load.setVisibility(View.VISIBLE);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Updates below 5 are ignored: a value of 3 leaves the bar where it was, while 40
                // sets it to 40.
                if (newProgress >= 5){
                    prgBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // The address is the api_base_url string followed by passenger/share, with the current
        // account's token as a query parameter, so a current account must exist here.
        web.loadUrl(getString(R.string.api_base_url) + "passenger/share?token=" + AccountManager.getCurrentAccount().token());
    }

    /**
     * QQ and Qzone receive the title, title link, text and image. The platform is looked up by
     * name from ShareSDK and shares with those params.
     */
    private void QQShare(){
        QQ.ShareParams qs = new QQ.ShareParams();
        qs.setTitle(title);
        qs.setTitleUrl(url);
        qs.setText(text);
        qs.setImageUrl(imageUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.share(qs);
    }

    private void SinaWeiboShare(){
        // Weibo receives only the title, used as its text, plus the image; no link is set.
        SinaWeibo.ShareParams sp =new SinaWeibo.ShareParams();
        sp.setText(title);
        sp.setImageUrl(imageUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.share(sp);
    }

    private void QzoneShare(){
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.share(sp);
    }

    /**
     * The WeChat friends and Moments methods set the same four values. They differ only in the
     * ShareSDK platform and the share type code they pass.
     */
    private void WeChat(){
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        sp.setShareType(4);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);

    }
    private void WeChatMoments(){
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        sp.setShareType(5);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.share(sp);

    }

    public static void startShare(Activity activity) {
        Intent intent = new Intent(activity, ShareActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second share screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Requests the share details on an IO thread and handles the result on the main thread, so the
     * fields and the error HUD are only touched there.
     */
    public void getShareInfo(){
        if (mShareApi == null) {
            mShareApi = RxApiService.getShareApi();
        }
        Subscription subscription = mShareApi.shareInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Share>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is passed to an ErrorAction whose ResponseError override
                        // shows the error message in a HUD over this activity.
                        new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(ShareActivity.this, error.message);
                            }
                        }.call(e);
                    }

                    @Override
                    public void onNext(Share share) {
                        title = share.title;
                        text = share.text;
                        url = share.url;
                        imageUrl = share.imageUrl;
                    }
                });
        addSubscriptionToList(subscription);
    }
}
