/*
 * Lets the user pick a starting place from three parts: a spinner of city names loaded from the
 * city API, a text field whose every edit runs an AMap POI keyword search limited to the chosen
 * city, and a list of the POIs that come back. Picking a spinner entry sets currentCity, which
 * both allows and scopes the searches, and search results arrive through onPoiSearched to fill the
 * list adapter. Tapping a POI returns its title, its coordinates and the selected city to the
 * caller through setResult, then closes the screen. No search runs until a city is selected, so
 * typing has no effect before the city list has loaded.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.Bind;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.service.CityApi;
import tech.talberex.apps.android.ykxing.passengers.model.City;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.LocationViewHolder;

import work.wanghao.simplehud.SimpleHUD;

public class SelectOutsetActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener, EasyViewHolder.OnItemClickListener, PoiSearch.OnPoiSearchListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.spinner)
    AppCompatSpinner mSpinner;
    @Bind(R.id.input_address)
    AppCompatEditText mInputAddress;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    /**
     * Backing list shared with mSpinnerAdapter; the city request appends to this same list and
     * then notifies the adapter.
     */
    private List<String> mCityList;
    private ArrayAdapter<String> mSpinnerAdapter;
    private CityApi mCityApi;
    /**
     * Name of the spinner's selected city. It stays null until the first selection with a
     * non-empty name, and while it is null typing starts no search.
     */
    private String currentCity;
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    /**
     * Page index sent with each query; poiSearch resets it to 0, so every search asks for the
     * first page of up to 20 items.
     */
    private int currentPage;

    private EasyRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_outset);
        initView();
    }

    private void initView() {
        initToolbar();
        initSpinner();
        initEditText();
        initRecycleView();
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(SelectOutsetActivity.this);
            }
        });
    }

    private void initSpinner() {
        mCityList = new ArrayList<>();
        mCityApi = RxApiService.getCityApi();
        // Fetches cities on the io scheduler, turns them into names on the computation scheduler
        // and delivers them on the main thread. Delivery is posted to the main thread, so it runs
        // after initSpinner returns and mSpinnerAdapter is already assigned.
        Subscription subscription = mCityApi.getCity().subscribeOn(Schedulers.io()).observeOn(
                Schedulers.computation()).map(new Func1<Object, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(Object o) {
                // Stays null for a null or empty city list, and the subscriber treats null as a
                // failed load.
                ArrayList<String> cityNames = null;
                ArrayList<City> cities = (ArrayList<City>) o;
                if (cities != null && cities.size() > 0) {
                    cityNames = new ArrayList<>();
                    for (City city : cities) {
                        cityNames.add(city.name);
                    }
                    // Puts 成都市 first by swapping rather than shifting: names [A, B, 成都市] become
                    // [成都市, B, A], so that city sits at position 0 of the spinner.
                    if (cityNames.contains("成都市")) {
                        int index = cityNames.indexOf("成都市");
                        if (index != 0) {
                            Collections.swap(cityNames, 0, index);
                        }
                    }
                }
                return cityNames;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                ArrayList<String> cityNames = (ArrayList<String>) o;
                if (cityNames != null) {
                    mCityList.addAll(cityNames);
                    mSpinnerAdapter.notifyDataSetChanged();
                } else {
                    SimpleHUD.showInfoMessage(SelectOutsetActivity.this, "城市列表异常,请重试..", new SimpleHUD.SimpleHUDCallback() {
                        @Override
                        public void onSimpleHUDDismissed() {
                            ActivityCompat.finishAfterTransition(SelectOutsetActivity.this);
                        }
                    });
                }
            }
        }, new ErrorAction() {
            // A failed request shows an error message and likewise closes the screen when it is
            // dismissed.
            @Override
            public void call(ResponseError error) {
                SimpleHUD.showErrorMessage(SelectOutsetActivity.this, "获取城市列表失败,请重新进入此页面!", new SimpleHUD.SimpleHUDCallback() {
                    @Override
                    public void onSimpleHUDDismissed() {
                        ActivityCompat.finishAfterTransition(SelectOutsetActivity.this);
                    }
                });
            }
        });
        addSubscriptionToList(subscription);
        // Wraps mCityList itself, which starts empty; entries appear only when the request above
        // completes.
        mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mCityList);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setOnItemSelectedListener(this);
    }

    private void initRecycleView() {
        //设置适配器
        mAdapter = new EasyRecyclerAdapter(this);
        // Each PoiItem in the adapter is drawn with LocationViewHolder, and row taps go to
        // onItemClick.
        mAdapter.bind(PoiItem.class, LocationViewHolder.class);
        mAdapter.setOnClickListener(this);
        //绑定适配器
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(mAdapter);
    }

    private void initEditText() {
        mInputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including deleting down to an empty string, starts a fresh search,
                // but only once a city has been selected.
                if (!TextUtils.isEmpty(currentCity)) {
                    poiSearch(s.toString(), currentCity);
                }
            }
        });
    }

    private void poiSearch(String addressKeyWord, String city) {
        // Each call builds a new query and a new PoiSearch that replace the previous ones; results
        // come back asynchronously to onPoiSearched.
        currentPage = 0;
        //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        mQuery = new PoiSearch.Query(addressKeyWord, "", city);
        //设置每页最多返回多少条poiitem
        mQuery.setPageSize(20);
        mQuery.setPageNum(currentPage);
        //设置查询城市限制
        mQuery.setCityLimit(true);
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the name from the adapter rather than from the row view; an empty name leaves the
        // previous city in place.
        String city = (String) parent.getAdapter().getItem(position);
        if (!TextUtils.isEmpty(city)){
            currentCity=city;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(int position, View v) {
        Object obj = mAdapter.get(position);
        // Only PoiItem entries produce a result; a click on anything else does nothing.
        if (obj != null && obj instanceof PoiItem) {
            PoiItem poiItem = (PoiItem) obj;
            //将数据返回
            Intent intent=new Intent();
            intent.putExtra(RESULT_ADDR_STR,poiItem.getTitle());
            // The longitude is stored under RESULT_LONGITUDE, so callers must read longitude from
            // that key.
            intent.putExtra(RESULT_LONGITUDE,poiItem.getLatLonPoint().getLongitude());
            intent.putExtra(RESULT_LATITUDE,poiItem.getLatLonPoint().getLatitude());
            // The city returned is the spinner's selection; it is not read from the POI.
            intent.putExtra(RESULT_CITY,currentCity);
            setResult(Activity.RESULT_OK,intent);
            ActivityCompat.finishAfterTransition(SelectOutsetActivity.this);
        }
    }

    /** param:1000 代表成功
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any other code, or a null POI list, leaves the list unchanged and shows no message.
        if (rCode == 1000) {
            ArrayList<PoiItem> list = poiResult.getPois();
            if (list != null) {
                mAdapter.addAll(list);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference to the last search object.
        if (mPoiSearch != null) {
            mPoiSearch = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_outset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing through this menu item sets no result, so the caller receives
        // Activity.RESULT_CANCELED.
        if (item.getItemId()==R.id.out_set){
            ActivityCompat.finishAfterTransition(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The caller must handle this requestCode in onActivityResult. RESULT_ADDR_STR holds the
     * title, RESULT_LONGITUDE the longitude, RESULT_LATITUDE the latitude and RESULT_CITY the
     * selected city.
     */
    public static void startSelectOutset(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectOutsetActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Intent extra keys written in onItemClick; the caller should read the extras through these
     * constants rather than through their string values.
     */
    public static final String RESULT_ADDR_STR = "result_addr_str";
    public static final String RESULT_LONGITUDE = "result_accuracy";
    public static final String RESULT_LATITUDE = "result_latitude";
    public static final String RESULT_CITY = "result_city";
}
