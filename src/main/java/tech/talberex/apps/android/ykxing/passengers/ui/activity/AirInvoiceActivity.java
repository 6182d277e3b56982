/*
 * Lists the trips that can be invoiced and lets the user pick some of them to request an invoice
 * for. onCreate sets up the toolbar, the content presenter, the list adapter and the click
 * streams, in that order. Every onResume then fetches the trips off the main thread and shows the
 * list, an empty view or an error view. Item clicks and the check-all box edit mTripList, and each
 * edit goes through check, which redraws the count and price labels. The submit button passes the
 * selection and its total to the detail screen.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.smartydroid.android.starter.kit.utilities.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.components.SupportButton;
import support.ui.content.ContentPresenter;
import support.ui.content.EmptyView;
import support.ui.content.ErrorView;
import support.ui.content.ReflectionContentPresenterFactory;
import support.ui.content.RequiresContent;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.InvoiceTripApi;
import tech.talberex.apps.android.ykxing.passengers.model.InvoiceTrip;
import tech.talberex.apps.android.ykxing.passengers.rxbus.AirInVoiceEvent;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.AirInvoiceViewHolder;

import work.wanghao.library.RxBus;
import work.wanghao.simplehud.SimpleHUD;

/**
 * 展示可以开发票的航班 在我的行程里面
 */
