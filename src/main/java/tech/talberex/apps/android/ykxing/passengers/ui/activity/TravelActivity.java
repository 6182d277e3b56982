/*
 * Shows the user's trips in a paged, pull-to-refresh list and opens a different screen for a
 * tapped trip depending on its status. onCreate binds the views, sets up the toolbar and the
 * content presenter (loading, empty, error and content states), then wires the list and starts
 * loading page 1. Every load goes through loadData, which drops earlier subscriptions,
 * re-subscribes to push events, fetches one page on an io thread and appends it on the main
 * thread. Scrolling, retries, refresh and push events all share one page counter: only a non-empty
 * page advances it, and a refresh resets it to 1 and empties the list.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import tech.talberex.apps.android.ykxing.passengers.api.service.TripApi;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.rxevent.PushEvent;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.TravelViewHolder;
import tech.talberex.apps.android.ykxing.passengers.ui.widget.RecycleOnScrollListener;

import work.wanghao.library.RxBus;

/**
 * 我的行程页面
 */
@RequiresContent
public class TravelActivity extends BaseActivity implements
        EasyViewHolder.OnItemClickListener,
        EmptyView.OnEmptyViewClickListener, ErrorView.OnErrorViewClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Number of trips asked for per request, passed next to the page number in loadData.
     */
    private static final int FLAG_MAX_DATA_SIZE = 20;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ravel_rv)
    RecyclerView mRavelRv;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    // content
    @Bind(R.id.support_ui_content_container)
    FrameLayout mSupportUiContentContainer;

    ContentPresenter contentPresenter;

    /**
     * Next page to request; after pages 1 and 2 return trips it is 3, and an empty page 3 leaves
     * it at 3, so the next scroll asks for page 3 again.
     */
    private int page = 1;
    private TripApi mApi;
    /**
     * Becomes true once any page has been shown as content; until then a page-1 load shows the
     * full-screen load view instead of the refresh spinner.
     */
    private boolean initFlag;
    private EasyRecyclerAdapter mAdapter;

    /**
     * Built during construction from this class, before onCreate runs; initContentPresenter uses
     * it to create the presenter.
     */
    ReflectionContentPresenterFactory factory =
            ReflectionContentPresenterFactory.fromViewClass(getClass());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The presenter must exist before initData, since the first loadData uses contentPresenter
        // as soon as it subscribes.
        initToolbar();
        initContentPresenter();
        initData();
    }

    /**
     * content初始化
     */
    private void initContentPresenter() {
        contentPresenter = factory.createContentPresenter();
        contentPresenter.onCreate(this);
        contentPresenter.attachContainer(mSupportUiContentContainer);
        contentPresenter.attachContentView(mSwipeRefreshLayout);
        contentPresenter.setOnErrorViewClickListener(this);
        contentPresenter.setOnEmptyViewClickListener(this);

        contentPresenter.buildEmptyImageView(R.drawable.ic_placeholder_empty_trip);
        contentPresenter.buildEmptyTitle("当前没有行程");
        contentPresenter.buildErrorImageView(R.drawable.ic_placeholder_error_wifi);
        contentPresenter.buildErrorTitle("网络连接错误");
    }

    @Override
    public void onEmptyViewClick(View view) {
        // Retries with the current counter, which after an empty first page is still 1.
        loadData(page);
    }

    @Override
    public void onErrorViewClick(View view) {
        loadData(page);
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        // Clearing before the load keeps the new page-1 rows from being appended after the old
        // ones.
        mAdapter.clear();
        loadData(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mApi is set in initData during onCreate, so this holds on every resume, the first one
        // included; each resume therefore reloads from page 1.
        if (mApi != null) {
            onRefresh();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mApi = RxApiService.getTripApi();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light);
        // Trip items are drawn by TravelViewHolder, and clicks come back to onItemClick with the
        // item's position.
        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.bind(Trip.class, TravelViewHolder.class);
        mAdapter.setOnClickListener(this);

        mRavelRv.setHasFixedSize(true);
        mRavelRv.setAdapter(mAdapter);

        /**
         * 增加滚动监听
         */
        mRavelRv.addOnScrollListener(new RecycleOnScrollListener((LinearLayoutManager) mRavelRv.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Requests the page the counter now points to, which is one past the last
                // non-empty page.
                loadData(page);
            }
        });

        /**
         * 增加Item分割线
         */
        mRavelRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.parseColor("#E9E5E6"))
                        .sizeResId(R.dimen.divider_height)
                        .build());
        loadData(page);
    }

    private void loadData(int page) {
        unSubscribe();
        // unSubscribe also ends the push subscription, so each load renews it.
        onMsgReceiver();
        // The request runs on io, while the second subscribeOn makes the doOnSubscribe action,
        // which touches views, run on the main thread; results are then observed on the main
        // thread.
        Subscription subscription = mApi.getTripListFromServer(page, TravelActivity.FLAG_MAX_DATA_SIZE)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    // Here page is the parameter: only a first-page load before any content has
                    // been shown gets the load view, while refreshes, retries and later pages use
                    // the swipe spinner.
                    if (page == 1 && !initFlag) {
                        contentPresenter.displayLoadView();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(items -> {
                    // advance the activity's page counter, not the captured parameter, on the
                    // main thread, where a refresh resets it
                    if (items.size() > 0) {
                        this.page++;
                    }
                    return items;
                })
                .subscribe(items -> {

                            // Only an empty first page shows the empty view; an empty later page
                            // falls through, appends nothing and keeps the existing list visible.
                            if (page == 1 && items.size() == 0) {
                                contentPresenter.displayEmptyView();
                            } else {
                                // The list shows again after an empty or error view of an
                                // earlier load.
                                contentPresenter.displayContentView();
                                initFlag = true;
                                mAdapter.appendAll(items);
                            }
                        },
                        throwable -> {
                            // Both this error path and the completion path stop the spinner;
                            // delivering a page alone does not.
                            mSwipeRefreshLayout.setRefreshing(false);
                            Log.e("TravelActivity", "数据请求错误:" + throwable.getLocalizedMessage());
                            contentPresenter.displayErrorView();
                        },
                        () -> mSwipeRefreshLayout.setRefreshing(false));
        addSubscriptionToList(subscription);
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        mToolbar.setTitle("我的行程");
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);
        // The back arrow finishes the activity, running its exit transition where the platform
        // supports one.
        mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    @Override
    public void onItemClick(int position, View view) {
        Object o = mAdapter.get(position);
        if (o != null && o instanceof Trip) {
            Trip trip = (Trip) o;
            // Statuses 0 and 1 open the published screen, 2 and 3 the in-progress screen, 4
            // payment, 5 and 6 rating and 7 the cancelled screen; any other status does nothing.
            switch (trip.status) {
                case 0:
                    PublishedActivity.startPublished(this, trip);
                    break;
                case 1:
                    PublishedActivity.startPublished(this, trip);
                    break;
                case 2:
                    TripProcessingActivity.startTripProcessing(this, trip);
                    break;
                case 3:
                    TripProcessingActivity.startTripProcessing(this, trip);
                    break;
                case 4:
                    PayFareActivity.startPayFare(this, trip);
                    break;
                case 5:
                    RatingActivity.startRating(this, trip);
                    break;
                case 6:
                    RatingActivity.startRating(this, trip);
                    break;
                case 7:
                    CanceledActivity.startCanceled(this, trip);
                    break;
            }
        }


    }

    /**
     * Any non-null PushEvent reloads the list from page 1, and errors from the bus are ignored;
     * loadData calls this before each request.
     */
    private void onMsgReceiver() {
        Subscription subscription = RxBus.getDefault()
                .toObserverable(PushEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(pushEvent -> {
                    if (pushEvent != null) {
                        onRefresh();
                    }
                }, throwable -> {

                });
        addSubscriptionToList(subscription);
    }

    /**
     * 启动Travel Activity
     *
     * @param activity Launch activity
     */
    public static void startTravel(Activity activity) {
        Intent intent = new Intent(activity, TravelActivity.class);
        // SINGLE_TOP reuses a TravelActivity already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
