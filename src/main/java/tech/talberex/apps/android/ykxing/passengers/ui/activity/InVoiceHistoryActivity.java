/*
 * Shows the invoice history as a paged list with pull-to-refresh and load-more on scroll. onCreate
 * sets the layout, then sets up the toolbar, then a content presenter that switches the container
 * between loading, empty, error and list views, and then the recycler view, whose setup fires the
 * first request. Every load goes through loadData, which asks for twenty items of a page number
 * and advances the shared page field only when a reply is non-empty. Refresh resets that field to
 * 1, while retry and scroll reuse its current value. Tapping a row opens that row's detail page.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.content.ContentPresenter;
import support.ui.content.EmptyView;
import support.ui.content.ErrorView;
import support.ui.content.ReflectionContentPresenterFactory;
import support.ui.content.RequiresContent;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.InVoiceApi;
import tech.talberex.apps.android.ykxing.passengers.model.InVoiceHistory;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.InVoiceHistoryViewHolder;
import tech.talberex.apps.android.ykxing.passengers.ui.widget.RecycleOnScrollListener;

/**
 * 发票历史记录页面
 */
@RequiresContent
public class InVoiceHistoryActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener,
         ErrorView.OnErrorViewClickListener,
         EmptyView.OnEmptyViewClickListener,
         SwipeRefreshLayout.OnRefreshListener {


    ContentPresenter contentPresenter;

    /**
     * Built once per instance from the activity's runtime class; initContentPresenter takes its
     * presenter from it.
     */
    ReflectionContentPresenterFactory factory = ReflectionContentPresenterFactory.fromViewClass(getClass());


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.invoice_rv)
    RecyclerView mInvoiceRv;
    @Bind(R.id.support_ui_content_container)
    FrameLayout mSupportUiContentContainer;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private InVoiceApi mApi;

    private EasyRecyclerAdapter mAdapter;

    /**
     * Set once a reply first shows the list; after that, loads show the swipe spinner instead of
     * the full loading view.
     */
    private boolean initFlag;

    /**
     * Next page to request, starting at 1; only non-empty replies advance it.
     */
    private int page =1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        initView();

    }

    /**
     * The presenter must exist before initData, because the first load, started from
     * initRecycleView, calls it when subscribing.
     */
    private void initView() {
        initToolbar();
        initContentPresenter();
        initData();

    }

    private void initData() {

        initRecycleView();

    }

    private void initContentPresenter() {
        contentPresenter = factory.createContentPresenter();

        contentPresenter.onCreate(this);
        contentPresenter.attachContainer(mSupportUiContentContainer);
        contentPresenter.attachContentView(mSwipeRefreshLayout);
        contentPresenter.setOnErrorViewClickListener(this);
        contentPresenter.setOnEmptyViewClickListener(this);
        contentPresenter.buildErrorImageView(R.drawable.ic_placeholder_error_wifi);
        contentPresenter.buildErrorTitle("网络连接错误");
    }

    private void initRecycleView() {
        mApi = RxApiService.getInvoiceApi();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_bright,
                 android.R.color.holo_green_light);

        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.bind(InVoiceHistory.class,InVoiceHistoryViewHolder.class);
        mAdapter.setOnClickListener(this);


        mInvoiceRv.setHasFixedSize(true);
        // The layout manager must already be a LinearLayoutManager, or this cast fails; load-more
        // reads the page field at the moment it fires.
        mInvoiceRv.addOnScrollListener(new RecycleOnScrollListener(((LinearLayoutManager)mInvoiceRv.getLayoutManager())) {
            @Override
            public void onLoadMore() {
                loadData(page);
            }
        });

        mInvoiceRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                            .color(Color.parseColor("#E9E5E6"))
                            .sizeResId(R.dimen.divider_height)
                            .build()
        );
        mInvoiceRv.setAdapter(mAdapter);

        loadData(page);
    }

    @Override
    public void onEmptyViewClick(View v) {
        loadData(page);
    }

    @Override
    public void onErrorViewClick(View v) {
        loadData(page);

    }

    /**
     * Clears the list and restarts from page 1; initFlag keeps its value, so after a first success
     * this shows the spinner rather than the loading view.
     */
    @Override
    public void onRefresh() {
        page =1;
        mAdapter.clear();
        loadData(page);
    }

    /**
     * The parameter shadows the field: the page == 1 checks below use the requested page, while
     * the map step advances this.page. Example: page 1 returns 20 rows, so the field becomes 2 and
     * the next scroll asks for page 2; if that returns none, the field stays 2 and nothing is
     * appended.
     */
    private void loadData(int page) {
        unSubscribe();

        Subscription subscription = mApi.getInVoiceHistory(page,20)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    // The subscribeOn(main thread) that follows runs this action on the main
                    // thread, while the API call itself subscribes on the io scheduler.
                    if (page ==1 && !initFlag)
                        contentPresenter.displayLoadView();
                    else
                        mSwipeRefreshLayout.setRefreshing(true);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(items -> {
                    // An empty reply leaves the field unchanged, so the next scroll or retry asks
                    // for the same page again.
                    if (items.size() > 0) {
                        this.page ++;
                    }
                    return items;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The empty view shows only for an empty first page; any other reply shows the
                    // list, also after a retry from the error or empty view. An empty later page
                    // appends nothing.
                    if (page == 1 && items.size() == 0)
                        contentPresenter.displayEmptyView();
                    else {
                        contentPresenter.displayContentView();
                        initFlag = true;
                    }
                    mAdapter.appendAll(items);
                }, throwable -> {
                    // The failed page was never advanced, so tapping the error view asks for it
                    // again.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Log.e("InvoiceActivity", "发生错误:" + throwable.getLocalizedMessage());
                    contentPresenter.displayErrorView();
                }, () -> mSwipeRefreshLayout.setRefreshing(false));

        addSubscriptionToList(subscription);
    }


    private void initToolbar() {
        mToolbar.setTitle("开票历史");
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void onItemClick(int position, View v) {
        // The adapter is bound only to InVoiceHistory rows, which makes the cast hold.
        Object o = mAdapter.get(position);

        InVoiceHistoryDetailActivity.startInvoiceDetail(this,(InVoiceHistory) o);
    }


    public static void startInVoiceHistory(Activity activity) {
        Intent intent = new Intent(activity,InVoiceHistoryActivity.class);
        // If this activity is already on top, the single-top flag reuses it instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

}
