/*
 * Lets the user pick a car in up to three steps: a brand list fetched from the server, then that
 * brand's models, then a fixed list of colours. The activity is passed to each adapter and
 * implements their click interfaces. The chosen names are kept in brandsName, carsName and
 * colorName across those callbacks. A loading hud spans each step and is dismissed when its list
 * is shown, or when its request fails with a toast. onColorClick ends the flow by caching a "name
 * colour" string through PreferenceUtil, posting the same string on the default EventBus, and
 * finishing.
 */
package tech.talberex.apps.android.ykxing.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.ui.utilities.ToastUtils;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.adapter.BrandPickerAdapter;
import tech.talberex.apps.android.ykxing.common.ui.adapter.CarsAdapter;
import tech.talberex.apps.android.ykxing.common.ui.adapter.ColorAdapter;
import tech.talberex.apps.android.ykxing.common.ui.api.ApiService;
import tech.talberex.apps.android.ykxing.common.ui.api.service.CarBrandsService;
import tech.talberex.apps.android.ykxing.common.ui.interfaces.OnBrandsItemClickListener;
import tech.talberex.apps.android.ykxing.common.ui.interfaces.OnCarsItemClickListener;
import tech.talberex.apps.android.ykxing.common.ui.interfaces.OnColorClickListener;
import tech.talberex.apps.android.ykxing.common.ui.model.Brands;
import tech.talberex.apps.android.ykxing.common.ui.utils.PreferenceUtil;
import tech.talberex.apps.android.ykxing.common.ui.widget.SideBar;