@RequiresContent
public class AirInvoiceActivity extends BaseActivity
        implements EasyViewHolder.OnItemClickListener,
        EmptyView.OnEmptyViewClickListener,
        ErrorView.OnErrorViewClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.check_all)
    AppCompatCheckBox mCheckAll;
    @Bind(R.id.total_trips)
    TextView mTotalTrips;
    @Bind(R.id.total_price)
    TextView mTotalPrice;
    @Bind(R.id.btn_submit)
    SupportButton mBtnSubmit;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.ui_content_container_frame)
    FrameLayout mFrameLayout;
    ContentPresenter contentPresenter;
    ReflectionContentPresenterFactory factory =
            ReflectionContentPresenterFactory.fromViewClass(getClass());
    private EasyRecyclerAdapter mAdapter;
    private InvoiceTripApi mInvoiceTripApi;
    /**
     * Trips currently selected, in the order picked; contains and remove test membership by
     * InvoiceTrip's equals.
     */
    public ArrayList<InvoiceTrip> mTripList;
    public InvoiceTrip trip;
    /**
     * Sum of the raw amount values of the selection, before the division by 100; check overwrites
     * it, except that check(null) leaves it as it was.
     */
    public Long tempAmount = 0l;
    public int tripNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_invoice);
        // Created before initView because the submit and check-all handlers registered there read
        // and change this list.
        mTripList = new ArrayList<>();
        initView();
    }

    private void initView() {
        initToolbar();
        initContentPresenter();
        initRecycleView();
        receiveMsg();
        initBottom();//底部
        setCheckAll();
    }

    /**
     * 底部
     */
    private void initBottom() {
        // throttleFirst lets through at most one tap per two seconds, so a quick double tap opens
        // the detail screen once.
        RxView.clicks(mBtnSubmit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (mTripList.size() != 0) {
                        // Integer division drops the remainder: a tempAmount of 4649 is passed on
                        // as 46.
                        startAirInvoiceDetailActivity(this, tempAmount / 100, mTripList);
                    } else {
                        SimpleHUD.showErrorMessage(this, "请选择你索要发票的行程");
                    }
                });
        setPrice(0);
        setNum(0);
    }


    /**
     * check 金额 和 数量
     *
     * @param tripList
     */
    public void check(ArrayList<InvoiceTrip> tripList) {
        //先得到多个选中数据
        if (tripList != null) {
            // Reset first so the loop adds up the current selection only. Example: trips with
            // amounts 500 and 1250 give tempAmount 1750, a count of 2 and a shown price of 17.
            tempAmount = 0l;
            for (InvoiceTrip selectedTrip : tripList) {
                tempAmount += selectedTrip.amount;//多个选中的集合
            }

            tripNum = tripList.size();
            setNum(tripNum);
            setPrice(tempAmount / 100);
        } else {
            // A null list zeroes the labels only; tempAmount and tripNum keep their last values
            // until the next non-null call.
            setNum(0);
            setPrice(0);
        }
    }


    /**
     * 金额
     *
     * @param amount
     */
    private void setPrice(long amount) {
        //设置给textview
        mTotalPrice.setText(Html.fromHtml(String.format(",共<font color='#F2876c'>%s</font>元",
                String.valueOf(amount))));
    }

    /**
     * 张数
     *
     * @param tripNum
     */
    private void setNum(int tripNum) {
        // The count goes into a coloured span; the price text begins with a comma and continues
        // this label.
        mTotalTrips.setText(Html.fromHtml(String.format("<font color='#F2876c'>%s</font>个行程",
                String.valueOf(tripNum))));
    }

    /**
     * 设置含有返回的ｔｏｏｌｂａｒ
     */
    private void initToolbar() {
        mToolbar.setTitle("可开票行程");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> {
            // finishAfterTransition runs any shared-element exit transition before closing, and
            // finishes directly where transitions are unsupported.
            ActivityCompat.finishAfterTransition(AirInvoiceActivity.this);
        });
    }


    /**
     * 初始化ｒｅｃｙｃｌｅｖｉｅｗ
     */
    private void initRecycleView() {
        //1.创建adpter
        mAdapter = new EasyRecyclerAdapter(this);
        //2.创建后台数据
        mInvoiceTripApi = RxApiService.getInvoiceTripApi();
        //3.绑定数据ＶＩＥＷ
        mAdapter.bind(InvoiceTrip.class, AirInvoiceViewHolder.class);
        // Item taps come back to onItemClick with the adapter position.
        mAdapter.setOnClickListener(this);
        mRecycleView.setHasFixedSize(true);
        //设置divider
        mRecycleView.addItemDecoration(
                RecyclerViewUtils.buildItemDecoration(this));
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the detail screen, and
        // each reload empties the selection.
        loadData();
    }

    private void loadData() {
        unSubscribe();//取消之前的订阅
        // Because doOnSubscribe sits below subscribeOn, the HUD is shown on the thread that calls
        // loadData, while the request runs on an io thread; results arrive on the main thread.
        Subscription subscription = mInvoiceTripApi.getListInvoiceTrips()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    // The loading overlay cannot be dismissed by the user; the completion and error
                    // callbacks close it.
                    SimpleHUD.showLoadingMessage(AirInvoiceActivity.this, "", false);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // Clearing before filling keeps repeated loads from onResume, refresh or the
                    // empty and error views from duplicating rows. The new rows are new objects,
                    // so the choice starts again with them.
                    mAdapter.clear();
                    mTripList.clear();
                    check(mTripList);
                    if (items != null && items.size() > 0) {
                        contentPresenter.displayContentView();
                        mAdapter.addAll(items);
                    } else {
                        // The completion callback still runs after onNext when the stream
                        // completes, so the HUD is dismissed on this branch too.
                        contentPresenter.displayEmptyView();
                    }
                }, new ErrorAction() {
                    @Override
                    public void call(ResponseError responseError) {
                        // Errors skip the completion callback, so the HUD has to be closed here as
                        // well.
                        SimpleHUD.dismiss();
                        contentPresenter.displayErrorView();
                    }
                }, () -> {
                    mAdapter.notifyDataSetChanged();
                    SimpleHUD.dismiss();
                });
        addSubscriptionToList(subscription);
    }


    private void receiveMsg() {
        RxBus.getDefault()
                .toObserverable(AirInVoiceEvent.class)
                .subscribe(airInVoiceEvent -> {

                });
    }

    @Override
    public void onItemClick(int position, View itemView) {
        //选择了某个行程
        if (mTripList.contains(mAdapter.get(position))) {//对比了对象
            // A second tap on a selected trip deselects it. Example: selecting amounts 500 then
            // 300 shows 8; tapping the 500 trip again leaves 300 and shows 3.
            mTripList.remove(mAdapter.get(position));
            check(mTripList);
        } else {
            // The cast holds because InvoiceTrip is the only type bound to the adapter.
            mTripList.add((InvoiceTrip) mAdapter.get(position));
            check(mTripList);
        }
    }

    /**
     * 全选
     */
    public void setCheckAll() {
        // isChecked is read after the tap has toggled the box, so true means the user has just
        // checked it.
        RxView.clicks(mCheckAll).subscribe(aVoid -> {
            //判断是否点击
            if (mCheckAll.isChecked()) {
                // Cleared first so trips already picked by hand are not added twice.
                mTripList.clear();
                //全选数据
                List<Object> tempList = mAdapter.getItems();
                if (tempList != null)
                    for (Object object : tempList) {
                        if (object instanceof InvoiceTrip) {
                            mTripList.add((InvoiceTrip) object);
                        }
                    }
                check(mTripList);
                RxBus.getDefault().post(true);
            } else {
                //取消全选
                check(null);
                // With the list empty, the submit button shows its error message instead of
                // opening the detail screen.
                mTripList.clear();
                RxBus.getDefault().post(false);
            }
        });
    }

    public static void startAirInvoice(Activity activity) {
        Intent intent = new Intent(activity, AirInvoiceActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the instance already at the top of the task instead of
        // stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * 传递发票金额和行程列表
     */
    public void startAirInvoiceDetailActivity(Activity activity, long invoiceMoney, ArrayList<InvoiceTrip> trips) {
        Intent intent = new Intent(activity, AirInvoiceDetailActivity.class);
        // The detail screen must read these extras by the keys trip_money, a long, and trip_list;
        // putParcelableArrayListExtra requires Parcelable elements, so InvoiceTrip is Parcelable.
        intent.putExtra("trip_money", invoiceMoney);
        intent.putParcelableArrayListExtra("trip_list", trips);
        activity.startActivity(intent);
    }

    /**
     * 为了刷新
     *
     * @param v
     */
    @Override
    public void onEmptyViewClick(View v) {
        // Tapping the empty or error placeholder repeats the load.
        loadData();
    }

    @Override
    public void onErrorViewClick(View v) {
        loadData();
    }

    @Override
    public void onRefresh() {
        // loadData clears the adapter again when results arrive; clearing here empties the list at
        // once.
        mAdapter.clear();
        loadData();
    }

    /**
     * ContentPresenter初始化
     */
    private void initContentPresenter() {
        contentPresenter = factory.createContentPresenter();
        contentPresenter.onCreate(this);
        // The presenter shows its states inside mFrameLayout, and registering this activity routes
        // placeholder taps to onEmptyViewClick and onErrorViewClick.
        contentPresenter.attachContainer(mFrameLayout);
        contentPresenter.setOnErrorViewClickListener(this);
        contentPresenter.setOnEmptyViewClickListener(this);
        contentPresenter.buildEmptyImageView(R.drawable.ic_placeholder_empty_trip);
        contentPresenter.buildEmptyTitle("当前没有行程");
        contentPresenter.buildErrorImageView(R.drawable.ic_placeholder_error_wifi);
        contentPresenter.buildErrorTitle("网络连接错误");
    }
}
