/*
 * Runs a form that requests an invoice for a list of trips. The starting intent supplies the trips
 * and an amount, and the user fills in addressee, mobile, area, address and company heading
 * through tap-to-edit cells. One shared InvoiceData holds the form: the dialogs write it,
 * buildCell reads it to redraw the list, and the submit path reads it to build the request.
 * Amounts below 200 go through a Ping++ payment first, and a successful result in onActivityResult
 * calls the same submitInvoice that larger amounts reach directly. The payment channel follows the
 * last PayData event seen on the RxBus.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.pingplusplus.android.Pingpp;
import com.smartydroid.android.starter.kit.account.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.cells.CellModel;
import support.ui.cells.CellsViewHolderFactory;
import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.App;
import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.PayApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.TripApi;
import tech.talberex.apps.android.ykxing.passengers.model.InvoiceTrip;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.PayViewHolder;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.data.InvoiceData;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.data.PayData;

import work.wanghao.library.RxBus;
import work.wanghao.simplehud.SimpleHUD;

/**
 * Listens for clicks on every adapter row; onItemClick opens an edit dialog for the tagged cells.
 */
public class AirInvoiceDetailActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {

    @Bind(R.id.ui_invoice_detail_toolbar)
    Toolbar mUiInvoiceDetailToolbar;

    @Bind(R.id.ui_invoice_detail_recycler)
    RecyclerView mUiInvoiceDetailRecycler;

    @Bind(R.id.ui_invoice_detail_submit)
    SupportButton mUiInvoiceDetailSubmit;

    /**
     * Holds the shadow cell, the six setting cells from buildCell and one trailing plain Object
     * row; onResume and update rebuild it.
     */
    private EasyRecyclerAdapter mRecyclerAdapter;

    /**
     * Tags let onItemClick tell which cell was tapped, so the values only need to differ;
     * TAG_CELL_INVOICE_MONEY has no case there, so the amount cell opens nothing.
     */
    public static final int TAG_CELL_ADDRESSEE = 100;
    public static final int TAG_CELL_MOBILE = 200;
    public static final int TAG_CELL_AREA = 300;
    public static final int TAG_CELL_ADDRESS = 400;
    public static final int TAG_CELL_COMPANY = 500;
    public static final int TAG_CELL_INVOICE_MONEY = 600;

    /**
     * Holds all form state and is created in initInvoiceData before the list is built; text fields
     * stay null until filled, and the dialogs store only non-empty text.
     */
    private InvoiceData mInvoiceData;
    private TripApi mTripApi;

    /**
     * Trips from the starting intent; tripIdList holds their ids as strings, in the same order,
     * and is what submitInvoice sends.
     */
    public List<InvoiceTrip> mInvoiceTrips;
    public ArrayList<String> tripIdList;

