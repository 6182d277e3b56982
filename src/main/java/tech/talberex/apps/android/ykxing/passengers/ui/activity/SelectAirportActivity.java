/*
 * Lets the user pick an airport, railway station or bus stop in a chosen city and returns the pick
 * to the screen that opened it. An integer flag in the launching intent decides which of the three
 * station queries runs. The city spinner is filled asynchronously from the city API. Each spinner
 * selection then fetches that city's stations into a recycler view, whose content, empty and error
 * states a content presenter switches between. The last city that loaded successfully is
 * remembered so that failed loads and retries can fall back to it.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.CityApi;
import tech.talberex.apps.android.ykxing.passengers.api.service.StationApi;
import tech.talberex.apps.android.ykxing.passengers.feature.amap.task.LocationTask;
import tech.talberex.apps.android.ykxing.passengers.model.City;
import tech.talberex.apps.android.ykxing.passengers.model.Location;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.YkxLocationViewHolder;

import work.wanghao.simplehud.SimpleHUD;

/**
 * Spinner selections, list taps and taps on the empty or error placeholder all call back into this
 * activity. Every request it starts is registered with addSubscriptionToList.
 */
@RequiresContent
public class SelectAirportActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, EasyViewHolder.OnItemClickListener, EmptyView.OnEmptyViewClickListener, ErrorView.OnErrorViewClickListener {

    /**
     * Intent extra keys used by onItemClick to return the chosen place to the caller through
     * setResult.
     */
    public static final String RESULT_ADDR_STR = "result_addr_str";
    public static final String RESULT_LONGITUDE = "result_accuracy";
    public static final String RESULT_LATITUDE = "result_latitude";
    public static final String RESULT_CITY = "result_city";

