/*
 * Shows the signed-in user's balance and a paged list of balance details. onCreate binds the
 * views, then initView sets up the content presenter, toolbar and list. initData then shows the
 * stored balance at once and requests page 1 of details and a fresh balance. Refresh, retry and
 * load-more all go through loadPage and share the page counter, the isError flag and
 * mPageSubscription. Any failure switches the presenter to its error view, and a click there
 * retries both requests.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.smartydroid.android.starter.kit.account.AccountManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.content.ContentPresenter;
import support.ui.content.ErrorView;
import support.ui.content.ReflectionContentPresenterFactory;
import support.ui.content.RequiresContent;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.BalanceApi;
import tech.talberex.apps.android.ykxing.passengers.model.BalanceDetail;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.BalanceViewHolder;
import tech.talberex.apps.android.ykxing.passengers.ui.widget.RecycleOnScrollListener;

@RequiresContent
public class BalanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ErrorView.OnErrorViewClickListener {

    /**
     * Page size sent with every detail request, so each call asks for up to five items.
     */
    private static final int SIZE_PEER_ITEM = 5;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.coupon_rv)
    RecyclerView mBalanceRv;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.support_ui_content_container)
    FrameLayout mSupportUiContentContainer;
    @Bind(R.id.content_view_container)
    RelativeLayout mContentViewContainer;

    ContentPresenter contentPresenter;

    private EasyRecyclerAdapter mAdapter;

    private BalanceApi mApi;

    /**
     * Built from this activity's class as a field initializer, so it exists before initView asks
     * it for the presenter.
     */
    ReflectionContentPresenterFactory factory = ReflectionContentPresenterFactory.fromViewClass(getClass());

    /**
     * Next page to request, starting at 1. It only advances in loadPage's completion callback, so
     * after a failure the same page is requested again.
     */
    private int page = 1;

    /**
     * Set only by the error-view retry, then read and cleared in the next request's subscribe
     * hook.
     */
    private boolean isError;

    /**
     * Latest page request, kept so the next loadPage can cancel it.
     */
    private Subscription mPageSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Must follow setContentView so the ids exist, and precede initView, which uses the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The presenter switches mSupportUiContentContainer between its load, error and content
        // views, with mContentViewContainer as the content.
        contentPresenter = factory.createContentPresenter();
        contentPresenter.onCreate(this);
        contentPresenter.attachContainer(mSupportUiContentContainer);
        contentPresenter.attachContentView(mContentViewContainer);
        contentPresenter.setOnErrorViewClickListener(this);
        contentPresenter.buildErrorImageView(R.drawable.ic_placeholder_error_wifi);
        contentPresenter.buildErrorTitle("网络连接错误");
        initToolbar();
        initRecycleView();
    }

    private void initToolbar() {
        mToolbar.setTitle("余额");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        User user = (User) AccountManager.getCurrentAccount();
        // Fills the text from the stored account before any network answer arrives; getBalance
        // later replaces it with the server value.
        setBalance(user.balance);
        mApi = RxApiService.getBalanceApi();
        loadPage(page);
        getBalance();
    }

    @Override
    public void onRefresh() {
        // The request's results are delivered through the main-thread scheduler after this method
        // returns. The clear below therefore runs before page 1 is appended, so old rows are not
        // mixed with the refreshed ones.
        page = 1;
        loadPage(page);
        mAdapter.clear();
    }

    @Override
    public void onErrorViewClick(View v) {
        // Keeps the swipe spinner off while the presenter's load view is showing, for this load only.
        isError = true;
        contentPresenter.displayLoadView();
        getBalance();
        loadPage(page);
    }

    private void initRecycleView() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light);

        mBalanceRv.setHasFixedSize(true);
        mAdapter = new EasyRecyclerAdapter(BalanceActivity.this);
        // Maps each BalanceDetail item to a BalanceViewHolder row.
        mAdapter.bind(BalanceDetail.class, BalanceViewHolder.class);
        mBalanceRv.setAdapter(mAdapter);

        mBalanceRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#E9E5E6"))
                .sizeResId(R.dimen.divider_height)
                .build());

        // The cast requires the layout to give the list a LinearLayoutManager. Load-more passes
        // the current counter, which already points past the last completed page.
        mBalanceRv.addOnScrollListener(new RecycleOnScrollListener((LinearLayoutManager) mBalanceRv.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadPage(page);
            }
        });

    }

    /**
     * 获取用户当前账户余额
     */
    private void getBalance() {

        // The request and the map step both run on the io scheduler, so saving the account stays
        // off the UI thread. Only the text update moves to the main thread.
        Subscription subscription = mApi.getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<User, Long>() {
                    @Override
                    public Long call(User user) {
                        //更新本地账号
                        AccountManager.setCurrentAccount(user);
                        // Persists the account just set, so the next initData starts from this
                        // balance.
                        AccountManager.store();
                        return user.balance;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long balance) {
                        setBalance(balance);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A balance failure shows the same error view as a page failure, so one
                        // retry click refetches both.
                        contentPresenter.displayErrorView();
                    }
                });
        addSubscriptionToList(subscription);
    }

    /**
     * 获取用户余额明细
     */
    private void loadPage(final int page) {

        // Runs before every request, including load-more and retry. Only the earlier page request
        // is cancelled, so a balance fetch still running is kept.
        if (mPageSubscription != null)
            mPageSubscription.unsubscribe();

        // The later subscribeOn(mainThread) makes doOnSubscribe run on the main thread, where the
        // spinner can be touched. The earlier subscribeOn(io) moves the request itself to io.
        Subscription subscription = mApi.getBalanceDetail(page, SIZE_PEER_ITEM)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Clearing the flag right after reading it means any later refresh or
                        // load-more shows the spinner again.
                        if (!isError)
                            mSwipeRefreshLayout.setRefreshing(true);
                        isError = false;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BalanceDetail>>() {
                    @Override
                    public void call(List<BalanceDetail> balanceDetails) {
                        // A successful page moves the presenter off its load or error view back to
                        // the list.
                        contentPresenter.displayContentView();
                        mAdapter.appendAll(balanceDetails);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // String.valueOf turns a missing message into the text "null" before it is
                        // logged.
                        Log.d("呵呵哒", String.valueOf(throwable.getMessage()));
                        mSwipeRefreshLayout.setRefreshing(false);
                        contentPresenter.displayErrorView();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Advancing only on completion keeps the counter in step with the pages
                        // received. For example, after page 1 completes the counter becomes 2, and
                        // the next scroll-triggered load asks for page 2 with size 5.
                        BalanceActivity.this.page++;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

        mPageSubscription = subscription;
        addSubscriptionToList(subscription);

    }

    public static void startBalance(Activity activity) {
        Intent intent = new Intent(activity, BalanceActivity.class);
        // SINGLE_TOP reuses an instance already on top of the task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    private void setBalance(long balance) {
        // The amount is held in hundredths, and integer division drops the remainder. For example,
        // 12345 becomes "123元".
        SpannableString spannableString = new SpannableString(String.format("%s元", String.valueOf(balance / 100L)));
        // The first span styles every character but the last, which are the digits, with
        // FontStyle3. The next span gives the final unit character FontStyle4.
        spannableString.setSpan(new TextAppearanceSpan(BalanceActivity.this, R.style.FontStyle3), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(BalanceActivity.this, R.style.FontStyle4), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBalance.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its state once the superclass teardown has run.
        contentPresenter.onDestroy();
    }
}