public class CarBrandActivity extends BaseCommonActivity implements OnBrandsItemClickListener, OnCarsItemClickListener, OnColorClickListener, RecyclerView.OnItemTouchListener {
    /**
     * Parallel arrays: index i pairs a colour name with its icon, so both must keep the same
     * order. showColor loops over colorString.length, so colorDrawable must be at least that long.
     */
    String[] colorString = {"黑色", "银色", "白色", "红色", "金色", "蓝色", "棕色", "紫色", "绿色", "粉色", "黄色"};
    int[] colorDrawable = {R.mipmap.ic_color_black, R.mipmap.ic_color_silver, R.mipmap.ic_color_white, R.mipmap.ic_color_red, R.mipmap.ic_color_golden, R.mipmap.ic_color_blue, R.mipmap.ic_color_brown, R.mipmap.ic_color_purple, R.mipmap.ic_color_green, R.mipmap.ic_color_pink, R.mipmap.ic_color_yellow};
    private CarBrandsService mCarBrandsService;
    private CarsAdapter mCarsAdapter;
    private ColorAdapter mColorAdapter;
    private Toolbar carBrandToolBar;
    private TextView toolbarTitle;
    private RecyclerView brands, carsRecycleView, colorRecycleView;
    private BrandPickerAdapter mBrandPickerAdapter;
    /**
     * carsName stays null when no model was chosen, which makes onColorClick label the result with
     * brandsName instead.
     */
    private String carsName, brandsName, colorName;
    private SideBar mSideBar;
    private TextView mUiViewBubble;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand);
        initView();
        setUpToolbar();
        // The service must exist before getBrands builds its call.
        mCarBrandsService = ApiService.createCarBrandsService();
        // The hud stays up until showCarBrands, or a failed brand request, dismisses it.
        showHud();
        getBrands();
    }

    private void setUpToolbar() {
        carBrandToolBar.setTitle("");
        toolbarTitle.setText(R.string.car_brand_picker);
        setSupportActionBar(carBrandToolBar);
        carBrandToolBar.setNavigationIcon(R.mipmap.ic_get_back);
    }

    public void initView() {
        carBrandToolBar = ButterKnife.findById(this, R.id.car_brand_toolbar);
        toolbarTitle = ButterKnife.findById(this, R.id.toolbar_car_brand_title);
        brands = (RecyclerView) findViewById(R.id.brands);
        carsRecycleView = (RecyclerView) findViewById(R.id.car_cars);
        colorRecycleView = (RecyclerView) findViewById(R.id.colour);
        // Returning false consumes nothing, so the brand list still scrolls and handles clicks as
        // usual.
        brands.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void getBrands() {
        // The request runs asynchronously, and Retrofit delivers its callbacks on the main thread,
        // where they update views.
        Call<ArrayList<Brands>> brandCall = mCarBrandsService.getBrands();
        brandCall.enqueue(new Callback<ArrayList<Brands>>() {
            @Override
            public void onResponse(Call<ArrayList<Brands>> call, Response<ArrayList<Brands>> response) {
                // A non-success response shows no list; the hud is dismissed and the status toasted.
                if (response.isSuccessful()) {
                    showCarBrands(response.body());
                } else {
                    dismissHud();
                    ToastUtils.toast(CarBrandActivity.this, "发生一些错误，错误码为：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Brands>> call, Throwable t) {
                dismissHud();
                ToastUtils.toast(CarBrandActivity.this, t.toString());
            }
        });
    }

    /**
     * brandList holds the brand list from the server.
     */
    private void showCarBrands(ArrayList<Brands> brandList) {
        // A new adapter is built for each response, replacing any earlier one.
        mBrandPickerAdapter = new BrandPickerAdapter(this, brandList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        brands.setLayoutManager(manager);
        brands.setAdapter(mBrandPickerAdapter);
        dismissHud();
    }

    @Override
    public void onBrandsItemClick(Brands brand) {
        showHud();
        // The brand name is kept even if the model request later fails.
        brandsName = brand.name;
        // A model picked under an earlier brand does not belong to this one.
        carsName = null;
        getCars(brand);
    }

    private void getCars(Brands brand) {
        // Models are looked up by the brand's server id and come back as Brands objects too.
        Call<ArrayList<Brands>> carsCall = mCarBrandsService.getCars(brand.id);
        carsCall.enqueue(new Callback<ArrayList<Brands>>() {
            @Override
            public void onResponse(Call<ArrayList<Brands>> call, Response<ArrayList<Brands>> response) {
                if (response.isSuccessful()) {
                    ArrayList<Brands> car = response.body();
                    // A brand with no models skips straight to colours. INVISIBLE keeps the model
                    // list's space in the layout. carsName was reset on the brand tap, so
                    // onColorClick labels with the brand.
                    if (response.body().size() <= 0) {
                        carsRecycleView.setVisibility(View.INVISIBLE);
                        showColor();
                    } else {
                        // showCars makes the model list visible again after a brand without models
                        // hid it.
                        showCars(car);
                    }
                } else {
                    dismissHud();
                    ToastUtils.toast(CarBrandActivity.this, "发生一些错误，错误码为：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Brands>> call, Throwable t) {
                dismissHud();
                ToastUtils.toast(CarBrandActivity.this, t.toString());
            }
        });
    }

    private void showCars(ArrayList<Brands> car) {
        mCarsAdapter = new CarsAdapter(this, car);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        carsRecycleView.setVisibility(View.VISIBLE);
        carsRecycleView.setLayoutManager(manager);
        carsRecycleView.setAdapter(mCarsAdapter);
        dismissHud();
    }

    @Override
    public void onCarClick(String result) {
        carsName = result;
        showHud();
        showColor();
    }

    private void showColor() {
        // Builds the colours locally with no request. Each entry reuses Brands, with id holding
        // the icon's drawable resource id instead of a server id. A fresh list and adapter are
        // made on every call.
        ArrayList<Brands> colorList = new ArrayList<>();
        for (int i = 0; i < colorString.length; i++) {
            Brands color = new Brands();
            color.id = colorDrawable[i];
            color.name = colorString[i];
            colorList.add(color);
        }
        mColorAdapter = new ColorAdapter(this, colorList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        colorRecycleView.setVisibility(View.VISIBLE);
        colorRecycleView.setVisibility(View.VISIBLE);
        colorRecycleView.setLayoutManager(manager);
        colorRecycleView.setAdapter(mColorAdapter);
        dismissHud();
    }

    /**
     * Returning false never intercepts, so these item-touch methods leave all handling to the
     * RecyclerView.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * A null result stores and posts an empty string. Otherwise the label is the model name, or
     * the brand name when no model was chosen, plus a space and the colour: model "M" with colour
     * "C" gives "M C".
     */
    @Override
    public void onColorClick(String result) {
        colorName = result;
        if (colorName != null) {
            if (carsName != null) {
                PreferenceUtil.cacheBrands(this, carsName + " " + colorName);
                EventBus.getDefault().post(carsName + " " + colorName);
                finish();
            } else {
                PreferenceUtil.cacheBrands(this, brandsName + " " + colorName);
                EventBus.getDefault().post(brandsName + " " + colorName);
                finish();
            }
        } else {
            PreferenceUtil.cacheBrands(this, "");
            EventBus.getDefault().post("");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the picked names once the activity is destroyed.
        super.onDestroy();
        carsName = null;
        colorName = null;
        brandsName = null;
    }
}
