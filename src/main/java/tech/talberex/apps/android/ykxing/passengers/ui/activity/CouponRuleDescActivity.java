/*
 * Shows the coupon rule text, fetched from the server once when the page opens. onCreate sets the
 * layout, binds the toolbar and text view, then sets up the toolbar and starts the request. A
 * placeholder string fills the text view while the request runs, and the server's text replaces it
 * on success.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.CouponRuleDescApi;
import tech.talberex.apps.android.ykxing.passengers.model.Message;

/**
 * 描述：优惠券规则说明页
 */

public class CouponRuleDescActivity extends BaseActivity {

    /**
     * Assigned in getRuleFromServer just before its only use.
     */
    private CouponRuleDescApi mApi;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_rule)
    TextView mTvRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rule_desc);
        // Must follow setContentView and precede initView: the binder looks up views in the
        // inflated layout, and initToolbar and getRuleFromServer read the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar();
        getRuleFromServer();
    }

    private void initToolbar() {
        mToolbar.setTitle("规则说明");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getRuleFromServer() {
        mApi = RxApiService.getCouponRuleDescApi();
        // The request runs on an io thread because the first subscribeOn is nearest the source;
        // the second subscribeOn puts doOnSubscribe on the main thread, the map runs on a
        // computation thread, and the text is set back on the main thread.
        Subscription subscription = mApi.getRuleFromServer()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Placeholder text shown while the request is in flight.
                        mTvRule.setText(R.string.activity_coupon_rule_desc_prev);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(new Func1<Message, String>() {
                    @Override
                    public String call(Message message) {
                        // Only the message field of the response reaches the text view.
                        return message.message;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mTvRule.setText(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 加载失败时保留默认提示文本
                    }
                });
        addSubscriptionToList(subscription);
    }

    /**
     * Opened from the coupon list's coupon_summary menu item; SINGLE_TOP keeps a repeated open
     * from stacking another copy when this page is already on top.
     */
    public static void startCouponRule(Activity activity) {
        Intent intent = new Intent(activity, CouponRuleDescActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
