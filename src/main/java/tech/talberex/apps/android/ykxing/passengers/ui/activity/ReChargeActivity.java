/*
 * Lets the user pay a recharge. A three-column grid shows the rules passed in the launching
 * intent, an amount can be typed, and one of two radio buttons picks the payment channel. A
 * throttled button click builds a channel and an amount, asks the recharge API for a charge, and
 * hands the returned message to Pingpp, which opens the payment flow. The outcome comes back
 * through onActivityResult, where success closes the screen.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.ReChargeApi;
import tech.talberex.apps.android.ykxing.passengers.model.RechargeRule;
import tech.talberex.apps.android.ykxing.passengers.ui.decorations.ItemOffsetDecoration;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.ReChargeViewHolder;

import work.wanghao.simplehud.SimpleHUD;

public class ReChargeActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {

  @Bind(R.id.edit_recharge) AppCompatEditText mEditRecharge;

  @Bind(R.id.radio_recharge_alipay) AppCompatRadioButton mRadioRechargeAlipay;

  @Bind(R.id.radio_recharge_weixin) AppCompatRadioButton mRadioRechargeWeixin;

  @Bind(R.id.btn_recharge) SupportButton mBtnRecharge;

  @Bind(R.id.recyclerView) RecyclerView mRecyclerView;

  @Bind(R.id.toolbar) Toolbar mToolbar;

  private EasyRecyclerAdapter mAdapter;

  /**
   * The same list backs the adapter, so a clicked position indexes it directly.
   */
  private ArrayList<RechargeRule> rechargeRules;

  /**
   * Stays null until a grid cell is tapped, and is used only when no positive amount is typed.
   */
  private RechargeRule selectedRechargeRule;

  private ReChargeApi mApi;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before setupRecyclerView adds it to the adapter. The key must match the one
    // startReCharge writes.
    rechargeRules = getIntent().getParcelableArrayListExtra("rechargeRule");
    // The views used by every later step come from this layout, so it must be set before the
    // toolbar, grid and click setup.
    setContentView(R.layout.activity_recharge);
    initToolbar();
    mApi = RxApiService.getReChargeApi();
    setupRecyclerView();
    submitReCharge();
  }

  private void submitReCharge() {
    // Only the first click in any two-second window passes, so a double tap does not send two
    // charge requests.
    RxView.clicks(mBtnRecharge)
        .throttleFirst(2, TimeUnit.SECONDS)
        .subscribe(aVoid -> submitToServer());
  }

  private void submitToServer() {
    // Stays null when neither radio button is checked, which the empty check below turns into a
    // prompt and an early return.
    String channel = null;
    if (mRadioRechargeAlipay.isChecked()) {
      channel = "alipay";
    } else if (mRadioRechargeWeixin.isChecked()) {
      channel = "wx";
    }
    if (TextUtils.isEmpty(channel)) {
      SimpleHUD.showInfoMessage(this, "请选择支付方式");
      return;
    }
    // A positive typed amount wins over a selected rule and is multiplied by 100, so typing 12
    // sends 1200. A rule's amount is sent unscaled.
    long amount;
    if (!TextUtils.isEmpty(mEditRecharge.getText()
        .toString()) && Integer.parseInt(mEditRecharge.getText()
        .toString()) > 0) {
      amount = Integer.parseInt(mEditRecharge.getText()
          .toString()) * 100L;
    } else if (selectedRechargeRule != null) {
      amount = selectedRechargeRule.amount;
    } else {
      SimpleHUD.showInfoMessage(this, "请选择或者输入充值金额");
      return;
    }
    // The request runs on the io scheduler. The later subscribeOn puts the loading HUD in
    // doOnSubscribe on the main thread, and observeOn delivers the results there.
    Subscription subscription = mApi.getReCharge(channel, amount)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在请求数据...", false))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(message -> {
          SimpleHUD.dismiss();
          // The charge message starts the payment screen, whose result arrives in onActivityResult
          // under Pingpp.REQUEST_CODE_PAYMENT.
          Pingpp.createPayment(ReChargeActivity.this, message.message);
        }, new ErrorAction() {
          @Override public void call(ResponseError error) {
            SimpleHUD.showErrorMessage(ReChargeActivity.this, "充值失败:" + error.message);
          }
        });
    // Registers the request with the base class's subscription list.
    addSubscriptionToList(subscription);
  }

  private void initToolbar() {
    mToolbar.setTitle("充值");
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
    mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition((ReChargeActivity.this)));
  }

  private void setupRecyclerView() {
    mAdapter = new EasyRecyclerAdapter(this);
    mAdapter.bind(RechargeRule.class, ReChargeViewHolder.class);
    mAdapter.addAll(rechargeRules);
    mAdapter.setOnClickListener(this);
    mRecyclerView.setAdapter(mAdapter);
    // Three cells per row.
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    mRecyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.margin_10));
  }

  public RechargeRule getSelectedRechargeRule() {
    return selectedRechargeRule;
  }

  @Override public void onItemClick(int position, View view) {
    selectedRechargeRule = rechargeRules.get(position);
    // Redraws every cell so the grid can reflect the new selection.
    mAdapter.notifyDataSetChanged();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 支付页面返回处理
    if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
      // A result code other than RESULT_OK shows nothing. A pay_result string not among the four
      // below also shows nothing.
      if (resultCode == Activity.RESULT_OK) {
        String result = data.getExtras().getString("pay_result");
        /**
         * 处理返回值
         * "success" - 支付成功
         * "fail"    - 支付失败
         * "cancel"  - 取消支付
         * "invalid" - 支付插件未安装
         */
        String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
        String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
        if ("success".equals(result)) {
          // The screen closes only from the success message's callback, after the message is
          // shown.
          SimpleHUD.showSuccessMessage(this, "支付成功", ()-> {
            ActivityCompat.finishAfterTransition(ReChargeActivity.this);
          });
        } else if ("fail".equals(result)) {
          SimpleHUD.showErrorMessage(this, "支付失败:" + errorMsg);
          Log.e("三方支付失败", "ErrorMsg:" + errorMsg + "\n" + "ExtraMsg:" + extraMsg);
        } else if ("cancel".equals(result)) {
          SimpleHUD.showInfoMessage(this, "您取消了支付");
        } else if ("invalid".equals(result)) {
          SimpleHUD.showInfoMessage(this, "您还未安装该客户端");
        }
      }
    }
    // Runs for every request code, so results meant for other screens still reach the base class.
    super.onActivityResult(requestCode, resultCode, data);
  }

  public static void startReCharge(Activity activity, ArrayList<RechargeRule> rechargeRules) {
    Intent intent = new Intent(activity, ReChargeActivity.class);
    // Written under the same key that onCreate reads.
    intent.putExtra("rechargeRule", rechargeRules);
    activity.startActivity(intent);
  }
}