    /**
     * These four fields are filled by the generated binder during ButterKnife.bind in onCreate and
     * are null before that.
     */
    @Bind(R.id.spinner)
    AppCompatSpinner mSpinner;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.support_ui_content_container)
    FrameLayout mSupportUiContentContainer;


    /**
     * Lists the Location results of the current city's query and reports taps to onItemClick.
     */
    private EasyRecyclerAdapter mEasyRecyclerAdapter;
    /**
     * Shows the city names held in the list created in initSpinner, so adding to that list and
     * notifying the adapter updates the spinner.
     */
    private ArrayAdapter<String> mSpinnerAdapter;
    /**
     * Spinner position of the last city whose query returned a non-empty list. It starts at 0, and
     * the retry and rollback paths select it again.
     */
    int mOldPosition;
    /**
     * Request code copied from the launching intent. It is -1 when the extra is absent, in which
     * case every switch on it falls to default and nothing loads.
     */
    private int mTypeFlag;

    private StationApi mApi;
    private LocationTask mLocationTask;
    /**
     * Name of the city last queried. It is also sent back with the result, so it must match the
     * list being shown.
     */
    private String mCurrentCity;
    private CityApi mCityApi;


    /**
     * Built while the object is constructed, from its runtime class, and used by initContent to
     * create the presenter.
     */
    ReflectionContentPresenterFactory factory = ReflectionContentPresenterFactory.fromViewClass(getClass());
    ContentPresenter contentPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_select_airport);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Order matters: initContent needs the bound container and recycler view. initSpinner starts
     * the city request. Its results come back through the main thread only after onCreate returns,
     * so initData still sets mApi and mTypeFlag before any station query can start.
     */
    private void initView() {
        // This is a static field, so the colour applies to every HUD shown afterwards, not only on
        // this screen.
        SimpleHUD.backgroundHexColor = "#aaF06E4C";
        initContent();
        initToolbar();
        initSpinner();
        initRecycleView();
        initData();
    }

    /**
     * Hands the recycler view and its container to the presenter, so later displayContentView,
     * displayEmptyView and displayErrorView calls swap what the container shows.
     */
    private void initContent() {

        contentPresenter = factory.createContentPresenter();
        contentPresenter.onCreate(this);
        contentPresenter.attachContainer(mSupportUiContentContainer);
        contentPresenter.attachContentView(mRecycleView);

        // A tap on the error or empty placeholder comes back to onErrorViewClick or
        // onEmptyViewClick, which retry the last good city.
        contentPresenter.setOnErrorViewClickListener(this);
        contentPresenter.setOnEmptyViewClickListener(this);

        contentPresenter.buildErrorImageView(R.drawable.ic_placeholder_error_wifi);
        contentPresenter.buildErrorTitle("网络连接错误");

        contentPresenter.buildEmptyTitle("该城市暂无数据");



    }

    private void initData() {
        mApi = RxApiService.getStationApi();
        // Same extra key that startSelectDest writes.
        mTypeFlag = getIntent().getIntExtra("type_flag", -1);
    }


    /**
     * Fetches the city list on an io thread and maps it to names on a computation thread. The
     * spinner's backing list is then filled on the main thread.
     */
    private void initSpinner() {
        // Captured by the subscriber lambda. The ArrayAdapter below is built on this same list, so
        // filling it later and calling notifyDataSetChanged shows the cities.
        List<String> items = new ArrayList<>();
        mCityApi = RxApiService.getCityApi();

        Subscription subscription = mCityApi.getCity()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(citys -> {
                    // Stays null for a null or empty response, which the subscriber treats as a
                    // failure and answers by closing the screen.
                    ArrayList<String> cityNames = null;
                    if (null != citys && citys.size() > 0) {
                        cityNames = new ArrayList<>();
                        for (City c : citys) {
                            cityNames.add(c.name);
                        }
                        // Moves one hard-coded city to the front so it becomes position 0, the
                        // spinner's starting selection. It is a swap, not a shift: [A, B, X] with
                        // X at index 2 becomes [X, B, A].
                        if (cityNames.contains("成都市")) {
                            int index = cityNames.indexOf("成都市");
                            if (index != 0) {
                                Collections.swap(cityNames, 0, index);
                            }
                        }

                    }
                    return cityNames;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                    // The subscriber runs after this method returns, so mSpinnerAdapter has
                    // already been assigned here.
                    if (null != strings) {
                        items.addAll(strings);
                        mSpinnerAdapter.notifyDataSetChanged();
                    } else {
                        // Without a city list nothing can be picked, so once the message is
                        // dismissed the activity finishes.
                        SimpleHUD.showInfoMessage(this, "城市列表异常,请重试..", () -> {
                            ActivityCompat.finishAfterTransition(this);
                        });
                    }
                }, new ErrorAction() {
                    @Override
                    public void call(ResponseError error) {
                        // A failed city request is handled the same way: show the error, then
                        // close the screen.
                        SimpleHUD.showErrorMessage(SelectAirportActivity.this, "获取城市列表失败,请重新打开此页面..", () -> {
                            ActivityCompat.finishAfterTransition(SelectAirportActivity.this);
                        });
                    }
                });

        // Registered with addSubscriptionToList together with every station request.
        addSubscriptionToList(subscription);

        mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mSpinnerAdapter);
        // Selection events go to onItemSelected, which runs the station query for the chosen city.
        mSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Sets up the station list, whose taps return the result through onItemClick.
     */
    private void initRecycleView() {
        mEasyRecyclerAdapter = new EasyRecyclerAdapter(this);

        // Maps the Location model to its view holder, so only Location items in the adapter are
        // rendered by this holder.
        mEasyRecyclerAdapter.bind(Location.class, YkxLocationViewHolder.class);

        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(mEasyRecyclerAdapter);

        mEasyRecyclerAdapter.setOnClickListener(this);

        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#E9E5E6"))
                .sizeResId(R.dimen.divider_height)
                .build());
    }

    /**
     * Shows only a back arrow. Tapping it closes the screen with its exit transition, without
     * setting a result.
     */
    private void initToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationOnClickListener(view -> ActivityCompat.finishAfterTransition(SelectAirportActivity.this));
    }

    /**
     * Retries the city at mOldPosition after a query came back empty. It puts the spinner back on
     * that city and reruns the query that mTypeFlag selects. All three branches do the same except
     * for the API method called.
     */
    @Override
    public void onEmptyViewClick(View emptyView) {
        switch (mTypeFlag) {
            case SubmitCarActivity.REQUEST_AIRPORT:
                // Pointing the spinner back at the last good city keeps the shown selection,
                // mCurrentCity and the reloaded list consistent.
                mSpinner.setSelection(mOldPosition);
                mCurrentCity = mSpinnerAdapter.getItem(mOldPosition);
                // The first subscribeOn keeps the network call on an io thread. The later
                // subscribeOn(mainThread) makes the doOnSubscribe action run on the main thread,
                // so the loading HUD can be shown from there.
                Subscription subscription2 = mApi.getAirport(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // Non-empty results replace the placeholder with the list. A null or
                            // empty result dismisses the HUD and shows the empty view again.
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                // The error view appears only after the error message closes,
                                // through its dismiss callback.
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {
                                    contentPresenter.displayErrorView();
                                });
                            }
                        });

                addSubscriptionToList(subscription2);
                break;

            case SubmitCarActivity.REQUEST_TRAIN:
                mSpinner.setSelection(mOldPosition);
                mCurrentCity = mSpinnerAdapter.getItem(mOldPosition);
                Subscription subscription1 = mApi.getRailway(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {
                                    SimpleHUD.dismiss();
                                    contentPresenter.displayErrorView();
                                });
                            }
                        });

                addSubscriptionToList(subscription1);
                break;

            case SubmitCarActivity.REQUEST_BUS:
                mSpinner.setSelection(mOldPosition);
                mCurrentCity = mSpinnerAdapter.getItem(mOldPosition);
                Subscription subscription = mApi.getBus(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {
                                    SimpleHUD.dismiss();
                                    contentPresenter.displayErrorView();
                                });
                            }
                        });

                addSubscriptionToList(subscription);
                break;
            // Reached when type_flag was missing (-1) or is not one of the three request codes, so
            // no query runs.
            default:
                break;
        }
    }

    /**
     * Same retry as onEmptyViewClick, started from the error placeholder: select mOldPosition
     * again and rerun the query for that city.
     */
    @Override
    public void onErrorViewClick(View errorView) {
        switch (mTypeFlag) {
            case SubmitCarActivity.REQUEST_AIRPORT:
                mSpinner.setSelection(mOldPosition);
                mCurrentCity = mSpinnerAdapter.getItem(mOldPosition);
                Subscription subscription = mApi.getAirport(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {
                                    SimpleHUD.dismiss();
                                    contentPresenter.displayErrorView();
                                });
                            }
                        });

                addSubscriptionToList(subscription);
                break;

            case SubmitCarActivity.REQUEST_TRAIN:
                mSpinner.setSelection(mOldPosition);
                mCurrentCity = mSpinnerAdapter.getItem(mOldPosition);
                Subscription subscription1 = mApi.getRailway(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {
                                    SimpleHUD.dismiss();
                                    contentPresenter.displayErrorView();
                                });
                            }
                        });

                addSubscriptionToList(subscription1);
                break;

            case SubmitCarActivity.REQUEST_BUS:
                mSpinner.setSelection(mOldPosition);
                mCurrentCity = mSpinnerAdapter.getItem(mOldPosition);
                Subscription subscription2 = mApi.getBus(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {
                                    SimpleHUD.dismiss();
                                    contentPresenter.displayErrorView();
                                });
                            }
                        });

                addSubscriptionToList(subscription2);
                break;
            default:
                break;
        }
    }


    /**
     * Runs the station query for the newly chosen city. Only a non-empty result moves mOldPosition
     * to this position. On error the spinner falls back to the last good city. For example, with
     * mOldPosition 0 and a failed query at position 2, the spinner is set back to 0.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Read from the adapter passed in rather than mSpinnerAdapter. The same name is later
        // returned with the result.
        mCurrentCity = (String) parent.getAdapter().getItem(position);
        switch (mTypeFlag) {
            case SubmitCarActivity.REQUEST_AIRPORT:
                Subscription subscription = mApi.getAirport(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // mOldPosition changes only on success, so an empty result leaves the
                            // fallback city as it was.
                            if (null != list && list.size() > 0) {
                                mEasyRecyclerAdapter.addAll(list);
                                mOldPosition = position;
                                SimpleHUD.dismiss();
                                contentPresenter.displayContentView();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {

                                    // If the failed city is a different one, the spinner returns
                                    // to the last city that loaded. Otherwise no earlier good city
                                    // exists to fall back to, so the error placeholder is shown.
                                    if (mOldPosition != position) {
                                        SimpleHUD.dismiss();
                                        mSpinner.setSelection(mOldPosition);
                                    } else {
                                        contentPresenter.displayErrorView();
                                    }
                                });
                            }
                        });

                addSubscriptionToList(subscription);
                break;

            // Same flow as the airport branch, using the railway query.
            case SubmitCarActivity.REQUEST_TRAIN:
                Subscription subscription1 = mApi.getRailway(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                mOldPosition = position;
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {

                                    if (mOldPosition != position) {
                                        SimpleHUD.dismiss();
                                        mSpinner.setSelection(mOldPosition);
                                    } else {
                                        contentPresenter.displayErrorView();
                                    }
                                });
                            }
                        });

                addSubscriptionToList(subscription1);
                break;

            // Same flow as the airport branch, using the bus query.
            case SubmitCarActivity.REQUEST_BUS:
                Subscription subscription2 = mApi.getBus(mCurrentCity)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(() -> SimpleHUD.showLoadingMessage(this, "正在载入数据...", false))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            if (null != list && list.size() > 0) {
                                contentPresenter.displayContentView();
                                mEasyRecyclerAdapter.addAll(list);
                                mOldPosition = position;
                                SimpleHUD.dismiss();
                            } else {
                                SimpleHUD.dismiss();
                                contentPresenter.displayEmptyView();
                            }
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(SelectAirportActivity.this, error.message, () -> {

                                    // On error this branch also returns to the last good city, but
                                    // it does not dismiss the HUD first as the other two branches
                                    // do.
                                    if (mOldPosition != position) {
                                        mSpinner.setSelection(mOldPosition);
                                    } else {
                                        contentPresenter.displayErrorView();
                                    }
                                });
                            }
                        });

                addSubscriptionToList(subscription2);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so clearing the selection changes neither the list nor mCurrentCity.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Ends the screen with the tapped station as the result: its name and coordinates, plus the
     * city that was queried.
     */
    @Override
    public void onItemClick(int position, View view) {
        // The position comes from the tap on the list, so it indexes the adapter's current items.
        Object o = mEasyRecyclerAdapter.get(position);
        // Any item that is not a Location is ignored, and the screen stays open.
        if (null != o && o instanceof Location) {
            Location poiItem = (Location) o;
            Intent data = new Intent();

            data.putExtra(RESULT_ADDR_STR, poiItem.name);
            // RESULT_LONGITUDE carries the item's lng value, and RESULT_LATITUDE carries lat.
            // Callers must read them under these keys.
            data.putExtra(RESULT_LONGITUDE, poiItem.lng);
            data.putExtra(RESULT_LATITUDE, poiItem.lat);
            // This is the city last requested, which matches the shown list when that request
            // succeeded.
            data.putExtra(RESULT_CITY, mCurrentCity);

            // RESULT_OK with this intent reaches the caller's onActivityResult under the request
            // code given to startSelectDest.
            setResult(Activity.RESULT_OK, data);
            ActivityCompat.finishAfterTransition(SelectAirportActivity.this);
        }
    }

    /**
     * Opens the picker for a result. requestCode is expected to be one of SubmitCarActivity's
     * REQUEST_AIRPORT, REQUEST_TRAIN or REQUEST_BUS constants, since it also selects which query
     * runs.
     */
    public static void startSelectDest(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectAirportActivity.class);
        // The same value goes in as type_flag and serves as the request code, so the caller can
        // tell which kind of place came back from the request code alone.
        intent.putExtra("type_flag", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
