/*
 * Logs a user in with a phone number and an SMS verification code. onCreate sets the layout and
 * then wires the toolbar, license link, login button and code button, creates a 60-second
 * countdown, and takes the login service. A successful code request starts the countdown, which
 * keeps the code button disabled until it ends. A successful login saves the account, starts Baidu
 * push and closes the screen, while a failure shows an error message.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.jakewharton.rxbinding.view.RxView;
import com.smartydroid.android.starter.kit.account.AccountManager;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.LoginApi;

import work.wanghao.simplehud.SimpleHUD;

/**
 * <b>登录界面</b>组<br>
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.login_user_license)
    TextView mUserLicense;
    @Bind(R.id.login_btn_login)
    SupportButton mButtonLogin;
    @Bind(R.id.login_get_code)
    TextView mGetCode;
    @Bind(R.id.login_phone)
    TextInputEditText mInputEditTextPhone;
    @Bind(R.id.login_verify_code)
    TextInputEditText mInputEditTextCode;

    /**
     * Set at the end of initView, after the click handlers are subscribed; those handlers read it
     * only when clicked.
     */
    private LoginApi loginService;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
    }

    private void initToolbar() {
        mToolbar.setTitle("登录");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    private void initView() {

        initToolbar();
        initUserLicense();
        initLoginButton();
        initGetVerifyCode();

        // Must run before any code request finishes, because the completion handler starts this
        // timer.
        initTimer();

        loginService = RxApiService.getLoginService();
    }

    private void initBaiDuPush() {
        PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY,
                "YOUR_BAIDU_PUSH_API_KEY");

    }

    private void initUserLicense() {
        mUserLicense.setText(Html.fromHtml("点击登录表明你同意<font color='#F06E4C'>《用户协议》"));
        // throttleFirst keeps only the first tap in each two-second window, so repeated taps open
        // the license page once.
        RxView.clicks(mUserLicense)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> toUserLicense());
    }

    private void toUserLicense() {
        LicenseActivity.startLicense(this);
    }

    private void initLoginButton() {
        RxView.clicks(mButtonLogin)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Sends the request only if the code is non-empty and the phone field holds
                    // exactly 11 characters.
                    if (mInputEditTextCode.getText().length() > 0 && mInputEditTextPhone.getText().length()==11) {
                        // The first subscribeOn puts the network call on the IO scheduler, while
                        // the later subscribeOn(mainThread) makes the loading message in
                        // doOnSubscribe appear on the main thread.
                        Subscription subscription = loginService.login(mInputEditTextPhone.getText().toString(), mInputEditTextCode.getText().toString(), "", 0).subscribeOn(Schedulers.io())
                                .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(LoginActivity.this, "登录中...", false))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(Schedulers.io())
                                .map(user -> {
                                    // Runs on the IO scheduler, so the account is set and stored
                                    // before the main-thread subscriber closes the screen.
                                    AccountManager.setCurrentAccount(user);
                                    AccountManager.store();
                                    initBaiDuPush();

                                    return user;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(user -> {
                                            SimpleHUD.dismiss();
                                            ActivityCompat.finishAfterTransition(LoginActivity.this);
                                        },
                                        new ErrorAction() {
                                            @Override
                                            public void call(ResponseError error) {
                                                SimpleHUD.showErrorMessage(LoginActivity.this, "登录失败,因为:" + error.message);
                                            }
                                        });
                        // Passed to BaseActivity's addSubscriptionToList rather than kept in a
                        // field here.
                        addSubscriptionToList(subscription);
                    }else{
                        // A valid phone is checked first. For example, a 10-digit phone with an
                        // empty code shows only the phone error, and the code error appears only
                        // once the phone has 11 characters.
                        if(mInputEditTextPhone.length()!=11){
                            mInputEditTextPhone.setError(getString(R.string.login_phone_number_format_error));
                        }else{
                            mInputEditTextCode.setError(getString(R.string.login_code_format_error));
                        }

                    }
                });
    }

    private void initGetVerifyCode() {
        RxView.clicks(mGetCode)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (mInputEditTextPhone.getText().toString().length() == 11) {
                        Subscription subscription = loginService.getVerifyCode(mInputEditTextPhone.getText().toString())
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(LoginActivity.this, getString(R.string.login_fetch_verify_code), false))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(message -> message.message)
                                .subscribe(s -> {
                                }, throwable -> {
                                    // On error the countdown never starts, so the button stays
                                    // enabled for another try.
                                    SimpleHUD.showErrorMessage(LoginActivity.this, "获取验证码错误");
                                }, () -> {
                                    SimpleHUD.dismiss();
                                    mInputEditTextCode.requestFocus();
                                    // Starting the countdown disables the button through onTick
                                    // until onFinish re-enables it.
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.start();
                                    }
                                });
                        addSubscriptionToList(subscription);
                    }else{
                        mInputEditTextPhone.setError(getString(R.string.login_phone_number_format_error));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelled so no tick touches mGetCode after the activity is destroyed.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
    }

    private void initTimer() {
        // Counts down 60000 ms with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, so 59400 ms left reads as 59.
                mGetCode.setText(millisUntilFinished / 1000 + "秒");
                mGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mGetCode.setText(R.string.login_fetch_code);
                mGetCode.setEnabled(true);
            }
        };
    }

    public static void startLogin(Activity activity) {
        Intent i = new Intent(activity, LoginActivity.class);
        // With SINGLE_TOP, no second instance is created if a login screen is already at the top
        // of the task.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(i);
    }
}
