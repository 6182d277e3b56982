/*
 * Shows a wallet menu and routes taps on its entries: balance, invoice and coupon open their
 * screens at once, while recharge first fetches recharge rules from the server and opens the
 * recharge screen only after they arrive. onCreate sets the layout, obtains the recharge API and
 * then builds the toolbar and list, so mApi is ready before any tap can reach onItemClick. Each
 * menu cell carries an int tag, the only link between the list contents and the click switch.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.cells.CellModel;
import support.ui.cells.CellsViewHolderFactory;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.ReChargeApi;

import work.wanghao.simplehud.SimpleHUD;

public class WalletActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {

    @Bind(R.id.toolbar)    Toolbar        mToolbar;
    @Bind(R.id.wallet_rv)  RecyclerView   mWalletRv;

    private EasyRecyclerAdapter mAdapter;
    /**
     * Cell tags; buildSettingItems sets them and onItemClick switches on them, so each value must
     * stay distinct.
     */
    private static final int TYPE_RECHANGE = 10001;
    private static final int TYPE_BALANCE = 10002;
    private static final int TYPE_INVOICE = 10003;
    private static final int TYPE_COUPON = 10004;
    private ReChargeApi mApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mApi = RxApiService.getReChargeApi();
        initView();
    }

    @Override
    public void onItemClick(int position, View view) {
        // The item type is checked before casting; a tag outside the four constants falls through
        // the switch and the tap does nothing.
        if (mAdapter.get(position) instanceof CellModel) {
            CellModel cellModel = (CellModel) mAdapter.get(position);
            switch (cellModel.tag) {
                case TYPE_BALANCE:
                    //余额
                    BalanceActivity.startBalance(WalletActivity.this);
                    break;
                case TYPE_COUPON:
                    //优惠券
                    CouponActivity.startCoupon(WalletActivity.this);
                    break;
                case TYPE_INVOICE:
                    //发票
                    InVoiceActivity.startInVoice(WalletActivity.this);
                    break;
                case TYPE_RECHANGE:
                    //充值
                    fetchRechargeRule();
                    break;
            }
        }
    }

    /**
     * Loads recharge rules and hands them to ReChargeActivity, showing a loading HUD while waiting
     * and an error HUD with the server message on failure.
     */
    private void fetchRechargeRule() {
        // In RxJava the subscribeOn nearest the source picks the thread for the request, so the
        // call runs on io, while the later subscribeOn(mainThread) makes the doOnSubscribe HUD
        // appear on the main thread; results and errors are observed on the main thread.
        Subscription subscription = mApi.getRechargeRules()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    SimpleHUD.showLoadingMessage(this,null,true);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reChargeRules -> {
                    SimpleHUD.dismiss();
                    ReChargeActivity.startReCharge(WalletActivity.this,reChargeRules);
                },new ErrorAction(){
                        @Override
                        public void call(ResponseError responseError){
                            SimpleHUD.showErrorMessage(WalletActivity.this,"请求失败因为:"+responseError.message);
                        }
                });
        // The subscription is kept in the base activity's list rather than discarded.
        addSubscriptionToList(subscription);
    }

    private void initToolbar() {
        mToolbar.setTitle("我的钱包");
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);
        // The back arrow finishes this activity; the listener is attached after
        // setSupportActionBar.
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    private void initView() {
        initToolbar();
        initRecycleView();
    }

    private void initRecycleView() {
        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        mAdapter.setOnClickListener(this);
        // Six cells: shadow decorations at positions 0 and 5, with recharge, balance, invoice and
        // coupon at positions 1 to 4.
        mAdapter.appendAll(buildSettingItems());
        mWalletRv.setHasFixedSize(true);
        mWalletRv.setAdapter(mAdapter);
    }

    private ArrayList<CellModel> buildSettingItems() {
        ArrayList<CellModel> items = new ArrayList<>();
        items.add(CellModel.shadowCell().build());
        items.add(CellModel.settingCell("充值").tag(TYPE_RECHANGE).needDivider(true).showArrowRight(true).build());
        items.add(CellModel.settingCell("余额").tag(TYPE_BALANCE).needDivider(true).showArrowRight(true).build());
        items.add(CellModel.settingCell("发票").tag(TYPE_INVOICE).needDivider(true).showArrowRight(true).build());
        // The last entry uses bottom(true) in place of a divider, just before the bottom shadow
        // cell.
        items.add(CellModel.settingCell("优惠券").tag(TYPE_COUPON).bottom(true).showArrowRight(true).build());
        items.add(CellModel.shadowBottomCell().build());
        return items;
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP keeps a second wallet screen from being stacked when one is already
     * at the top of the task.
     */
    public static void startWallet(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

}
