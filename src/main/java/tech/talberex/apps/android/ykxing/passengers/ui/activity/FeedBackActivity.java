/*
 * Feedback screen where the user types text and submits it through the feedback API, and the
 * server's message or error is shown as a toast. onCreate binds the views, then sets up the
 * toolbar and the click handling, and only then fetches the API client. This order works because
 * the click handler reads mFeedBackApi only when a click arrives, after onCreate has finished.
 * Each request's subscription is handed to the base activity's list.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.FeedBackApi;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.input_feedback)
    TextInputEditText mInputFeedback;
    @Bind(R.id.btn_submit)
    SupportButton mBtnSubmit;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private FeedBackApi mFeedBackApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come before initView, which dereferences mToolbar, mBtnSubmit and
        // mInputFeedback.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        mFeedBackApi = RxApiService.getFeedBackApi();
    }

    private void initView() {
        initToolBar();

        RxView.clicks(mBtnSubmit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Empty input sends nothing and shows no message. Whitespace-only text has a
                    // length above zero and is still sent.
                    if (mInputFeedback.getText().length() > 0) {
                        Subscription subscription = mFeedBackApi.feedBack(mInputFeedback.getText().toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .map(message -> message.message)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(content -> {
                                    Toast.makeText(FeedBackActivity.this, content, Toast.LENGTH_SHORT).show();
                                    // The input is cleared only on success, so a failed submission
                                    // keeps the typed text.
                                    mInputFeedback.setText("");
                                }, new ErrorAction() {
                                    @Override
                                    public void call(ResponseError error) {
                                        Toast.makeText(FeedBackActivity.this, error.message, Toast.LENGTH_SHORT).show();
                                    }
                                });

                        addSubscriptionToList(subscription);
                    }
                });
    }

    private void initToolBar() {
        mToolbar.setTitle("意见反馈");
        mToolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        setSupportActionBar(mToolbar);

        // The close icon finishes this screen instead of navigating up.
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    public static void startFeedBack(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        // If a FeedBackActivity is already on top of the task, no second copy is stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
