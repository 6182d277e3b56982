/*
 * Shows a complaint screen for one item whose int id comes from the launching intent, with a list
 * of fixed reason strings, a text field and a submit button. Reasons are checked and unchecked
 * through ReportEvent messages on the RxBus, and their adapter positions are kept in mList. A
 * button click joins the chosen reasons and the typed text, then sends them with the id through
 * ReportApi while a loading, success or error HUD is shown.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.ReportApi;
import tech.talberex.apps.android.ykxing.passengers.rxevent.ReportEvent;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.ReportViewHolder;

import work.wanghao.library.RxBus;
import work.wanghao.simplehud.SimpleHUD;

public class ReportActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {

    private static final String FLAG_DATA = "flag_data";

    @Bind(R.id.toolbar)
    Toolbar                 mToolbar;
    @Bind(R.id.input_spec_instruction)
    TextInputEditText       mInputSpecInstruction;
    @Bind(R.id.btn_pay)
    SupportButton           mBtnPay;
    @Bind(R.id.bottom_container)
    RelativeLayout          mBottomContainer;
    @Bind(R.id.recycle_view)
    RecyclerView            mRecycleView;

    private EasyRecyclerAdapter mAdapter;
    /**
     * Adapter positions of the checked reasons, in the order they were checked; no position
     * appears twice.
     */
    private ArrayList<Integer>  mList;
    private ReportApi           mReportApi;
    /**
     * Id sent with the report; it is -1 when the intent carries no id.
     */
    private int                 mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        initView();
    }

    private void initToolbar() {

        mToolbar.setTitle("投诉");
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> ActivityCompat.finishAfterTransition(ReportActivity.this));
    }

    private void initView() {
        initData();
        initToolbar();
        initRecycleView();
        // Runs last because the click handler it installs reads mAdapter, mList and mReportApi,
        // which the earlier steps set up.
        submit();
    }

    private void initData() {
        mReportApi = RxApiService.getReportApi();
        mId = getIntent().getIntExtra(FLAG_DATA, -1);
        mList = new ArrayList<>();

        // Each event toggles one position, so repeated events of the same kind leave mList
        // unchanged.
        Subscription subscription = RxBus.getDefault().toObserverable(ReportEvent.class)
                .subscribe(reportEvent -> {
                    if (reportEvent.isChecked) {
                        if (!mList.contains(reportEvent.position)) {
                            mList.add(reportEvent.position);
                        }

                    } else {
                        if (mList.contains(reportEvent.position)) {
                            // Boxing selects remove(Object); passing the int would remove by
                            // index, so unchecking position 5 with two entries would throw.
                            mList.remove(Integer.valueOf(reportEvent.position));
                        }
                    }
                });

        addSubscriptionToList(subscription);
    }

    @Override
    public void onItemClick(int position, View v) {

    }

    private void submit() {
        // throttleFirst lets the first click through and drops any further clicks in the next two
        // seconds, so a quick double tap sends one report.
        RxView.clicks(mBtnPay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    StringBuilder sb = new StringBuilder();
                    // Reasons are joined in check order with no separator, then the text is
                    // appended; with positions 0 and 3 checked the body starts with the first and
                    // fourth strings.
                    for (int i : mList) {

                        sb.append(mAdapter.get(i));
                    }

                    sb.append(mInputSpecInstruction.getText().toString());

                    // The request subscribes on the io scheduler, while the later subscribeOn runs
                    // doOnSubscribe, and so the loading HUD, on the main thread.
                    Subscription subscription = mReportApi.report(mId, sb.toString())
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(ReportActivity.this, "正在提交举报信息...", false))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(message -> {
                                // A null message shows nothing and leaves the screen open; only a
                                // non-null reply shows success and then finishes.
                                if (message != null) {
                                    SimpleHUD.showSuccessMessage(ReportActivity.this, "举报成功！", () -> ActivityCompat.finishAfterTransition(ReportActivity.this));
                                }
                            }, throwable -> SimpleHUD.showErrorMessage(ReportActivity.this, "举报失败"));
                    addSubscriptionToList(subscription);
                });
    }

    private void initRecycleView() {
        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.bind(String.class, ReportViewHolder.class);
        mAdapter.setOnClickListener(this);
        mAdapter.addAll(buildItem());

        mRecycleView.setHasFixedSize(true);
        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#E9E5E6"))
                .sizeResId(R.dimen.divider_height)
                .build());
        mRecycleView.setAdapter(mAdapter);

    }

    /**
     * The fixed complaint reasons; their order defines the positions carried by ReportEvent and
     * stored in mList.
     */
    private ArrayList<String> buildItem() {
        ArrayList<String> list = new ArrayList<>();

        list.add("服务态度恶劣");
        list.add("路不熟产生较多费用");
        list.add("附加费较多");

        list.add("提前计费");
        list.add("司机原因导致订单取消");

        list.add("危险驾驶");
        list.add("骚扰乘客");

        return list;
    }

    /**
     * Starts the screen from the given activity with the id stored under FLAG_DATA; no transition
     * options are passed.
     */
    public static void startReport(Activity activity, int id) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(FLAG_DATA, id);
        ActivityCompat.startActivity(activity, intent, null);
    }
}