    private PayApi mPayApi;
    /**
     * Holds the last choice received from the RxBus; it stays false until a PayData event arrives,
     * so the channel defaults to alipay.
     */
    private boolean mByWeChat = false;
    public List<String> idList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_invoice_detail);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because the toolbar, list and button fields are null until
        // then.
        init();
        idList.add("1");
        idList.add("2");
    }

    private void init() {
        initToolbar();
        // Has to run before setUpRecyclerView and onResume, since buildCell dereferences
        // mInvoiceData.
        initInvoiceData();
        setUpRecyclerView();
        receive();
        setSupportClick();
    }

    /**
     * 设置提交按钮监听
     */
    private void setSupportClick() {
        // throttleFirst passes the first tap and drops further taps for two seconds, so one burst
        // of clicks cannot start two uploads or payments.
        RxView.clicks(mUiInvoiceDetailSubmit).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(c -> {
                    // All five text fields must be non-empty; the amount is not checked here.
                    if (!TextUtils.isEmpty(mInvoiceData.addressee) &&
                            !TextUtils.isEmpty(mInvoiceData.mobile) &&
                            !TextUtils.isEmpty(mInvoiceData.area) &&
                            !TextUtils.isEmpty(mInvoiceData.areaDetail) &&
                            !TextUtils.isEmpty(mInvoiceData.header)) {

                        // Below 200 the user pays first: money 150 calls payForThird, and the
                        // invoice goes out only after a successful payment; 200 or more submits
                        // straight away.
                        if (mInvoiceData.money < 200) {
                            payForThird(mByWeChat);
                        } else {
                            submitInvoice();
                        }

                    } else {
                        // Only the first missing field is reported, in the order addressee,
                        // mobile, area, address, heading; with mobile and area both empty, only
                        // the mobile toast appears.
                        if (TextUtils.isEmpty(mInvoiceData.addressee)) {
                            Toast.makeText(this, "请输入收件人信息", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(mInvoiceData.mobile)) {
                            Toast.makeText(this, "请输入手机号信息", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(mInvoiceData.area)) {
                            Toast.makeText(this, "请输入所在区域", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(mInvoiceData.areaDetail)) {
                            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(mInvoiceData.header)) {
                            Toast.makeText(this, "请输入公司抬头", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                });
    }

    /**
     * 提交行程信息
     */
    public void submitInvoice() {

        // Fetches the trip service on each call and sends the five form fields together with the
        // trip id list.
        mTripApi = RxApiService.getTripApi();
        // The first subscribeOn runs the request on the io scheduler. The later
        // subscribeOn(mainThread) controls the doOnSubscribe above it, so the loading HUD is shown
        // on the main thread, and results are observed there too.
        Subscription subscription = mTripApi.submitTripInfo(
                mInvoiceData.header,
                mInvoiceData.addressee,
                mInvoiceData.mobile,
                mInvoiceData.area,
                mInvoiceData.areaDetail,
                tripIdList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "开票信息上传中", false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tripDetail -> {
                    // The activity closes only when the success HUD's callback runs.
                    SimpleHUD.showSuccessMessage(this, "开票成功...", () ->
                            ActivityCompat.finishAfterTransition(AirInvoiceDetailActivity.this));
                }, new ErrorAction() {
                    @Override
                    public void call(ResponseError error) {
                        // Appends the ResponseError message; the form stays open with its data, so
                        // the user can submit again.
                        SimpleHUD.showErrorMessage(AirInvoiceDetailActivity.this, "数据上传失败" + error.message);
                    }

                });
        // Registered through addSubscriptionToList, as are the payment and RxBus subscriptions;
        // onDestroy calls unSubscribe.
        addSubscriptionToList(subscription);
    }

    /**
     * 三方支付
     */
    private void payForThird(boolean isWeChat) {
        // Creates the pay service on first use and reuses it for later attempts.
        if (mPayApi == null) {
            mPayApi = RxApiService.getPayApi();
        }

        String payChannel;
        // mByWeChat chooses which of the two channel codes is sent to the server.
        if (isWeChat) {
            payChannel = "wx";
        } else {
            payChannel = "alipay";
        }
        Subscription subscription = mPayApi.payForInvoice(payChannel)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在获取订单详情...", false))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // A null response shows a retry hint and starts no payment.
                    if (message == null) {
                        SimpleHUD.showInfoMessage(this, "获取订单出现问题,请重试...");
                    } else {
                        // Hands the server's payload in message.message to Ping++, which opens the
                        // payment flow; its outcome comes back to onActivityResult under
                        // REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(AirInvoiceDetailActivity.this, message.message);
                    }
                }, new ErrorAction() {
                    @Override
                    public void call(ResponseError error) {
                        SimpleHUD.showErrorMessage(AirInvoiceDetailActivity.this, error.message);
                    }
                });
        addSubscriptionToList(subscription);
    }

    private void setUpRecyclerView() {
        mRecyclerAdapter = new EasyRecyclerAdapter(this);
        mRecyclerAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        // The Object.class binding makes the trailing new Object() row a PayViewHolder; the
        // CellModel rows are left to the cells factory set above.
        mRecyclerAdapter.bind(Object.class, PayViewHolder.class);
        mRecyclerAdapter.setOnClickListener(this);

        mUiInvoiceDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        mUiInvoiceDetailRecycler.setHasFixedSize(true);
        mUiInvoiceDetailRecycler.setAdapter(mRecyclerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the rows on every resume so the list matches mInvoiceData, for example after
        // the payment screen; clearing first keeps rows from being added twice.
        mRecyclerAdapter.clear();
        mRecyclerAdapter.appendAll(buildCell());
        // The plain Object row is always added last, after the cells.
        mRecyclerAdapter.add(new Object());
    }

    private void initToolbar() {
        mUiInvoiceDetailToolbar.setTitle(R.string.label_invoice_detail);
        setSupportActionBar(mUiInvoiceDetailToolbar);
        mUiInvoiceDetailToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // The back arrow closes the form without submitting anything.
        mUiInvoiceDetailToolbar.setNavigationOnClickListener((View view) ->
                ActivityCompat.finishAfterTransition(this));

    }

    /**
     * 填充数据
     *
     * @return cell列表
     */
    public ArrayList<CellModel> buildCell() {
        User mUser = (User) AccountManager.getCurrentAccount();
        ArrayList<CellModel> cellModels = new ArrayList<>();
        // The shadow cell comes first; onItemClick finds cells by tag, not position, so the order
        // can change without breaking clicks.
        cellModels.add(CellModel.shadowCell().build());
        // Each setting cell shows its field or, while the field is null, a hint string, so an
        // unfilled field reads as a prompt.
        cellModels.add(CellModel.settingCell(App.appResources().getString(R.string.cell_addressee))
                .showArrowRight(true)
                .value(mInvoiceData.addressee != null ?
                        mInvoiceData.addressee : App.appResources().getString(R.string.hint_addressee))
                .needDivider(true)
                .tag(TAG_CELL_ADDRESSEE).build());

        // Unlike the other cells, the mobile cell falls back to a literal prompt rather than a
        // string resource when mobile is null.
        cellModels.add(CellModel.settingCell(App.appResources().getString(R.string.cell_mobile))
                .showArrowRight(true)
                .value(mInvoiceData.mobile != null ?
                        mInvoiceData.mobile : "请输入手机号")
                .needDivider(true)
                .tag(TAG_CELL_MOBILE).build());

        cellModels.add(CellModel.settingCell(App.appResources().getString(R.string.cell_area))
                .showArrowRight(true).needDivider(true)
                .value(mInvoiceData.area != null ?
                        mInvoiceData.area : App.appResources().getString(R.string.hint_area))
                .tag(TAG_CELL_AREA).build());

        cellModels.add(CellModel.settingCell(App.appResources().getString(R.string.cell_address))
                .showArrowRight(true)
                .value(mInvoiceData.areaDetail != null ?
                        mInvoiceData.areaDetail : App.appResources().getString(R.string.hint_area_detail))
                .needDivider(true)
                .tag(TAG_CELL_ADDRESS).build());

        cellModels.add(CellModel.settingCell(App.appResources().getString(R.string.cell_company))
                .showArrowRight(true)
                .value(mInvoiceData.header != null ?
                        mInvoiceData.header : App.appResources().getString(R.string.hint_header))
                .needDivider(true)
                .tag(TAG_CELL_COMPANY).build());
        // Shows the amount as the raw long with the 元 suffix, so 150 becomes "150元"; this cell has
        // no edit dialog.
        cellModels.add(CellModel.settingCell(App.appResources().getString(R.string.cell_invoice_money))
                .showArrowRight(true)
                .value(mInvoiceData.money + "元")
                .needDivider(true)
                .tag(TAG_CELL_INVOICE_MONEY).build());
        return cellModels;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onItemClick(int position, View view) {
        // Compares simple class names, so the trailing plain Object row fails the check and its
        // clicks are ignored.
        if (mRecyclerAdapter.get(position).getClass().getSimpleName().equals(CellModel.class.getSimpleName())) {
            CellModel model = (CellModel) mRecyclerAdapter.get(position);

            // Every case opens the same kind of input dialog and writes one InvoiceData field.
            switch (model.tag) {
                case TAG_CELL_ADDRESSEE:
                    // autoDismiss(false) keeps the dialog open when OK is pressed with empty text;
                    // the input callback is empty because onPositive reads the text.
                    new MaterialDialog.Builder(this)
                            .title(App.appResources().getString(R.string.cell_addressee))
                            .input(App.appResources().getString(R.string.hint_addressee),
                                    null, (dialog, input) -> {

                            })
                            .positiveText(App.appResources().getString(R.string.input_ok))
                            .onPositive((dialog, which) -> {
                                String str = dialog.getInputEditText().getText().toString();
                                if (!TextUtils.isEmpty(str)) {
                                    // Non-empty text overwrites the field, redraws the list
                                    // through update and only then closes the dialog; empty text
                                    // leaves the old value in place.
                                    mInvoiceData.addressee = dialog.getInputEditText().getText().toString();
                                    update();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(App.appResources().getString(R.string.input_cancel))
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .autoDismiss(false)
                            .build().show();
                    break;
                case TAG_CELL_MOBILE:
                    new MaterialDialog.Builder(this)
                            .title(App.appResources().getString(R.string.cell_mobile))
                            .input(App.appResources().getString(R.string.hint_mobile),
                                    null, (dialog, input) -> {

                            })
                            .positiveText(App.appResources().getString(R.string.input_ok))
                            .onPositive((dialog, which) -> {
                                String str = dialog.getInputEditText().getText().toString();
                                if (!TextUtils.isEmpty(str)) {
                                    // Any non-empty text is taken as the mobile; no format check
                                    // is made here.
                                    mInvoiceData.mobile = dialog.getInputEditText().getText().toString();
                                    update();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(App.appResources().getString(R.string.input_cancel))
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .autoDismiss(false)
                            .build().show();
                    break;
                case TAG_CELL_AREA:
                    new MaterialDialog.Builder(this)
                            .title(App.appResources().getString(R.string.cell_area))
                            .input(App.appResources().getString(R.string.hint_area),
                                    null, (dialog, input) -> {

                            })
                            .positiveText(App.appResources().getString(R.string.input_ok))
                            .onPositive((dialog, which) -> {
                                String str = dialog.getInputEditText().getText().toString();
                                if (!TextUtils.isEmpty(str)) {
                                    // Same pattern: the area only changes on non-empty input, and
                                    // the redraw shows it at once.
                                    mInvoiceData.area = dialog.getInputEditText().getText().toString();
                                    update();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(App.appResources().getString(R.string.input_cancel))
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .autoDismiss(false)
                            .build().show();
                    break;
                case TAG_CELL_ADDRESS:
                    new MaterialDialog.Builder(this)
                            .title(App.appResources().getString(R.string.cell_address))
                            .input(App.appResources().getString(R.string.hint_area_detail),
                                    null, (dialog, input) -> {

                            })
                            .positiveText(App.appResources().getString(R.string.input_ok))
                            .onPositive((dialog, which) -> {
                                String str = dialog.getInputEditText().getText().toString();
                                if (!TextUtils.isEmpty(str)) {
                                    // The detailed address is the areaDetail field that
                                    // submitInvoice sends after the area.
                                    mInvoiceData.areaDetail = dialog.getInputEditText().getText().toString();
                                    update();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(App.appResources().getString(R.string.input_cancel))
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .autoDismiss(false)
                            .build().show();
                    break;
                case TAG_CELL_COMPANY:
                    new MaterialDialog.Builder(this)
                            .title(App.appResources().getString(R.string.cell_company))
                            .input(App.appResources().getString(R.string.hint_header),
                                    null, (dialog, input) -> {

                            })
                            .positiveText(App.appResources().getString(R.string.input_ok))
                            .onPositive((dialog, which) -> {
                                String str = dialog.getInputEditText().getText().toString();
                                if (!TextUtils.isEmpty(str)) {
                                    // The heading entered here becomes the first argument of
                                    // submitTripInfo.
                                    mInvoiceData.header = dialog.getInputEditText().getText().toString();
                                    update();
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(App.appResources().getString(R.string.input_cancel))
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .autoDismiss(false)
                            .build().show();
                    break;
                // The amount cell and any tag not listed above open no dialog.
                default:
                    break;
            }
        }
    }

    /**
     * Seeds the form from the current account and the starting intent, so the mobile cell starts
     * out filled.
     */
    public void initInvoiceData() {
        mInvoiceData = new InvoiceData();
        tripIdList = new ArrayList<>();
        // Expects a logged-in account, because user.mobile is read without a check.
        User user = (User) AccountManager.getCurrentAccount();
        mInvoiceData.mobile = user.mobile;
        // trip_money defaults to 0 when absent, and 0 is below 200, so that case takes the payment
        // path.
        mInvoiceData.money = getIntent().getLongExtra("trip_money", 0);
        // trip_list must be present, because the loop below calls size() on it.
        mInvoiceTrips = getIntent().getParcelableArrayListExtra("trip_list");

        for (int i = 0; i < mInvoiceTrips.size(); i++) {
            // Converts ids to strings in list order; trips with ids 7 and 9 give ["7", "9"].
            tripIdList.add(String.valueOf(mInvoiceTrips.get(i).id));
        }
    }

    /**
     * 更新数据
     */
    public void update() {
        // Same rebuild as onResume plus notifyDataSetChanged; it runs after a dialog changes a
        // field.
        mRecyclerAdapter.clear();
        mRecyclerAdapter.appendAll(buildCell());
        mRecyclerAdapter.add(new Object());
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        finish();
    }

    /**
     * 接收微信支付和支付宝支付的选择
     */
    private void receive() {
        // Listens for PayData for the activity's lifetime; only the latest event's wechatPay value
        // counts at the next payment.
        Subscription subscription = RxBus.getDefault().toObserverable(PayData.class).subscribe(
                payData -> mByWeChat = payData.wechatPay);
        addSubscriptionToList(subscription);
    }

    /**
     * 接收支付返回的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK under the Ping++ request code is handled; other results show nothing
            // here.
            if (resultCode == Activity.RESULT_OK) {
                // Reads the outcome from the returned extras, which must be present; a result
                // other than success, fail, cancel or invalid shows nothing.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

                if ("success".equals(result)) {
                    SimpleHUD.showSuccessMessage(this, "支付成功", null);
                    // A successful payment submits the invoice with the data already entered on
                    // the form; the form closes once the invoice is in.
                    submitInvoice();
                } else if ("fail".equals(result)) {
                    // Shows failure details and logs them with the extra message.
                    SimpleHUD.showErrorMessage(this, "支付失败:" + errorMsg);
                    Log.e("三方支付失败", "ErrorMsg:" + errorMsg + "\nExtraMsg:" + extraMsg);
                } else if ("cancel".equals(result)) {
                    SimpleHUD.showInfoMessage(this, "您取消了支付");
                } else if ("invalid".equals(result)) {
                    // An invalid result is reported as the payment app not being installed.
                    SimpleHUD.showInfoMessage(this, "您还未安装该客户端");
                }
            }
        }
        // Runs for every request, so other results still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
