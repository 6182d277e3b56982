/*
 * Collects a booking for a ride to or from an airport, train station or bus station, and submits
 * it as a trip order. Every form value lives in a tagged cell of the main list: each picker screen
 * or dialog writes its result into a cell's data and text, and getCellByTag finds cells by tag.
 * Once both route points are known, a driving route search gives distance and duration, which are
 * sent for a price quote; the quote fills the carpool and whole-car buttons and sets the fee to
 * submit. Submitting first checks the server for an unfinished trip. Switching between pick mode
 * (mBtnPick) and trans mode (mBtnTrans) resets prices and chosen places.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.transition.Explode;
import android.transition.Slide;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.jakewharton.rxbinding.view.RxView;
import com.smartydroid.android.starter.kit.account.AccountManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.app.SupportApp;
import support.ui.cells.CellModel;
import support.ui.cells.CellsViewHolderFactory;
import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.FormApi;
import tech.talberex.apps.android.ykxing.passengers.model.PrevPrice;
import tech.talberex.apps.android.ykxing.passengers.model.PrevPriceItem;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.data.DateData;
import tech.talberex.apps.android.ykxing.passengers.ui.data.FlightData;
import tech.talberex.apps.android.ykxing.passengers.ui.data.LocationData;
import tech.talberex.apps.android.ykxing.passengers.ui.data.TelData;
import tech.talberex.apps.android.ykxing.passengers.ui.data.TransLocationData;
import tech.talberex.apps.android.ykxing.passengers.ui.data.TripsData;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;
import tech.talberex.apps.android.ykxing.passengers.utils.StatusRouterUtils;

import work.wanghao.simplehud.SimpleHUD;

public class SubmitCarActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener,
        RouteSearch.OnRouteSearchListener {

    /**
     * Number of days after today that the departure date picker allows. pickDate adds it to the
     * day of month and lets Calendar roll over, so the 28th of a 31-day month plus 7 becomes the
     * 4th of the next month.
     */
    private static final int LENGTH_TO_DAY = 7;

    /**
     * Values of the submit_type extra read in initData. Only FLAG_TYPE_AIR adds the flight-number
     * cell and maps to tripType 0 or 1; train and bus share the station labels and map to 2 or 3.
     */
    public static final int FLAG_TYPE_AIR = 1111;
    public static final int FLAG_TYPE_TRAIN = 1112;
    public static final int FLAG_TYPE_BUS = 1113;

    /**
     * Request codes handled in onActivityResult. The airport, train and bus codes share one branch
     * that places the picked station. REQUEST_OUTSET places the other end of the trip, and the
     * contact and preference codes fill the phone and tips cells.
     */
    public static final int REQUEST_AIRPORT = 22223;
    private static final int REQUEST_OUTSET = 22224;
    public static final int REQUEST_TRAIN = 12332;
    public static final int REQUEST_BUS = 12333;
    private static final int REQUEST_CONTACT = 2016;
    private static final int REQUEST_PREFERENCE = 2017;

    /**
     * Tags for the rows of the passenger-count sheet. onPeopleNumChosen maps them to counts 1 to
     * 4, while createItems builds tagged rows only for the first three.
     */
    public static final int TYPE_SHEET_ONE = 10001;
    public static final int TYPE_SHEET_TWO = 10002;
    public static final int TYPE_SHEET_THREE = 10003;
    public static final int TYPE_SHEET_FOUR = 10004;

    /**
     * Tags of the two location cells. Which of them receives the station and which receives the
     * outset depends on the checked direction button, both in onItemClick and in onActivityResult.
     */
    public static final int TYPE_ITEM_LOCATION_START = 1999;
    public static final int TYPE_ITEM_LOCATION_END = 2000;

    /**
     * Tags of the remaining form cells. Positions shift when the people and flight cells are
     * inserted or removed, so most code looks cells up by these tags rather than by a fixed index.
     */
    public static final int TYPE_ITEM_TIME_TO＿GO = 20001;
    public static final int TYPE_ITEM_PEOPLE_NUM = 20002;
    public static final int TYPE_ITEM_AIR_NO = 20003;
    public static final int TYPE_ITEM_TEL = 20004;
    public static final int TYPE_ITEM_THANK_MONEY = 20005;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.main_notice)
    FrameLayout mMainNotice;
    @Bind(R.id.main_recycler)
    RecyclerView mMainRecycler;
    @Bind(R.id.btn_submit)
    SupportButton mBtnSubmit;

    /**
     * Behavior of the most recently shown passenger-count sheet. onPeopleNumChosen hides the sheet
     * through it, so ChooseNumForCar must have set it first.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Main form list, filled by initRecycleView. getCellByTag iterates it, so no cell lookup can
     * happen before initRecycleView has run.
     */
    private EasyRecyclerAdapter mAdapter;
    /**
     * Adapter of the passenger-count sheet. It is replaced each time the sheet opens, and
     * onPeopleNumChosen reads the tapped row from it.
     */
    private EasyRecyclerAdapter mSheetAdapter;

    @Bind(R.id.btn_trans)
    RadioButton mBtnTrans;
    @Bind(R.id.btn_pick)
    RadioButton mBtnPick;

    /**
     * One of the FLAG_TYPE_* values, or -1 when the launching intent lacked submit_type.
     */
    private int mTypeFlag;
    /**
     * City reported by the station picker. It is compared with mOutsetCityName, which comes from
     * the outset picker or from the located position, and cityName is set only when the two are
     * equal.
     */
    private String mAirCityName;
    private String mOutsetCityName;
    private FormApi mApi;
    /**
     * Kept so that a new tap can cancel a request still in flight before starting another one.
     */
    private Subscription mSubmitSubscription;
    private Subscription mgetStatusSubscription;
    /**
     * Located position passed in by startSubmitCar. resetLocation(true) copies it into the start
     * cell.
     */
    private TransLocationData mTransLocationData;
    private RouteSearch mRouteSearch;
    /**
     * Route end points. A drive route search runs only once both are non-null.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * Trip length in kilometres from the last route result. resetAll sets it to -1, and
     * submitCarToServer refuses any value of zero or below.
     */
    private double mDistance;
    /**
     * Latest price quote. It is null until a quote arrives and again after resetAll, and the
     * car-button handlers skip price updates while it is null.
     */
    private PrevPrice mPrevPrice;
    /**
     * City sent with the order. onActivityResult sets it only when both trip ends report the same
     * city; otherwise it is null, which blocks submission.
     */
    private String cityName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window enter and exit transitions exist only from API 21 (Lollipop), so older devices
        // open the screen without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Slide());
        }

        setContentView(R.layout.activity_main);
        // Binding must come before initView, because everything initView touches is a @Bind view.
        ButterKnife.bind(this);

        initView();
    }


    //隐藏或显示选择乘车人数选项
    private void hideOrShowSelectPeople(boolean isHide) {
        // Hiding removes the people cell entirely, so its count is lost; showing creates a fresh
        // cell that starts again at one passenger. If the index lookup or the notify call throws,
        // the whole list is redrawn instead.
        if (isHide) {
            CellModel peopleCellModel = getCellByTag(TYPE_ITEM_PEOPLE_NUM);
            if (peopleCellModel != null) {
                mAdapter.remove(peopleCellModel);
                try {
                    mAdapter.notifyItemChanged(mAdapter.getIndex(peopleCellModel));
                } catch (Exception e) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            CellModel peopleCellModel = getCellByTag(TYPE_ITEM_PEOPLE_NUM);
            if (peopleCellModel == null) {
                // The new people cell goes just above the flight cell when that cell exists, or
                // otherwise just above the phone cell, which keeps the order that buildItemData
                // produces.
                int position;
                if (getCellByTag(TYPE_ITEM_AIR_NO) != null) {
                    position = mAdapter.getIndex(getCellByTag(TYPE_ITEM_AIR_NO));
                } else {
                    position = mAdapter.getIndex(getCellByTag(TYPE_ITEM_TEL));
                }
                CellModel cellModel = CellModel.textHintCell(getString(R.string.main_item_people_num))
                        .drawable(SupportApp.drawable(R.drawable.ic_main_people))
                        .needDivider(true)
                        .showArrowRight(true)
                        .tag(TYPE_ITEM_PEOPLE_NUM)
                        .build();
                // Matches the default of 1 used by buildItemData and resetAll, but shows it as
                // text so that the user sees the count.
                cellModel.text = String.format(getString(R.string.main_selected_people_num), 1);
                cellModel.data = 1;
                mAdapter.add(cellModel, position);
            }
            try {
                mAdapter.notifyItemChanged(mAdapter.getIndex(getCellByTag(TYPE_ITEM_PEOPLE_NUM)));
            } catch (Exception e) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Bind(R.id.choose_car_container)
    LinearLayout mChooseCarContainer;
    @Bind(R.id.divider)
    View mDivider;
    @Bind(R.id.choose_car_a)
    RadioButton mChooseCarA;
    @Bind(R.id.choose_car_b)
    RadioButton mChooseCarB;
    @Bind(R.id.choose_car_c)
    RadioButton mChooseCarC;
    @Bind(R.id.choose_carpool)
    RadioButton mChooseCarpool;
    @Bind(R.id.choose_whole_car)
    RadioButton mChooseWholeCar;

    /**
     * Fades the car-tier row out while sliding it down by its own height over 300 ms, and marks
     * the row and divider GONE only when the animation ends. The guard runs it only while the row
     * is visible, so repeated carpool clicks do not restart it.
     */
    private void animateForCarContainerOut() {
        if (mChooseCarContainer.getVisibility() == View.VISIBLE) {
            mChooseCarContainer.animate().alpha(0.0f).setDuration(300).translationY(mChooseCarContainer.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mChooseCarContainer.setVisibility(View.GONE);
                    mDivider.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    /**
     * Reverses the hide animation. The row and divider are made VISIBLE as the animation starts,
     * so the fade-in and the slide back to 0 can be seen. It runs only from GONE or INVISIBLE.
     */
    private void animateForCarContainerIn() {
        if (mChooseCarContainer.getVisibility() == View.GONE || mChooseCarContainer.getVisibility() == View.INVISIBLE) {
            mChooseCarContainer.animate().alpha(1.0f).setDuration(300).translationY(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mChooseCarContainer.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                }
            }).start();
        }
    }

    private void initView() {
        // This assigns a static field of SimpleHUD, so the colour applies to every HUD message
        // shown after this point.
        SimpleHUD.backgroundHexColor = "#aaF06E4C";

        //默认选中拼车
        if (!mChooseCarpool.isChecked()) {
            // setChecked does not trigger the OnClickListener that setupCarType installs, so no
            // quote, date reset or animation runs here. Both double-click flags stay false until
            // the first real click.
            mChooseCarpool.setChecked(true);
        }

        // initData must run before initRecycleView, because buildItemData reads mTypeFlag to
        // decide whether to add the flight cell.
        initData();
        initToolbar();
        initSubmit();
        initRecycleView();
        setupCarType();
    }


    @Bind(R.id.tv_coupon_price)
    TextView mTvCouponPrice;

    private void initData() {
        // Expects the extras put by startSubmitCar. getExtras returns null for an intent that has
        // none, so a launch without them fails at the next line.
        mApi = RxApiService.getFormApi();
        Bundle bundle = getIntent().getExtras();
        mTransLocationData = bundle.getParcelable("submit_data");
        if (mTransLocationData == null) {
            // Without a located position the form is still built, but the activity closes with its
            // exit transition as soon as this HUD is dismissed.
            SimpleHUD.showInfoMessage(this, "定位异常,请返回重新选择定位...", new SimpleHUD.SimpleHUDCallback() {
                @Override
                public void onSimpleHUDDismissed() {
                    finishWithoutLocation();
                }
            });
        }

        // A missing or unknown type leaves the direction buttons with their layout text. The air
        // type gets the airport labels, while train and bus share the station labels.
        mTypeFlag = bundle.getInt("submit_type", -1);
        switch (mTypeFlag) {
            case FLAG_TYPE_AIR:
                mBtnTrans.setText("送机");
                mBtnPick.setText("接机");
                break;
            case FLAG_TYPE_TRAIN:
            case FLAG_TYPE_BUS:
                mBtnTrans.setText("送站");
                mBtnPick.setText("接站");
                break;
        }
    }

    void finishWithoutLocation() {
        ActivityCompat.finishAfterTransition(SubmitCarActivity.this);
    }

    private void initRecycleView() {
        // This activity is the click listener, so taps arrive in onItemClick with adapter
        // positions. The list is filled in one batch and redrawn once.
        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        mAdapter.setOnClickListener(this);

        mMainRecycler.setHasFixedSize(true);
        mMainRecycler.setAdapter(mAdapter);
        mAdapter.appendAll(buildItemData(mTypeFlag == FLAG_TYPE_AIR));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 重置价格按钮
     */
    private void resetPriceButton() {
        // Sets mCurrentFee to -1, which submitCarToServer reads as "no price yet", so a new quote
        // is needed before the next submit. It also empties the departure-time cell in the same
        // way resetDate does.
        mChooseWholeCar.setText("专车");
        mChooseCarpool.setText("拼车");
        mCurrentFee = -1;
        //重置出发时间
        CellModel cellModel = getCellByTag(TYPE_ITEM_TIME_TO＿GO);
        if (cellModel != null) {
            cellModel.data = null;
            cellModel.text = null;
            mAdapter.notifyItemChanged(mAdapter.getIndex(cellModel));
        }
    }

    /**
     * 构建主界面UIData数据
     *
     * @param isAir true:机场 false:火车站/汽车站
     * @return Items list
     */
    private ArrayList<CellModel> buildItemData(boolean isAir) {
        // Order of cells: start, end, separator, departure time, people, optional flight number,
        // phone, separator, tips and preferences, bottom shadow. The people cell carries data 1
        // but no text, so its hint shows while one passenger is assumed.
        ArrayList<CellModel> items = new ArrayList<>();
        items.add(CellModel.textHintCell(getString(R.string.main_item_start_location))
                .drawable(SupportApp.drawable(R.drawable.ic_main_location_start))
                .needDivider(true)
                .tag(TYPE_ITEM_LOCATION_START)
                .showArrowRight(true)
                .build());

        items.add(CellModel.textHintCell(getString(R.string.main_item_end_location))
                .drawable(SupportApp.drawable(R.drawable.ic_main_location_end))
                .needDivider(true)
                .showArrowRight(true)
                .tag(TYPE_ITEM_LOCATION_END)
                .build());

        items.add(CellModel.shadowCell().build());

        items.add(CellModel.textHintCell(getString(R.string.main_item_when_to_go))
                .drawable(SupportApp.drawable(R.drawable.ic_main_time))
                .needDivider(true)
                .tag(TYPE_ITEM_TIME_TO＿GO)
                .showArrowRight(true)
                .build());

        CellModel cellModel = CellModel.textHintCell(getString(R.string.main_item_people_num))
                .drawable(SupportApp.drawable(R.drawable.ic_main_people))
                .needDivider(true)
                .showArrowRight(true)
                .tag(TYPE_ITEM_PEOPLE_NUM)
                .build();
        cellModel.data = 1;
        items.add(cellModel);

        // Built only for the air type. titleSwitch later inserts or removes this cell when the
        // direction changes.
        if (isAir) {
            items.add(CellModel.textHintCell(getString(R.string.main_item_input_air_number))
                    .drawable(SupportApp.drawable(R.drawable.ic_main_flight))
                    .needDivider(true)
                    .tag(TYPE_ITEM_AIR_NO)
                    .build());
        }

        items.add(CellModel.textCell(getString(R.string.main_item_input_phone_num))
                .drawable(SupportApp.drawable(R.drawable.ic_phone))
                .value(getString(R.string.main_item_help_other))
                .needDivider(true)
                .tag(TYPE_ITEM_TEL)
                .showArrowRight(true)
                .build());

        items.add(CellModel.shadowCell().build());

        items.add(CellModel.textCell(getString(R.string.main_item_thanks_money_and_prefer))
                .drawable(SupportApp.drawable(R.drawable.ic_main_thank))
                .needDivider(true)
                .tag(TYPE_ITEM_THANK_MONEY)
                .showArrowRight(true)
                .build());

        items.add(CellModel.shadowBottomCell().build());

        return items;
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setTitleTextColor(Color.parseColor("#373644"));
        setSupportActionBar(mToolbar);
        // The back arrow closes the screen with the same shared-element-aware finish that
        // finishWithoutLocation uses.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFromNavigation(v);
            }
        });
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // Tapping the unfinished-trip notice opens the travel list.
        mMainNotice.setOnClickListener(v -> openTravel(v));
    }

    void finishFromNavigation(View v) {
        ActivityCompat.finishAfterTransition(SubmitCarActivity.this);
    }

    void openTravel(View v) {
        TravelActivity.startTravel(SubmitCarActivity.this);
    }


    /**
     * 初始化发车按钮
     */
    private void initSubmit() {
        // throttleFirst passes a tap and then drops every tap for the next two seconds. For taps
        // at 0.0 s, 0.5 s and 2.3 s, only the first and third reach submitCar.
        RxView.clicks(mBtnSubmit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> onSubmitClick(aVoid));
    }

    void onSubmitClick(Void aVoid) {
        submitCar();
    }


    /**
     * 提交行程
     */
    private void submitCarToServer() {
        // Each -1 or null is a placeholder. Every check below either fills a value or shows a HUD
        // message and returns, so nothing is sent until all required cells pass. The checks run in
        // order: people, start, end, contact, fee, city, tips, car type, flight, time and
        // distance.
        String from = null;
        String contact = null;
        String mobile = null;
        String to = null;
        String requirement = null;
        long date = -1;
        long fee = -1;
        long thankFee = -1;
        String flightNo = null;
        int carType = -1;
        String city = null;
        String otherRemark = null;
        double startLat = -1;
        double endLat = -1;
        double startLng = -1;
        double endLng = -1;
        int people = -1;
        int models = -1;
        int tripType = -1;

        int carpooled = -1;

        // In whole-car mode the people cell is removed, so people stays -1. When the cell is
        // present it must hold a positive Integer: data 0 stops the submit here.
        CellModel peopleCellModel = getCellByTag(TYPE_ITEM_PEOPLE_NUM);
        if (peopleCellModel != null) {
            Object peopleData = peopleCellModel.data;
            if (peopleData == null) {
                SimpleHUD.showErrorMessage(this, "请选择乘车人数");
                return;
            }
            if (peopleData instanceof Integer) {
                Integer integer = (Integer) peopleData;
                if (integer.intValue() <= 0) {
                    SimpleHUD.showErrorMessage(this, "乘车人数至少因为一人");
                    return;
                }
                people = integer;
            }
        }

        // The start cell needs LocationData and non-empty text. Any coordinate of zero or below is
        // treated as a failed fix; for example, a LocationData built from absent extras holds 0.0
        // and is rejected.
        CellModel startCellModel = getCellByTag(TYPE_ITEM_LOCATION_START);
        if (startCellModel != null) {
            Object o = startCellModel.data;
            if (o == null || !(o instanceof LocationData)) {
                SimpleHUD.showErrorMessage(this, "请选择起始出发点");
                return;
            }
            LocationData locationData = (LocationData) o;
            startLat = locationData.Lat;
            startLng = locationData.Lng;
            from = startCellModel.text;
            if (TextUtils.isEmpty(from)) {
                SimpleHUD.showErrorMessage(this, "请选择起始出发点");
                return;
            }
            if(startLat <= 0 || startLng <= 0) {
                SimpleHUD.showInfoMessage(this, "定位异常,请重新选择出行位置并检查GPS信号!");
                return;
            }
        }

        // The same rules apply to the destination cell: LocationData, non-empty text, and both
        // coordinates above zero.
        CellModel destCellModel = getCellByTag(TYPE_ITEM_LOCATION_END);
        if (destCellModel != null) {
            Object o = destCellModel.data;
            if (o == null || !(o instanceof LocationData)) {
                SimpleHUD.showErrorMessage(this, "请选择到达地点");
                return;
            }
            LocationData data = (LocationData) o;
            endLat = data.Lat;
            endLng = data.Lng;
            to = destCellModel.text;
            if (TextUtils.isEmpty(to)) {
                SimpleHUD.showErrorMessage(this, "请选择到达地点");
                return;
            }
            if(endLat <= 0 || endLng <= 0) {
                SimpleHUD.showInfoMessage(this, "定位异常,请重新选择出行位置并检查GPS信号!");
                return;
            }

        }

        CellModel mobileCell = getCellByTag(TYPE_ITEM_TEL);
        // When no contact has been picked, the logged-in account's mobile and nickname are used.
        // With no current account, both stay null and are sent that way.
        if (mobileCell != null) {
            Object o = mobileCell.data;
            if (o == null || !(o instanceof TelData)) {
                User user = (User) AccountManager.getCurrentAccount();
                if (user != null) {
                    mobile = user.mobile;
                    contact = user.nickname;
                }
            } else {
                TelData telData = (TelData) o;
                mobile = telData.phoneNumber;
                contact = telData.userName;
            }
        }

        // mCurrentFee stays -1 until a quote has been applied, so this check fails until both the
        // route search and the price request have succeeded.
        if(mCurrentFee != -1) {
            fee = mCurrentFee;
        } else {
            SimpleHUD.showErrorMessage(this, "定位异常，请手动输入位置或确认定位已打开!");
            return;
        }
        // cityName is set only once both ends have been picked and their cities match, so an order
        // whose second end is still missing stops here.
        if(!TextUtils.isEmpty(cityName)) {
            city = cityName;
        } else {
            SimpleHUD.showErrorMessage(this, "定位当前城市失败!");
            return;
        }

        CellModel preferenceCellModel = getCellByTag(TYPE_ITEM_THANK_MONEY);
        // Without preferences the tips are 0 and both requirement and otherRemark stay null. The
        // requirement text is added only when the baggage flag is set.
        if (preferenceCellModel != null) {
            Object o = preferenceCellModel.data;
            if (o == null || !(o instanceof TripsData)) {
                thankFee = 0;
            } else {
                TripsData tIpsData = (TripsData) o;
                thankFee = tIpsData.Tips;
                if(tIpsData.isBagagage) {
                    requirement = "携带大行李";
                }
                otherRemark = tIpsData.otherSummary;
            }
        }

        // 1 unless the whole-car button is checked, so carpool is also assumed when neither button
        // is checked.
        if(!mChooseWholeCar.isChecked()) {
            carpooled = 1;
        } else {
            carpooled = 0;
        }

        // mCarType is an int field that starts at 0 and is set only by switchCar, so models is the
        // last tier the user tapped, or 0.
        if(mCarType != -1) {
            models = mCarType;
        }


        // A flight number is required only in pick mode and only when the flight cell exists,
        // which means the air type. In trans mode flightNo stays null.
        if (mBtnPick.isChecked()) {
            CellModel FlightCellModel = getCellByTag(TYPE_ITEM_AIR_NO);
            if (FlightCellModel != null) {
                Object o = FlightCellModel.data;
                if (o == null || !(o instanceof FlightData)) {
                    SimpleHUD.showErrorMessage(this, "请输入航班号");
                    return;
                }
                FlightData data = (FlightData) o;
                flightNo = data.FilghtNo;
            }
        }

        CellModel dateCellModel = getCellByTag(TYPE_ITEM_TIME_TO＿GO);
        // The departure time is the epoch value that onDepartureTimeSet stored after
        // DateConvertUtils parsed the cell text.
        if (dateCellModel != null) {
            Object o = dateCellModel.data;
            if (o == null || !(o instanceof DateData)) {
                SimpleHUD.showErrorMessage(this, "请选择出行时间");
                return;
            }
            DateData dateData = (DateData) o;
            date = dateData.time;

        }


        // The trip type comes from direction and venue: pick plus air is 0, pick plus station is
        // 2, trans plus air is 1, and trans plus station is 3.
        if (mBtnPick.isChecked()) {
            if(mTypeFlag == FLAG_TYPE_AIR) {
                tripType = 0;
            } else {
                tripType = 2;
            }
        } else {
            if(mTypeFlag == FLAG_TYPE_AIR) {
                tripType = 1;
            } else {
                tripType = 3;
            }
        }

        if (mDistance <= 0) {
            SimpleHUD.showInfoMessage(this, "距离预估错误,请重新选择位置..");
            return;
        }

        // carType is taken from whichever tier radio is currently checked, and is -1 when none is.
        // It is sent alongside models, which comes from mCarType.
        carType = -1;
        if(mChooseCarA.isChecked()) {
            carType = 0;
        } else if((mChooseCarB.isChecked())) {
            carType = 1;
        } else if((mChooseCarC.isChecked())) {
            carType = 2;
        }

        if(mDistance <= 0) {
            SimpleHUD.showInfoMessage(this, "行程距离不合法,请重新选择");
            return;
        }

        // Cancels an order request still in flight, so that only the latest request can report
        // back.
        if (mSubmitSubscription != null && !mSubmitSubscription.isUnsubscribed()) {
            mSubmitSubscription.unsubscribe();
        }
        // The order call runs on the io scheduler and reports on the main thread. On failure the
        // server message is shown; after it is dismissed, the route is searched again to refresh
        // distance and quote, provided a start point exists.
        mSubmitSubscription = mApi.OrderCar(from, to, startLat, startLng, endLat, endLng,
                date, people, flightNo, fee, contact, mobile, thankFee, requirement, otherRemark, models,
                carpooled, city, tripType, mDistance, carType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trip -> onTripPublished(trip), new ErrorAction() {
                    @Override
                    public void call(ResponseError responseError) {
                        SimpleHUD.showErrorMessage(SubmitCarActivity.this, responseError.message, new SimpleHUD.SimpleHUDCallback() {
                            @Override
                            public void onSimpleHUDDismissed() {
                                if(mStartPoint != null) {
                                    searchRouteResult(mStartPoint, mEndPoint);
                                } else {
                                    SimpleHUD.showInfoMessage(SubmitCarActivity.this, "定位异常,请重新选择位置!");
                                }

                            }
                        });
                    }
                });
        // Handed to addSubscriptionToList together with the other requests of this screen.
        addSubscriptionToList(mSubmitSubscription);
    }

    void resetAndRouteToTrip(Trip trip) {
        // Clears the departure time and the cells that resetAll covers before opening the new
        // trip's status screen through StatusRouterUtils.
        resetDate();
        resetAll();
        StatusRouterUtils.routeDetail(SubmitCarActivity.this, trip);
    }

    void onTripPublished(Trip trip) {
        // The form is reset and the trip is opened only after the success HUD is dismissed, not
        // when the response arrives.
        Log.d("SubmitCarActivity", trip.toString());
        SimpleHUD.showSuccessMessage(this, "行程已发布", () -> resetAndRouteToTrip(trip));
    }

    private boolean checkIsNotLogin() {
        // Counts as logged out when there is no account or its token is empty.
        return AccountManager.getCurrentAccount() == null || TextUtils.isEmpty(AccountManager.getCurrentAccount().token());
    }

    /**
     * 检测行程状态，没有未完成的行程时提交
     */
    private void submitCar() {
        if(checkIsNotLogin()) {
            // Without a login the tap only opens the login screen, and nothing is submitted.
            LoginActivity.startLogin(SubmitCarActivity.this);
        } else {
            if (mgetStatusSubscription != null && !mgetStatusSubscription.isUnsubscribed()) {
                mgetStatusSubscription.unsubscribe();
            }

            // doOnSubscribe sits above the second subscribeOn, so the loading HUD is shown on the
            // main thread while the status request itself runs on io. A non-null trip blocks the
            // order, and only the error path goes on to submitCarToServer.
            mgetStatusSubscription = mApi.getTripStatus()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> showStatusLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unfinishTrip -> onSubmitStatusChecked(unfinishTrip), throwable -> onSubmitStatusError(throwable));
            addSubscriptionToList(mgetStatusSubscription);
        }
    }

    void showStatusLoading() {
        SimpleHUD.showLoadingMessage(this, "状态获取中...", false);
    }

    void routeToUnfinishTrip(Trip unfinishTrip) {
        StatusRouterUtils.routeDetail(SubmitCarActivity.this, unfinishTrip);
    }

    void onSubmitStatusChecked(Trip unfinishTrip) {
        // An unfinished trip shows the notice bar and, once the HUD is dismissed, opens that trip.
        // A null result does nothing further.
        if (unfinishTrip != null) {
            SimpleHUD.showInfoMessage(this, "您有一笔未完成的订单", new SimpleHUD.SimpleHUDCallback() {
                @Override
                public void onSimpleHUDDismissed() {
                    routeToUnfinishTrip(unfinishTrip);
                }
            });
            mMainNotice.setVisibility(View.VISIBLE);
        }
    }

    void onSubmitStatusError(Throwable throwable) {
        // A status error is read as "no unfinished trip": the loading HUD is dismissed, the notice
        // is hidden, and the order is sent.
        Log.e("SubmitCarActivity", "没有未完成订单-->" + throwable.getMessage());
        SimpleHUD.dismiss();
        mMainNotice.setVisibility(View.GONE);
        submitCarToServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the picker screens this activity starts.
        checkUnFinishFrom();
    }

    /**
     * 检查有没有未完成的行程
     */
    private void checkUnFinishFrom() {
        // Skipped while mApi has not been created. Unlike submitCar, this check shows no loading
        // HUD.
        if (mApi != null) {
            Subscription subscription = mApi.getTripStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unFinishTrip -> onUnfinishTripChecked(unFinishTrip),
                            throwable -> onUnfinishTripCheckError(throwable));
            addSubscriptionToList(subscription);
        }
    }

    void enterUnfinishTrip(Trip unFinishTrip, MaterialDialog dialog, DialogAction which) {
        // The dialog is built with autoDismiss off, so each handler has to dismiss it itself.
        dialog.dismiss();
        StatusRouterUtils.routeDetail(SubmitCarActivity.this, unFinishTrip);
    }

    void noLongerRemindTrip(Trip unFinishTrip, MaterialDialog dialog, DialogAction which) {
        // Only one trip id is kept under no_longer_trips in Notice.xml. Muting another trip
        // overwrites it, so the earlier trip would prompt again.
        SharedPreferences tempSharedPreferences = getSharedPreferences("Notice.xml", MODE_PRIVATE);
        tempSharedPreferences.edit().putString("no_longer_trips", unFinishTrip.id + "").apply();
        dialog.dismiss();
    }

    void onUnfinishTripChecked(Trip unFinishTrip) {
        // The notice bar is shown for any unfinished trip; only the dialog is muted. With "42"
        // stored, trip 42 shows no dialog, while trip 43 does.
        if (unFinishTrip != null) {
            mMainNotice.setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences = getSharedPreferences("Notice.xml", MODE_PRIVATE);
            String tempFlag = sharedPreferences.getString("no_longer_trips", null);
            if (TextUtils.isEmpty(tempFlag) || !tempFlag.equals("" + unFinishTrip.id)) {
                MaterialDialog dialog =
                        new MaterialDialog.Builder(SubmitCarActivity.this)
                                .title("进行中的订单")
                                .content("您有一笔订单正在进行中，需要进入到该订单中么？")
                                .negativeText("不再提醒")
                                .positiveText("进入到该订单中")
                                .autoDismiss(false)
                                .onPositive(
                                        (dialog1, which) -> enterUnfinishTrip(unFinishTrip, dialog1, which)
                                )
                                .onNegative(
                                        (dialog1, which) -> noLongerRemindTrip(unFinishTrip, dialog1, which)
                                ).build();
                dialog.show();
            }
        }
    }

    void onUnfinishTripCheckError(Throwable throwable) {
        // A failed status request hides the notice bar and shows nothing else.
        mMainNotice.setVisibility(View.GONE);
        Log.d("MianActivity", "没有未完成的订单:" + throwable.getMessage());
    }

    @Override
    public void onItemClick(int position, View view) {
        // Items that are not CellModel are ignored. In pick mode the start cell opens the station
        // picker with the request code for the venue type, and in trans mode it opens the outset
        // picker; the end cell does the reverse. An unknown type flag opens nothing.
        if (mAdapter.get(position) instanceof CellModel) {
            CellModel cellModel = (CellModel) mAdapter.get(position);
            switch (cellModel.tag) {
                case TYPE_ITEM_LOCATION_START:
                    //接机/接站时起点为机场或车站
                    if (mBtnPick.isChecked()) {
                        Log.d("mainActivity", "选机场");
                        switch (mTypeFlag) {
                            case FLAG_TYPE_AIR:
                                SelectAirportActivity.startSelectDest(SubmitCarActivity.this, REQUEST_AIRPORT);
                                break;
                            case FLAG_TYPE_TRAIN:
                                SelectAirportActivity.startSelectDest(SubmitCarActivity.this, REQUEST_TRAIN);
                                break;
                            case FLAG_TYPE_BUS:
                                SelectAirportActivity.startSelectDest(SubmitCarActivity.this, REQUEST_BUS);
                                break;
                        }
                    } else if (mBtnTrans.isChecked()) {
                        // 跳转到选择信息窗口
                        SelectOutsetActivity.startSelectOutset(SubmitCarActivity.this,
                                REQUEST_OUTSET);
                    }
                    break;
                case TYPE_ITEM_LOCATION_END:
                    if (mBtnPick.isChecked()) {
                        // 跳转到选择信息窗口
                        SelectOutsetActivity.startSelectOutset(SubmitCarActivity.this,
                                REQUEST_OUTSET);
                    } else if (mBtnTrans.isChecked()) {
                        switch (mTypeFlag) {
                            case FLAG_TYPE_AIR:
                                SelectAirportActivity.startSelectDest(SubmitCarActivity.this, REQUEST_AIRPORT);
                                break;
                            case FLAG_TYPE_TRAIN:
                                SelectAirportActivity.startSelectDest(SubmitCarActivity.this, REQUEST_TRAIN);
                                break;
                            case FLAG_TYPE_BUS:
                                SelectAirportActivity.startSelectDest(SubmitCarActivity.this, REQUEST_BUS);
                                break;
                        }
                    }
                    break;
                case TYPE_ITEM_TIME_TO＿GO:
                    // The text is cleared before the pickers open, but the cell is redrawn only
                    // after a time has been set.
                    cellModel.text = null;
                    pickDate(cellModel, position);
                    break;
                case TYPE_ITEM_PEOPLE_NUM:
                    ChooseNumForCar(cellModel, position);
                    break;
                case TYPE_ITEM_AIR_NO:
                    inputAirNo(cellModel, position);
                    break;
                case TYPE_ITEM_TEL:
                    PassengerContactActivity.startPassengerContact(SubmitCarActivity.this, REQUEST_CONTACT);
                    break;
                case TYPE_ITEM_THANK_MONEY:
                    // The preference screen receives the current TripsData, which is null before
                    // any preferences have been chosen.
                    PassengerPreferenceActivity.startPassengerPref(SubmitCarActivity.this,
                            (TripsData) cellModel.data, REQUEST_PREFERENCE);
                    break;
            }
        }
    }

    /**
     * Each flag is true after its button has been checked by a click. Another click while it is
     * still checked opens the fare detail page, and checking the other button clears the flag.
     */
    private boolean mIsDoubleClickChooseCarpool;
    private boolean mISDoubleClickChooseWholeCar;
    /**
     * Undiscounted amount, in hundredths of a yuan, of the selected option; this is what the order
     * sends as fee. -1 means no price has been applied.
     */
    private long mCurrentFee;

    private boolean isCarpooled;

    //拼车/专车切换，再次点击已选中的按钮进入计费详情页
    private void setupCarType() {

        // Click listeners are used here, not checked-change listeners, so a click on a button that
        // is already checked still arrives; the fare-detail double click depends on this.
        mChooseCarpool.setOnClickListener(v -> onCarpoolClick(v));

        mChooseWholeCar.setOnClickListener(v -> onWholeCarClick(v));
    }

    void onCarpoolClick(View v) {
        // Example: carpool starts checked with its flag false, so the first click only applies the
        // carpool state and sets the flag. A second click then also opens the carpool detail page,
        // provided a quote exists.
        if (((RadioButton) v).isChecked() && mIsDoubleClickChooseCarpool) {
            mISDoubleClickChooseWholeCar = false;
            Log.d("跳转", "到计费拼车详情页");
            if (mPrevPrice != null) {
                Intent intent = new Intent(SubmitCarActivity.this, ClacMoneySummaryActivity.class);
                intent.putExtra("flag_url", mPrevPrice.carpool.url);
                startActivity(intent);
            }
        }

        if (((RadioButton) v).isChecked()) {
            mISDoubleClickChooseWholeCar = false;

            isCarpooled = true;
            //拼车显示乘车人数选项
            hideOrShowSelectPeople(false);
            // isWholeDate is true when the current time was picked in whole-car mode. Such a time
            // is cleared on switching to carpool, because the carpool picker offers only 22:00 to
            // 06:59.
            if (isWholeDate) {
                resetDate();
            }

            if (mPrevPrice != null) {
                // The fee is the carpool amount before discount; displayPrevItemData shows the
                // discounted price.
                mCurrentFee = mPrevPrice.carpool.amount;
                displayPrevItemData(mPrevPrice.carpool, false);
            }
            animateForCarContainerOut();
            mIsDoubleClickChooseCarpool = true;
        }
    }

    void onWholeCarClick(View v) {
        // The detail URL follows the checked tier. With no tier checked, nothing opens.
        if (((RadioButton) v).isChecked() && mISDoubleClickChooseWholeCar) {
            mIsDoubleClickChooseCarpool = false;
            Log.d("跳转", "到计费专车详情页");
            if (mPrevPrice != null) {
                if (mChooseCarA.isChecked()) {
                    Intent intent = new Intent(SubmitCarActivity.this, ClacMoneySummaryActivity.class);
                    intent.putExtra("flag_url", mPrevPrice.normal.url);
                    startActivity(intent);
                } else if (mChooseCarB.isChecked()) {
                    Intent intent = new Intent(SubmitCarActivity.this, ClacMoneySummaryActivity.class);
                    intent.putExtra("flag_url", mPrevPrice.business.url);
                    startActivity(intent);
                } else if (mChooseCarC.isChecked()) {
                    Intent intent = new Intent(SubmitCarActivity.this, ClacMoneySummaryActivity.class);
                    intent.putExtra("flag_url", mPrevPrice.deluxe.url);
                    startActivity(intent);
                }
            }
        }

        if (((RadioButton) v).isChecked()) {
            mIsDoubleClickChooseCarpool = false;

            isCarpooled = false;
            //专车隐藏乘车人数选项
            hideOrShowSelectPeople(true);
            // isWholeDate starts false, so the first switch to whole car clears whatever time is
            // set.
            if (!isWholeDate) {
                resetDate();
            }
            animateForCarContainerIn();
            mISDoubleClickChooseWholeCar = true;
            // Applies the price of the checked tier. With no tier checked, mCurrentFee keeps its
            // previous value.
            if (mPrevPrice != null) {
                if (mChooseCarA.isChecked()) {
                    mCurrentFee = mPrevPrice.normal.amount;
                    displayPrevItemData(mPrevPrice.normal, true);
                } else if (mChooseCarB.isChecked()) {
                    mCurrentFee = mPrevPrice.business.amount;
                    displayPrevItemData(mPrevPrice.business, true);
                } else if (mChooseCarC.isChecked()) {
                    mCurrentFee = mPrevPrice.deluxe.amount;
                    displayPrevItemData(mPrevPrice.deluxe, true);
                }
            }
        }
    }

    //显示单个车型的预估价格和优惠券抵扣
    private void displayPrevItemData(PrevPriceItem item, boolean isWholeCar) {
        // Amounts are in hundredths of a yuan. For an amount of 4550 and a discount of 500, the
        // button shows 40.5 and the coupon line shows 5.0. The coupon row is visible only when the
        // discount is above zero, though its text is always refreshed.
        if (isWholeCar) {
            if (mChooseWholeCarProgressBar.getVisibility() != View.GONE) {
                mChooseWholeCarProgressBar.setVisibility(View.GONE);
            }
            setPrice(mChooseWholeCar, item.amount - item.discount, false);
            if (item.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                if (mContainerCouponPrice.getVisibility() != View.VISIBLE) {
                    mContainerCouponPrice.setVisibility(View.VISIBLE);
                }
            }
            mTvCouponPrice.setText(String.format("券已抵扣%s元", item.discount / 100.0d));
        } else {

            if (mChooseCarpoolProgressBar.getVisibility() != View.GONE) {
                mChooseCarpoolProgressBar.setVisibility(View.GONE);
            }
            setPrice(mChooseCarpool, item.amount - item.discount, true);
            if (item.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                if (mContainerCouponPrice.getVisibility() != View.VISIBLE) {
                    mContainerCouponPrice.setVisibility(View.VISIBLE);
                }
            }
            mTvCouponPrice.setText(String.format("券已抵扣%s元", item.discount / 100.0d));
        }

    }

    @Bind(R.id.choose_carpool_progress_bar)
    CircularProgressBar mChooseCarpoolProgressBar;
    @Bind(R.id.choose_whole_car_progress_bar)
    CircularProgressBar mChooseWholeCarProgressBar;
    @Bind(R.id.container_coupon_price)
    RelativeLayout mContainerCouponPrice;

    private void setPrice(RadioButton textView, long amount, boolean isCarpooled) {
        // The amount is divided by 100.0 and printed with String.valueOf, so 4050 becomes "40.5"
        // and 4000 becomes "40.0".
        SpannableString spannableString;

        if(isCarpooled) {
            spannableString = new SpannableString(String.format(
                    "拼车\n%s元", String.valueOf(amount / 100.0d)));
        } else {
            spannableString = new SpannableString(String.format(
                    "专车\n%s元", String.valueOf(amount / 100.0d)));
        }
        // The first two characters, which are the label, get the title style. The rest, from the
        // newline to the end, gets the price style.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.FontStyleSubmitCarTitle), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.FontStyleSubmitCarPrice), 2,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private int mCarType;
    @OnClick({R.id.choose_car_a, R.id.choose_car_b, R.id.choose_car_c})
    public void switchCar(RadioButton radioButton) {
        // ButterKnife calls this for the three tier radios. Only a checked radio changes mCarType
        // and, when a quote exists, mCurrentFee and the whole-car price.
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.choose_car_a:
                if (checked) {
                    mCarType = 0;
                    if (mPrevPrice != null) {
                        mCurrentFee = mPrevPrice.normal.amount;
                        displayPrevItemData(mPrevPrice.normal, true);
                    }
                }
                break;
            case R.id.choose_car_b:
                if (checked) {
                    mCarType = 1;
                    if (mPrevPrice != null) {
                        mCurrentFee = mPrevPrice.business.amount;
                        displayPrevItemData(mPrevPrice.business, true);
                    }
                }
                break;
            case R.id.choose_car_c:
                if (checked) {
                    mCarType = 2;
                    if (mPrevPrice != null) {
                        mCurrentFee = mPrevPrice.deluxe.amount;
                        displayPrevItemData(mPrevPrice.deluxe, true);
                    }
                }
                break;
        }

    }

    @OnClick({R.id.btn_pick, R.id.btn_trans})
    public void titleSwitch(RadioButton radioButton) {
        // Pick mode adds the flight cell above the phone cell for the air type, and trans mode
        // removes it. Both then clear price, fee, time, places and route points. In trans mode the
        // start cell is refilled with the located position.
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.btn_pick:
                if (mAdapter != null) {
                    if (mTypeFlag == FLAG_TYPE_AIR) {
                        if (getCellByTag(TYPE_ITEM_AIR_NO) == null) {
                            mAdapter.add(CellModel.textHintCell(getString(R.string.main_item_input_air_number))
                                    .drawable(SupportApp.drawable(R.drawable.ic_main_flight))
                                    .needDivider(true)
                                    .tag(TYPE_ITEM_AIR_NO)
                                    .build(), mAdapter.getIndex(getCellByTag(TYPE_ITEM_TEL)));
                            mAdapter.notifyItemChanged(mAdapter.getIndex(getCellByTag(TYPE_ITEM_AIR_NO)));
                        }
                    }
                    //切换接送方向，重置价格和已选信息
                    resetPriceButton();
                    resetAll();
                    resetLocation(false);
                    // isReceive mirrors pick mode and gates the 22:20 carpool rule in
                    // onDepartureTimeSet.
                    isReceive = true;

                }
                break;
            case R.id.btn_trans:
                if (mAdapter != null) {
                    if (mTypeFlag == FLAG_TYPE_AIR) {
                        if (getCellByTag(TYPE_ITEM_AIR_NO) != null) {
                            mAdapter.remove(mAdapter.getIndex(getCellByTag(TYPE_ITEM_AIR_NO)));
                            mAdapter.notifyItemChanged(mAdapter.getIndex(getCellByTag(TYPE_ITEM_AIR_NO)));
                        }
                    }
                    //切换接送方向，重置价格和已选信息
                    resetPriceButton();
                    resetAll();
                    resetLocation(true);
                    isReceive = false;

                }
                break;
        }
    }

    void resetDate() {
        // Clears only the departure time. onCarpoolClick and onWholeCarClick call it when the time
        // was picked under the other mode.
        CellModel cellModel = getCellByTag(TYPE_ITEM_TIME_TO＿GO);
        if (cellModel != null) {
            cellModel.data = null;
            cellModel.text = null;
            mAdapter.notifyItemChanged(mAdapter.getIndex(cellModel));
        }
    }

    void resetAll() {
        // Clears the place cells, distance, price labels, quote, tips data and flight number, and
        // sets people back to 1 with no text. mCurrentFee, cityName and the route points are left
        // as they are, which is why titleSwitch pairs this with resetPriceButton and
        // resetLocation.
        CellModel start = getCellByTag(TYPE_ITEM_LOCATION_START);
        if (start != null) {
            start.data = null;
            start.text = null;
            mAdapter.notifyItemChanged(mAdapter.getIndex(start));
        }

        CellModel end = getCellByTag(TYPE_ITEM_LOCATION_END);
        if (end != null) {
            end.data = null;
            end.text = null;
            mAdapter.notifyItemChanged(mAdapter.getIndex(end));
        }

        //清除距离
        mDistance = -1;

        mChooseWholeCar.setText("专车");
        mChooseCarpool.setText("拼车");
        mPrevPrice = null;
        //清空感谢费和偏好
        CellModel thankMoney = getCellByTag(TYPE_ITEM_THANK_MONEY);
        if (thankMoney != null) {
            thankMoney.data = null;
        }

        CellModel air = getCellByTag(TYPE_ITEM_AIR_NO);
        if (air != null) {
            air.text = null;
            air.data = null;
            mAdapter.notifyItemChanged(mAdapter.getIndex(air));
        }

        CellModel peopleNum = getCellByTag(TYPE_ITEM_PEOPLE_NUM);
        if (peopleNum != null) {
            peopleNum.data = 1;
            peopleNum.text = null;
            mAdapter.notifyItemChanged(mAdapter.getIndex(peopleNum));
        }
    }

    /**
     * Starts as true; titleSwitch sets it to match the direction button that was clicked.
     */
    private boolean isReceive = true;

    private void resetLocation(boolean isPosition) {
        // Both city names and both route points are cleared, so the next picked ends are compared
        // afresh. When isPosition is true, the start is refilled from the located position and its
        // city becomes the outset city.
        mAirCityName = null;
        mOutsetCityName = null;
        CellModel end = getCellByTag(TYPE_ITEM_LOCATION_END);
        if (end != null) {
            end.text = null;
            end.data = null;
            mEndPoint = null;
            mAdapter.notifyDataSetChanged();
            try {
                mAdapter.notifyItemChanged(mAdapter.getIndex(end));
            } catch (IndexOutOfBoundsException e) {
                mAdapter.notifyDataSetChanged();
            }
        }
        CellModel start = getCellByTag(TYPE_ITEM_LOCATION_START);
        if (start != null) {
            start.data = null;
            start.text = null;
            mStartPoint = null;
            // mStartPoint was just set to null, so this branch depends only on isPosition.
            if (isPosition && mStartPoint == null) {
                mStartPoint = new LatLonPoint(mTransLocationData.mLatLng.latitude,
                        mTransLocationData.mLatLng.longitude);
                if (mTransLocationData.mRegeocodeAddress != null) {
                    start.data = new LocationData(mTransLocationData.mLatLng.latitude,
                            mTransLocationData.mLatLng.longitude);
                    if(!TextUtils.isEmpty(mTransLocationData.mRegeocodeAddress.getCity())) {
                        mOutsetCityName = mTransLocationData.mRegeocodeAddress.getCity();
                    } else {
                        mOutsetCityName = mTransLocationData.city;
                    }
                    // The start text is the title of the first reverse-geocoded POI, or the
                    // summary address when the POI list is null or empty. Any other runtime error
                    // leaves the start cell and outset city empty.
                    try {
                        start.text =
                                mTransLocationData.mRegeocodeAddress.getPois().get(0)
                                        .getTitle();
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        start.text = mTransLocationData.summaryAddress;
                    } catch (RuntimeException e) {
                        start.data = null;
                        start.text = null;
                        mOutsetCityName = null;
                    }
                } else {
                    // Without a reverse-geocode result, the summary address and the located city
                    // are used.
                    start.data = new LocationData(mTransLocationData.mLatLng.latitude,
                            mTransLocationData.mLatLng.longitude);
                    start.text = mTransLocationData.summaryAddress;
                    //没有逆地理编码结果时使用定位城市
                    mOutsetCityName = mTransLocationData.city;
                }
            }
            // If the index is out of range, the whole list is redrawn instead of a single row.
            try {
                mAdapter.notifyItemChanged(mAdapter.getIndex(start));
            } catch (IndexOutOfBoundsException e) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        //1000 为路径规划成功
        if (errorCode == 1000 && result != null && result.getPaths() != null
                && result.getPaths().size() > 0) {
            // Only the first path is used. A path of 12345 m and 1830 s gives a distance of 12.345
            // km and 30 minutes. mDistance is updated even when no quote can be requested.
            final DrivePath drivePath = result.getPaths().get(0);
            long min = drivePath.getDuration() / 60;
            mDistance = drivePath.getDistance() / 1000.0f;
            if (mApi != null) {
                // The people count is 0 when the cell is missing in whole-car mode, and tips are 0
                // without TripsData. Both feed the quote, which is why changing either one
                // triggers a new route search.
                int peopleNum = 0;
                long thankFee = 0;
                CellModel cellModel = getCellByTag(TYPE_ITEM_PEOPLE_NUM);
                if (cellModel != null) {
                    Object o = cellModel.data;
                    if (o instanceof Integer) {
                        peopleNum = (int) o;
                    }
                }

                CellModel thankCellModel = getCellByTag(TYPE_ITEM_THANK_MONEY);
                if (thankCellModel != null) {
                    Object o = thankCellModel.data;
                    if (o instanceof TripsData) {
                        TripsData data = (TripsData) o;
                        thankFee = data.Tips;
                    }
                }
                fetchPrevPrice(mDistance, min, peopleNum, thankFee);
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    private void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The RouteSearch is created once and reused. The listener is set before each asynchronous
        // query, and the result arrives in onDriveRouteSearched.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        if (mRouteSearch == null) {
            mRouteSearch = new RouteSearch(this);
        }
        mRouteSearch.setRouteSearchListener(this);
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 获取预估订单价格
     */
    private void fetchPrevPrice(double distance, long time, int peopleNUm, long thanksFee) {
        // The people count is forced into the range 1 to 4: 0 (whole car) becomes 1, 5 becomes 1,
        // and 3 stays 3.
        if(peopleNUm > 4 || peopleNUm <= 0) {
            peopleNUm = 1;
        }
        // The spinners appear on the main thread when the request starts. On error only the
        // message is shown, so the spinners stay visible until a later quote succeeds.
        Subscription subscription = mApi.getTripPredict(distance, time, peopleNUm, thanksFee)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showPriceLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prevPrice -> onPrevPriceFetched(prevPrice), new ErrorAction() {
                    @Override
                    public void call(ResponseError responseError) {
                        SimpleHUD.showErrorMessage(SubmitCarActivity.this, responseError.message);
                    }
                });
        addSubscriptionToList(subscription);
    }

    void showPriceLoading() {
        displayPriceLoadingStatus(true);
    }

    void onPrevPriceFetched(PrevPrice prevPrice) {
        // A null quote is ignored, which leaves the previous quote and any spinners as they are.
        if (prevPrice != null) {
            mPrevPrice = prevPrice;
            displayPrevPrice(mPrevPrice);
            displayPriceLoadingStatus(false);
        }
    }

    private void displayPriceLoadingStatus(boolean isLoading) {
        // While loading, both spinners are shown, the coupon row is hidden, and the buttons show
        // plain labels. When loading ends, only the spinners are hidden; displayPrevPrice has
        // already written the prices.
        if (isLoading) {

            if (mChooseCarpoolProgressBar.getVisibility() != View.VISIBLE) {
                mChooseCarpoolProgressBar.setVisibility(View.VISIBLE);
            }
            if (mChooseWholeCarProgressBar.getVisibility() != View.VISIBLE) {
                mChooseWholeCarProgressBar.setVisibility(View.VISIBLE);
            }

            if (mContainerCouponPrice.getVisibility() != View.GONE) {
                mContainerCouponPrice.setVisibility(View.GONE);
            }

            mChooseCarpool.setText("拼车");
            mChooseWholeCar.setText("专车");

        } else {

            if (mChooseCarpoolProgressBar.getVisibility() != View.GONE) {
                mChooseCarpoolProgressBar.setVisibility(View.GONE);
            }
            if (mChooseWholeCarProgressBar.getVisibility() != View.GONE) {
                mChooseWholeCarProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示预估价格
     */
    private void displayPrevPrice(PrevPrice prevPrice) {
        // The first pass writes the carpool price and the whole-car price of the checked tier. The
        // second pass below picks mCurrentFee from the selected option and sets the coupon row
        // again, so the row ends up matching that option.
        setPrice(mChooseCarpool, prevPrice.carpool.amount - prevPrice.carpool.discount, true);
        if (mChooseCarA.isChecked()) {
            setPrice(mChooseWholeCar, prevPrice.normal.amount - prevPrice.normal.discount, false);
            if(prevPrice.normal.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                mTvCouponPrice.setText(String.format(
                        "券已抵扣%s元", prevPrice.normal.discount / 100.0d));
                mContainerCouponPrice.setVisibility(View.VISIBLE);
            }

        } else if (mChooseCarB.isChecked()) {
            setPrice(mChooseWholeCar, prevPrice.business.amount - prevPrice.business.discount, false);
            if(prevPrice.business.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                mTvCouponPrice.setText(String.format(
                        "券已抵扣%s元", prevPrice.business.discount / 100.0d));
                mContainerCouponPrice.setVisibility(View.VISIBLE);
            }

        } else if (mChooseCarC.isChecked()) {
            setPrice(mChooseWholeCar, prevPrice.deluxe.amount - prevPrice.deluxe.discount, false);
            if(prevPrice.deluxe.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                mTvCouponPrice.setText(String.format(
                        "券已抵扣%s元", prevPrice.deluxe.discount / 100.0d));
                mContainerCouponPrice.setVisibility(View.VISIBLE);
            }
        }

        // With carpool checked, the fee and coupon follow the carpool quote even though the
        // whole-car button shows a tier price.
        if (mChooseCarpool.isChecked()) {
            //选择拼车的时候 金额对应拼车优惠券
            mCurrentFee = prevPrice.carpool.amount;
            if(prevPrice.carpool.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                mTvCouponPrice.setText(String.format(
                        "券已抵扣%s元", prevPrice.carpool.discount / 100.0d));
                mContainerCouponPrice.setVisibility(View.VISIBLE);
            }
        } else if (mChooseCarA.isChecked()) {
            mCurrentFee = prevPrice.normal.amount;
            setPrice(mChooseWholeCar, prevPrice.normal.amount - prevPrice.normal.discount, false);
            if(prevPrice.normal.discount <= 0) {

                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                mTvCouponPrice.setText(String.format("券已抵扣%s元", prevPrice.normal.discount / 100.0d));
                mContainerCouponPrice.setVisibility(View.VISIBLE);
            }

        } else if (mChooseCarB.isChecked()) {
            mCurrentFee = prevPrice.business.amount;
            setPrice(mChooseWholeCar, prevPrice.business.amount - prevPrice.business.discount, false);
            if(prevPrice.business.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                mTvCouponPrice.setText(String.format("券已抵扣%s元", prevPrice.business.discount / 100.0d));
                mContainerCouponPrice.setVisibility(View.VISIBLE);
            }

        } else {
            mCurrentFee = prevPrice.deluxe.amount;
            setPrice(mChooseWholeCar, prevPrice.deluxe.amount - prevPrice.deluxe.discount, false);
            if(prevPrice.deluxe.discount <= 0) {
                mContainerCouponPrice.setVisibility(View.GONE);
            } else {
                mTvCouponPrice.setText(String.format("券已抵扣%s元", prevPrice.deluxe.discount / 100.0d));
                mContainerCouponPrice.setVisibility(View.VISIBLE);
            }
        }

    }


    public List<CellModel> createItems() {

        // A disabled header row, followed by tagged rows for one, two and three passengers.
        ArrayList<CellModel> items = new ArrayList<>();

        items.add(CellModel.settingCell(getString(R.string.sheet_dialog_title))
                .enabled(false)
                .checked(false)
                .build());

        items.add(CellModel.settingCell(String.format(getString(R.string.sheet_dialog_item), 1))
                .tag(TYPE_SHEET_ONE)
                .checked(false)
                .needDivider(true)
                .build());
        items.add(CellModel.settingCell(String.format(getString(R.string.sheet_dialog_item), 2))
                .tag(TYPE_SHEET_TWO)
                .checked(false)
                .needDivider(true)
                .build());
        items.add(CellModel.settingCell(String.format(getString(R.string.sheet_dialog_item), 3))
                .tag(TYPE_SHEET_THREE)
                .checked(false)
                .needDivider(true)
                .build());

        return items;
    }

    /**
     * 人数选择弹窗
     *
     * @param itemModel    需要改变的 CellModel
     * @param itemPosition CellModel的索引
     */
    private void ChooseNumForCar(CellModel itemModel, int itemPosition) {

        // The behavior is taken from the content view's parent after setContentView, since that
        // parent is the sheet container the dialog wraps the view in.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_choose_people_num, null);
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSheetAdapter = new EasyRecyclerAdapter(this);
        mSheetAdapter.setOnClickListener((position, v) -> onPeopleNumChosen(itemModel, itemPosition, position, v));
        mSheetAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        mSheetAdapter.appendAll(createItems());
        recyclerView.setAdapter(mSheetAdapter);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetDialog.show();
    }

    void onPeopleNumChosen(CellModel itemModel, int itemPosition, int position, View v) {
        // Example: tapping the TYPE_SHEET_TWO row writes count 2 into the cell, hides the sheet,
        // redraws the cell and, when both route points exist, starts a new route search so the
        // quote reflects two passengers.
        if (mSheetAdapter.get(position) instanceof CellModel) {
            CellModel cellModel = (CellModel) mSheetAdapter.get(position);
            switch (cellModel.tag) {
                case TYPE_SHEET_ONE:
                    itemModel.text = String.format(getString(R.string.main_selected_people_num), 1);
                    mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    itemModel.data = 1;
                    mAdapter.notifyItemChanged(itemPosition);
                    if(mStartPoint != null && mEndPoint != null) {
                        searchRouteResult(mStartPoint, mEndPoint);
                    }
                    break;
                case TYPE_SHEET_TWO:
                    itemModel.text = String.format(getString(R.string.main_selected_people_num), 2);
                    mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    itemModel.data = 2;
                    mAdapter.notifyItemChanged(itemPosition);
                    if(mStartPoint != null && mEndPoint != null) {
                        searchRouteResult(mStartPoint, mEndPoint);
                    }
                    break;
                case TYPE_SHEET_THREE:
                    itemModel.text = String.format(getString(R.string.main_selected_people_num), 3);
                    mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    itemModel.data = 3;
                    mAdapter.notifyItemChanged(itemPosition);
                    if(mStartPoint != null && mEndPoint != null) {
                        searchRouteResult(mStartPoint, mEndPoint);
                    }
                    break;
                case TYPE_SHEET_FOUR:
                    itemModel.text = String.format(getString(R.string.main_selected_people_num), 4);
                    mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    itemModel.data = 4;
                    mAdapter.notifyItemChanged(itemPosition);
                    if(mStartPoint != null && mEndPoint != null) {
                        searchRouteResult(mStartPoint, mEndPoint);
                    }
                    break;
            }
        }
    }

    //拼车时所选时间不合乎规定则为false
    private boolean isCorrect = true;
    /**
     * True when the current departure time was picked with whole car checked, and false when it
     * was picked with carpool checked.
     */
    private boolean isWholeDate;
    //拼车可选时间：22点到次日6点
    private List<Timepoint> timeRange() {
        // One Timepoint for every second from 22:00:00 to 06:59:59, which is 9 hours × 60 × 60 =
        // 32,400 points. Hour 6 is included in full.
        List<Timepoint> timePoints = new ArrayList<>();
        int[] hours = {22, 23, 0, 1, 2, 3, 4, 5, 6};
        for(int i = 0; i < hours.length; i++) {
            for(int j = 0; j < 60; j++) {
                for(int k = 0; k < 60; k++) {
                    timePoints.add(new Timepoint(hours[i], j, k));
                }
            }
        }
        return timePoints;
    }

    /**
     * 出发时间选择弹窗
     *
     * @param itemModel    需要改变的 CellModel
     * @param itemPosition CellModel的索引
     */
    private void pickDate(CellModel itemModel, int itemPosition) {
        // The date can range from today to LENGTH_TO_DAY days ahead. The chosen date goes to
        // onDepartureDateSet, which then opens the time picker.
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog
                .newInstance((view, year, monthOfYear, dayOfMonth) ->
                        onDepartureDateSet(itemModel, itemPosition, view, year, monthOfYear, dayOfMonth),
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(getString(R.string.main_item_please_choose_date));
        datePickerDialog.setMinDate(Calendar.getInstance(Locale.CHINA));
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.vibrate(false);
        // now is reused for the maximum date after its values have been passed to the dialog;
        // lenient Calendar rolls an overflowing day into the next month.
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + LENGTH_TO_DAY);
        datePickerDialog.setMaxDate(now);
        datePickerDialog.show(getFragmentManager(), "datePicker");
    }

    void onDepartureTimeSet(int year, int monthOfYear, int dayOfMonth, CellModel itemModel, int itemPosition,
            RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
        String tempMinute;
        // The minute is zero-padded, so 9:03 becomes "9:03" rather than "9:3", before the text is
        // parsed by DateConvertUtils.
        if(minute < 10) {
            tempMinute = "0" + minute;
        } else {
            tempMinute = "" + minute;
        }
        String date;
        if(isReceive && mChooseCarpool.isChecked()) {
            date = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日" + " " + hourOfDay + ":";
            // Only hour 22 with a minute below 20 fails. Example: 22:05 in pick mode with carpool
            // shows the toast and leaves the cell unchanged; 22:25 and 23:05 are accepted, because
            // 23 - 22 = 1 makes the first test false.
            if( (hourOfDay - 22) <= 0 && Integer.parseInt(tempMinute) < 20 && hourOfDay >= 22) {
                isCorrect = false;
            } else {
                date += tempMinute;
                isCorrect = true;
            }
        } else {
            date = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日" + " " + hourOfDay + ":";
            date += tempMinute;
            isCorrect = true;
        }
        DateData dateData = new DateData();
        // The text is converted even when it is rejected, but the result is stored only when
        // isCorrect is true.
        dateData.time = DateConvertUtils.convertDate(date);
        if(!isCorrect) {
            Toast.makeText(this, "晚间请在22:20后发单", Toast.LENGTH_SHORT).show();
        } else {
            itemModel.data = dateData;
            itemModel.text = date;
        }
        mAdapter.notifyItemChanged(itemPosition);
        // Records which mode the time was picked in, so that a later switch of car button can
        // clear a time that no longer fits.
        if(mChooseCarpool.isChecked()) {
            isWholeDate = false;
        }
        else if(mChooseWholeCar.isChecked()) {
            isWholeDate = true;
        }
    }

    void onDepartureDateSet(CellModel itemModel, int itemPosition, DatePickerDialog view, int year,
            int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // For carpool, the picker opens at hour 22 when the current hour is between 7 and 21;
        // otherwise it opens at the current hour. It always opens at minute 12.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if(mChooseCarpool.isChecked()) {
            if(currentHour > 6 && currentHour < 22) {
                currentHour = 22;
            }
        }


        TimePickerDialog tpd =
                TimePickerDialog.newInstance((radialPickerLayout, hourOfDay, minute, second) ->
                        onDepartureTimeSet(year, monthOfYear, dayOfMonth, itemModel, itemPosition,
                                radialPickerLayout, hourOfDay, minute, second), currentHour, 12, true);
        //拼车只能选择可拼车的时间段
        if(mChooseCarpool.isChecked()) {
            // timeRange is called twice here, and each call builds all 32,400 points.
            tpd.setSelectableTimes(timeRange().toArray(new Timepoint[timeRange().size()]));
        }
        // Minimum times apply only when today's date is chosen. Whole car may start at the current
        // time. In pick mode, carpool gets 22:00 from 07:00 to 21:59 and no minimum otherwise,
        // while the non-carpool case gets now plus 2100 s, so 14:10 gives 14:45.
        if(calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == monthOfYear && calendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
            if(mChooseWholeCar.isChecked()) {
                tpd.setMinTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),  calendar.get(Calendar.SECOND));
            } else if(mBtnPick.isChecked()) {
                long tempTime = calendar.getTime().getTime() + (2100 * 1000);
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(tempTime);

                if(mChooseCarpool.isChecked()) {
                    if(calendar.get(Calendar.HOUR_OF_DAY) <= 6 || calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
                    } else {
                        tpd.setMinTime(22, 0, 0);
                    }
                } else {
                    tpd.setMinTime(tempCalendar.get(Calendar.HOUR_OF_DAY), tempCalendar.get(Calendar.MINUTE), tempCalendar.get(Calendar.SECOND));
                }
            } else {
                // 60*60*2*1000 + 360*100 = 7,236,000 ms, which is two hours and 36 seconds; for
                // example, 14:10:00 gives a minimum of 16:10:36. The carpool branch mirrors the
                // pick-mode rule.
                long tempTime = calendar.getTime().getTime() + (60*60*2*1000) + (360*100);
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(tempTime);

                if(mChooseCarpool.isChecked()) {
                    if(calendar.get(Calendar.HOUR_OF_DAY) <= 6 || calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
                    } else {
                        tpd.setMinTime(22, 0, 0);
                    }
                } else {
                    tpd.setMinTime(tempCalendar.get(Calendar.HOUR_OF_DAY), tempCalendar.get(Calendar.MINUTE), tempCalendar.get(Calendar.SECOND));
                }
            }
        }

        tpd.setTitle(getString(R.string.main_item_please_choose_date));
        tpd.vibrate(false);
        tpd.show(getFragmentManager(), "timePicker");
    }

    /**
     * 界面反馈输入的机场航班号
     *
     * @param itemModel    需要改变的 CellModel
     * @param itemPosition CellModel的索引
     */

    private void inputAirNo(CellModel itemModel, int itemPosition) {
        // allowEmptyInput is false, so empty input is not accepted. Words are capitalised as the
        // user types.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .input(getString(R.string.main_item_input_air_no), null, false,
                        (materialDialog, input) -> onAirNoInput(itemModel, itemPosition, materialDialog, input))
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .theme(Theme.LIGHT).build();
        dialog.show();
    }

    void onAirNoInput(CellModel itemModel, int itemPosition, MaterialDialog materialDialog, CharSequence input) {
        // The raw input is kept as the flight number, and submitCarToServer sends it only in pick
        // mode.
        itemModel.text = String.format(getString(R.string.main_item_air_no), input.toString());
        FlightData data = new FlightData();
        data.FilghtNo = input.toString();
        itemModel.data = data;
        mAdapter.notifyItemChanged(itemPosition);
    }

    /**
     * 通过Flag以查找相应item
     *
     * @param FLAG 查找flag
     * @return 返回查找到的CellModel
     */
    private CellModel getCellByTag(int FLAG) {
        // A linear scan that returns the first cell with a matching tag, or null when none
        // matches.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.get(i) instanceof CellModel) {
                CellModel model = (CellModel) mAdapter.get(i);
                if (FLAG == model.tag) {
                    return model;
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch acts only on RESULT_OK and reads extras from the returned intent, so a
        // cancelled picker leaves the form unchanged.
        switch (requestCode) {
            case REQUEST_CONTACT:
                if (resultCode == RESULT_OK) {
                    CellModel itemCell = getCellByTag(TYPE_ITEM_TEL);
                    if (itemCell != null) {
                        Bundle bundle = data.getExtras();
                        itemCell.text = bundle.getString("mobile_phone_number");
                        TelData telData = new TelData();
                        telData.phoneNumber = bundle.getString("mobile_phone_number");
                        telData.userName = bundle.getString("mobile_user_name");
                        itemCell.data = telData;
                        mAdapter.notifyItemChanged(mAdapter.getIndex(itemCell));
                    }
                }
                break;
            case REQUEST_OUTSET:
                // The outset city is compared with the station city only when both are known. For
                // example, with the outset in city X and no station picked yet, cityName is null;
                // if the station is then also in X, cityName becomes X; if it is in Y, nothing is
                // placed and both ends are reset after the HUD.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();

                    LocationData locationData =
                            new LocationData(bundle.getDouble("result_latitude"),
                                    bundle.getDouble("result_accuracy"));
                    mOutsetCityName = bundle.getString("result_city");
                    //另一端还没有选择城市时，城市为null
                    if(TextUtils.isEmpty(mAirCityName)) {
                        cityName = null;
                    }
                    //两端都选择了城市 需要判定一下是否相同
                    else{
                        if(mAirCityName.equals(mOutsetCityName)) {
                            cityName = mAirCityName;
                        } else {
                            SimpleHUD.showInfoMessage(this, "起点和终点不在同一城市，请重新选择！", new SimpleHUD.SimpleHUDCallback() {
                                @Override
                                public void onSimpleHUDDismissed() {
                                    resetLocationAfterMismatch();
                                }
                            });
                            return;
                        }
                    }
                    // In trans mode the outset is the start, and in pick mode it is the end. The
                    // route is searched as soon as the other point is also known.
                    if (mBtnTrans.isChecked()) {
                        CellModel cellModel = getCellByTag(TYPE_ITEM_LOCATION_START);
                        if (cellModel != null) {
                            cellModel.data = locationData;
                            cellModel.text = bundle.getString("result_addr_str");
                            mAdapter.notifyItemChanged(mAdapter.getIndex(cellModel));
                            mStartPoint = new LatLonPoint(locationData.Lat, locationData.Lng);
                            if (mEndPoint != null) {
                                searchRouteResult(mStartPoint, mEndPoint);
                            }
                        }
                    } else {
                        CellModel cellModel = getCellByTag(TYPE_ITEM_LOCATION_END);
                        if (cellModel != null) {
                            cellModel.data = locationData;
                            cellModel.text = bundle.getString("result_addr_str");
                            mAdapter.notifyItemChanged(mAdapter.getIndex(cellModel));
                            mEndPoint = new LatLonPoint(locationData.Lat, locationData.Lng);
                            if (mStartPoint != null) {
                                searchRouteResult(mStartPoint, mEndPoint);
                            }
                        }
                    }
                }
                break;
            case REQUEST_AIRPORT:
            case REQUEST_TRAIN:
            case REQUEST_BUS:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    LocationData locationData =
                            new LocationData(bundle.getDouble("result_latitude"),
                                    bundle.getDouble("result_accuracy"));
                    // Mirrors the outset branch: the station city is compared with the outset city
                    // once both are known, and a mismatch places nothing.
                    mAirCityName = bundle.getString("result_city");

                    if (TextUtils.isEmpty(mOutsetCityName)) {
                        cityName = null;
                    }
                    //两端都已经选择了城市 需要判定这两个城市是否是一样的
                    else {
                        if (mAirCityName.equals(mOutsetCityName)) {
                            cityName = mAirCityName;
                        } else {
                            SimpleHUD.showInfoMessage(this, "起点和终点不在同一城市，请重新选择！", new SimpleHUD.SimpleHUDCallback() {
                                @Override
                                public void onSimpleHUDDismissed() {
                                    resetLocationAfterMismatch();
                                }
                            });
                            return;
                        }
                    }


                    // In trans mode the station is the end, and in pick mode it is the start.
                    if (mBtnTrans.isChecked()) {
                        CellModel cellModel = getCellByTag(TYPE_ITEM_LOCATION_END);
                        if (cellModel != null) {
                            cellModel.data = locationData;
                            cellModel.text = bundle.getString("result_addr_str");
                            mAdapter.notifyItemChanged(mAdapter.getIndex(cellModel));
                            mEndPoint = new LatLonPoint(locationData.Lat, locationData.Lng);
                            if (mStartPoint != null) {
                                searchRouteResult(mStartPoint, mEndPoint);
                            }
                        }
                    } else {
                        CellModel cellModel = getCellByTag(TYPE_ITEM_LOCATION_START);
                        if (cellModel != null) {
                            cellModel.data = locationData;
                            cellModel.text = bundle.getString("result_addr_str");
                            mAdapter.notifyItemChanged(mAdapter.getIndex(cellModel));
                            mStartPoint = new LatLonPoint(locationData.Lat, locationData.Lng);
                            if (mEndPoint != null) {
                                searchRouteResult(mStartPoint, mEndPoint);
                            }
                        }
                    }
                }
                break;
            case REQUEST_PREFERENCE:
                if (resultCode == RESULT_OK) {
                    CellModel itemCell = getCellByTag(TYPE_ITEM_THANK_MONEY);
                    if (itemCell != null) {
                        Bundle bundle = data.getExtras();
                        TripsData tIpsData = new TripsData();
                        tIpsData.isBagagage = bundle.getBoolean("is_baggage");
                        tIpsData.Tips = bundle.getInt("tips_number");
                        tIpsData.otherSummary = bundle.getString("other_summary");
                        itemCell.data = tIpsData;
                        mAdapter.notifyItemChanged(mAdapter.getIndex(itemCell));
                        // Tips enter the quote, so a change of preferences triggers a new route
                        // search whenever both points are known.
                        if (mEndPoint != null && mStartPoint != null) {
                            searchRouteResult(mStartPoint, mEndPoint);
                        }
                    }
                }
                break;
            default:
                // Request codes not handled here are passed to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void resetLocationAfterMismatch() {
        // Clears both ends after a city mismatch. In trans mode the start is refilled from the
        // located position, as titleSwitch does.
        if(mBtnPick.isChecked()) {
            resetLocation(false);
        } else {
            resetLocation(true);
        }
    }

    public static void startSubmitCar(Activity activity, int flag, TransLocationData data) {
        // Puts exactly the two extras that initData reads: submit_type, which should be one of the
        // FLAG_TYPE_* values, and submit_data, the located position.
        Intent intent = new Intent(activity, SubmitCarActivity.class);
        intent.putExtra("submit_type", flag);
        intent.putExtra("submit_data", data);
        activity.startActivity(intent);
    }
}
