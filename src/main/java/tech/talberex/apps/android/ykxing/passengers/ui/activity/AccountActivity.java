/*
 * Shows the passenger's account screen as one recycler list: a user header and tagged text cells
 * separated by shadow cells. Taps are routed by tag to the wallet, trips, sharing, settings or a
 * driver check. onCreate runs initView, which sets up the toolbar, creates the adapter and loads
 * the current account before filling the list, so later steps rely on mAdapter and mUser being
 * set. onResume reloads the account into the header slot. The driver check combines an event-bus
 * listener with a status request whose callbacks clear the mCanCheckDriver guard.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.smartydroid.android.starter.kit.account.AccountManager;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.app.SupportApp;
import support.ui.cells.CellModel;
import support.ui.cells.CellsViewHolderFactory;

import tech.talberex.apps.android.ykxing.common.ui.activity.DriverPhoneActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.DriverStatusActivity;
import tech.talberex.apps.android.ykxing.common.ui.model.DriverStatus;
import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.DriverStatusApi;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.AccountHeadViewHolder;

import work.wanghao.library.RxBus;
import work.wanghao.simplehud.SimpleHUD;

public class AccountActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {

    //  ================  SettingItems Tag ======================
    public static final int TAG_MY_MONEY = 200;
    public static final int TAG_MY_TRIP = 201;
    public static final int TAG_SHARE = 202;
    public static final int TAG_SETTINGS = 203;
    public static final int TAG_OLD_DRIVER = 204;



    @Bind(R.id.account_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in setupAdapter and set to null in onDestroy, so code that can run later must check
     * it for null, as onResume does.
     */
    private EasyRecyclerAdapter mAdapter;
    private User mUser;
    private DriverStatusApi mApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Slide());
            getWindow().setExitTransition(new Slide());
        }
        setContentView(R.layout.activity_account);

        initView();
    }

    private void initView() {
        initToolbar();

        // setupAdapter has to run before the next two lines, because it creates mAdapter and reads
        // mUser from the account manager.
        setupAdapter();
        mAdapter.appendAll(setUpSettingsItem());
        // setUpSettingsItem puts shadow cells at indexes 0 and 1, so inserting the user at 1 gives
        // shadow, user header, shadow, wallet and so on. onResume depends on the header staying at
        // index 1.
        mAdapter.add(mUser, 1);
        mAdapter.notifyItemChanged(1);

        mApi = RxApiService.getDriverStatusApi();
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.account_activity_title);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    public static void toAccountActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        // On API 21+ the scene transition bundle is what lets the Slide transitions set in
        // onCreate run; below that the activity starts with no options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    private void setupAdapter() {
        mUser = (User) AccountManager.getCurrentAccount();
        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        mAdapter.setOnClickListener(this);
        mAdapter.bind(User.class, AccountHeadViewHolder.class);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

    }
    /**
     * getCellByTag and onItemClick read mAdapter, so they must not run after these references are
     * cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        mRecyclerView = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the current account so changes made on other screens appear, and updates index
        // 1, where initView placed the header.
        if (mAdapter != null) {
            mUser = (User) AccountManager.getCurrentAccount();
            mAdapter.update(mUser, 1);
        }
    }

    //  根据CellItem的TAG值取得对应的Item
    private CellModel getCellByTag(int tag) {
        // Linear scan that skips the User header and returns the first CellModel with a matching
        // tag, or null if none matches; for example, passing TAG_SHARE (202) returns the share
        // cell.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.get(i) instanceof CellModel) {
                CellModel model = (CellModel) mAdapter.get(i);
                if (tag == model.tag) return model;
            }
        }
        return null;
    }

    /**
     * Builds the cells in display order: two shadow cells, wallet and trips, a shadow cell, then
     * share, settings and become-driver, closed by a bottom shadow cell. The cells right before a
     * shadow cell (trips, become-driver) leave needDivider unset, and each tappable cell gets a
     * distinct tag for onItemClick.
     */
    private ArrayList<CellModel> setUpSettingsItem() {
        ArrayList<CellModel> items = new ArrayList<>();

        items.add(CellModel.shadowCell().build());
        items.add(CellModel.shadowCell().build());
        items.add(CellModel.textCell("我的钱包")
                .drawable(SupportApp.drawable(R.drawable.ic_account_money))
                .needDivider(true)
                .showArrowRight(true)
                .tag(TAG_MY_MONEY).build());
        items.add(CellModel.textCell("我的行程")
                .drawable(SupportApp.drawable(R.drawable.ic_account_trip))
                .tag(TAG_MY_TRIP)
                .showArrowRight(true)
                .build());
        items.add(CellModel.shadowCell().build());
        items.add(CellModel.textCell("分享邀请")
                .drawable(SupportApp.drawable(R.drawable.ic_account_share))
                .needDivider(true)
                .showArrowRight(true)
                .tag(TAG_SHARE).build());
        items.add(CellModel.textCell("设置")
                .drawable(SupportApp.drawable(R.drawable.ic_account_setting))
                .needDivider(true)
                .showArrowRight(true)
                .tag(TAG_SETTINGS).build());
        items.add(CellModel.textCell("成为司机")
                .drawable(SupportApp.drawable(R.drawable.ic_account_driver))
                .tag(TAG_OLD_DRIVER).showArrowRight(true).build());
        items.add(CellModel.shadowBottomCell().build());
        return items;
    }


    @Override
    public void onItemClick(int position, View view) {

        // The position indexes mAdapter directly, so it counts shadow cells and the header. A
        // CellModel whose tag matches none of the cases falls through the switch without action.
        Object o = mAdapter.get(position);
        if (o instanceof CellModel) {
            CellModel cellModel = (CellModel) o;

            switch (cellModel.tag) {

                case TAG_MY_MONEY:
                    WalletActivity.startWallet(this);
                    break;
                case TAG_MY_TRIP:
                    TravelActivity.startTravel(this);
                    break;
                case TAG_SHARE:
                    ShareActivity.startShare(this);
                    break;
                case TAG_SETTINGS:
                    SettingsActivity.startSettings(this);
                    break;
                case TAG_OLD_DRIVER: {
                    // mCanCheckDriver stops repeated taps from starting several status requests.
                    // Every terminal callback of the request sets it back to true.
                    if (mCanCheckDriver) {
                        mCanCheckDriver = false;
                        judgeDriver();
                    }
                }
                break;
            }

        } else if (o instanceof User) {
            AccountDetailActivity.editUserHead(this, mRecyclerView.findViewById(R.id.item_user_avatar));
        }
    }

    boolean mCanCheckDriver = true;

    private void judgeDriver() {
        // Listens on the bus for String events. An event equal to the tips_approve_fail text opens
        // DriverPhoneActivity with the user's mobile number, and other strings are ignored.
        Subscription statusDriver = RxBus.getDefault().toObserverable(String.class)
                .subscribe(s -> {
                    if (s.equals(getResources().getString(R.string.tips_approve_fail))) {
                        DriverPhoneActivity.startDriverPhoneActivity(this, mUser.mobile);
                    }
                }, throwable -> {
                    SimpleHUD.showErrorMessage(this, throwable.getLocalizedMessage());
                });
        // statusDriver is registered after unSubscribe(), so whatever that call releases does not
        // include this new listener.
        unSubscribe();
        addSubscriptionToList(statusDriver);
        // The first subscribeOn runs the network call on the io scheduler. The later mainThread
        // subscribeOn decides where doOnSubscribe runs, so the loading HUD appears on the main
        // thread. observeOn delivers every callback on the main thread for UI work.
        Subscription subscription = mApi.getDriverStatus(mUser.mobile)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    SimpleHUD.showLoadingMessage(this, "请求数据中...", false);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(driverStatus -> {
                    mCanCheckDriver = true;
                    SimpleHUD.dismiss();
                    // Only status 1 with non-null data opens the status screen. Status 1 with null
                    // data, or any other status, sends the user to DriverPhoneActivity instead.
                    if (driverStatus.getStatus() == 1 && driverStatus.getData() != null) {
                        DriverStatusActivity.startDriverStatus(this, driverStatus.getData());
                    } else {
                        DriverPhoneActivity.startDriverPhoneActivity(this, mUser.mobile);
                    }
                }, throwable -> {
                    // Clearing the guard on error lets the user tap the cell again to retry.
                    mCanCheckDriver = true;
                    SimpleHUD.showErrorMessage(this, throwable.getLocalizedMessage());
                    Log.e("AccountActivity", "请求司机状态错误;" + throwable.getLocalizedMessage());

                }, () -> {
                    // Completion also resets the guard, covering a request that completes without
                    // emitting a status.
                    mCanCheckDriver = true;
                });
        addSubscriptionToList(subscription);
    }
}
