/*
 * Collects a phone number, an SMS verification code and a password, asks the auth service to send
 * a code, then checks the entered code before opening the become-driver screen. The "where" extra
 * set by startDriverPhoneActivity decides the phone field: the value "driver" leaves it editable,
 * and any other value is shown as a fixed, disabled number. onClick sends the get-code label to
 * doPostCode and the register button to verifyCode. Each of these builds a new callback, stores it
 * in mNetworkUtils and enqueues its call while a progress HUD is shown.
 */
package tech.talberex.apps.android.ykxing.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.smartydroid.android.starter.kit.model.ErrorModel;
import com.smartydroid.android.starter.kit.network.callback.MessageCallback;
import com.smartydroid.android.starter.kit.utilities.NetworkUtils;

import retrofit2.Call;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.api.ApiService;
import tech.talberex.apps.android.ykxing.common.ui.api.service.AuthService;
import tech.talberex.apps.android.ykxing.common.ui.utils.PreferenceUtil;
import tech.talberex.apps.android.ykxing.common.ui.utils.TimerCount;

public class DriverPhoneActivity extends BaseCommonActivity implements View.OnClickListener {
    private AuthService mAuthService;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mRegisterGetCode;
    private EditText userName;
    private EditText mCode;
    private EditText passWord;
    private EditText confirmPassword;
    private Button registerBut;
    /**
     * Replaced on every request, so it only refers to the most recently started call.
     */
    private NetworkUtils<ErrorModel> mNetworkUtils;
    /**
     * Either the literal "driver" or a phone number passed by the caller; init reads it to decide
     * whether the phone field can be edited.
     */
    public String where;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_phone);
        mAuthService = ApiService.createAuthService();
        // init must run before setUpToolbar, because setUpToolbar uses mToolbar and mToolbarTitle,
        // which init looks up.
        init();
        setUpToolbar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_btn) {
            verifyCode();
        } else if (id == R.id.register_get_code) {
            doPostCode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; the event is still passed on to super
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolbar(){
        // The built-in title is blanked so only the centred toolbar_phone_tv text shows.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.login_be_driver);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_get_back);
    }

    private void init(){
        mToolbarTitle = ButterKnife.findById(this,R.id.toolbar_phone_tv);
        mToolbar = ButterKnife.findById(this,R.id.driver_phone_toolbar);
        userName = (EditText) findViewById(R.id.register_phone);
        mCode = (EditText)findViewById(R.id.register_verify_code);
        passWord = (EditText) findViewById(R.id.register_password);
        confirmPassword = (EditText) findViewById(R.id.register_password_confirm);
        mRegisterGetCode = (TextView) findViewById(R.id.register_get_code);
        registerBut = (Button) findViewById(R.id.register_btn);
        mRegisterGetCode.setOnClickListener(this);
        registerBut.setOnClickListener(this);
        where = getIntent().getStringExtra("where");
        // Any value other than "driver" is treated as the phone number: it is written into the
        // field, and the field is made non-focusable and disabled so it can't be changed.
        if (!(where.equals("driver"))){
            userName.setText(where);

            userName.setCursorVisible(false);
            userName.setFocusable(false);
            userName.setFocusableInTouchMode(false);
            userName.setEnabled(false);
        }
    }
    private void doPostCode(){//获取验证码
        String username = userName.getText().toString();
        // Only the length is checked. A 10-character entry shows the toast and sends nothing,
        // while any 11 characters are sent as they are.
        if (username.length() != 11){
            Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
        }else {
            Call<ErrorModel> codeCall = mAuthService.postCode(username);
            // The HUD is shown before the call is enqueued. Both respondSuccess and endRequest
            // dismiss it.
            showHud("获取验证码");
            mNetworkUtils = NetworkUtils.create(new MessageCallback<ErrorModel>(this) {
                @Override
                public void respondSuccess(ErrorModel data) {
                    super.respondSuccess(data);
                    dismissHud();
                    // A TimerCount is started on the get-code label with 1000*60 = 60000 ms in
                    // total and a 1000 ms step. It starts only after a successful response.
                    TimerCount timer = new TimerCount(1000*60,1000,mRegisterGetCode);
                    timer.start();
                }

                @Override
                public void endRequest() {
                    dismissHud();
                }
            });
            mNetworkUtils.enqueue(codeCall);
        }

    }

    private void verifyCode(){
        String phone = userName.getText().toString();
        String code = mCode.getText().toString();
        String password = passWord.getText().toString();
        String confirm = confirmPassword.getText().toString();
        // Each of the three strings is tested. If any one is empty, the toast is shown and no
        // request is made.
        if (phone.isEmpty() | password.isEmpty() | confirm.isEmpty()){
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_LONG).show();
        }else if(!password.equals(confirm)){
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
        }else {
            // Phone and password are stored in preferences before the request is enqueued,
            // whatever the response turns out to be.
            PreferenceUtil.cachePhone(this,phone);
            PreferenceUtil.cachePasswordCommon(this,password);
            // Only the entered code goes into this call; phone and password are not sent with it.
            Call<ErrorModel> codeCall = mAuthService.verifyCode(code);
            mNetworkUtils = NetworkUtils.create(new MessageCallback<ErrorModel>(this) {
                @Override
                public void startRequest() {
                    super.startRequest();
                    // Unlike doPostCode, this request shows its HUD from the callback's
                    // startRequest instead of before enqueue.
                    showHud();
                }

                @Override
                public void respondSuccess(ErrorModel data) {
                    super.respondSuccess(data);
                    dismissHud();
                    // On success this opens the become-driver screen and finishes this one, so
                    // Back doesn't return here.
                    BecomeDriverActivity.startBecomeDriver(DriverPhoneActivity.this);
                    finish();
                }
                @Override
                public void endRequest() {
                    dismissHud();
                }
            });
            mNetworkUtils.enqueue(codeCall);
        }
    }

    /**
     * mobile becomes the "where" extra. Passing "driver" gives an editable phone field, and
     * anything else is shown as a fixed number.
     */
    public static void startDriverPhoneActivity(Activity activity,String mobile){
        Intent intent = new Intent(activity,DriverPhoneActivity.class);
        intent.putExtra("where", mobile);
        activity.startActivity(intent);
    }
}
