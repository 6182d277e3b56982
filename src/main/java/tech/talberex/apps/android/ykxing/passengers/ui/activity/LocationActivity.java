/*
 * Lets the user pick a location on a map and hands it to SubmitCarActivity as an air, train or bus
 * request. It asks for location, phone-state and storage permissions, centers a my-location marker
 * on the first successful fix, and reverse-geocodes wherever the camera stops to show an address.
 * The location callback, the camera-finish callback and the reverse-geocode callback all write
 * into one shared TransLocationData, which each button checks before passing it on. A bound TTS
 * service speaks text posted on the RxBus, and the activity forwards its lifecycle calls to the
 * map view.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.jakewharton.rxbinding.view.RxView;
import com.smartydroid.android.starter.kit.account.AccountManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.feature.amap.task.LocationTask;
import tech.talberex.apps.android.ykxing.passengers.rxbus.TTSEvent;
import tech.talberex.apps.android.ykxing.passengers.service.TTSBinder;
import tech.talberex.apps.android.ykxing.passengers.service.TTSService;
import tech.talberex.apps.android.ykxing.passengers.ui.data.TransLocationData;

import work.wanghao.autoupdate.UpdateManager;
import work.wanghao.library.RxBus;
import work.wanghao.simplehud.SimpleHUD;

@RuntimePermissions
public class LocationActivity extends BaseActivity implements
        AMapLocationListener, LocationSource, AMap.OnCameraChangeListener
        , GeocodeSearch.OnGeocodeSearchListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.foot_view)
    LinearLayout mFootView;

    @Bind(R.id.map_view)
    MapView mMapView;

    @Bind(R.id.btn_air)
    AppCompatButton mBtnAir;

    @Bind(R.id.btn_train)
    AppCompatButton mBtnTrain;

    @Bind(R.id.btn_bus)
    AppCompatButton mBtnBus;

    @Bind(R.id.current_address)
    TextView mCurrentAddress;

    @Bind(R.id.btn_back_to_my_position)
    AppCompatImageButton mBtnBackToMyPosition;

    @Bind(R.id.circular_progress_bar)
    CircularProgressBar mCircularProgressBar;
    /**
     * Created only when the generated permission dispatcher finds all four permissions granted;
     * until then it stays null.
     */
    private LocationTask mLocationTask;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Sink supplied by the map. It is non-null only between activate and deactivate, and
     * onLocationChanged forwards fixes only while it is set.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Shared selection passed to SubmitCarActivity. Whichever of onLocationChanged,
     * onCameraChangeFinish or onRegeocodeSearched runs first creates it, and each callback
     * overwrites only the fields it sets.
     */
    private TransLocationData mTransLocationData;
    private TTSConnect mConnect;
    private TTSBinder mTTSBinder;
    private Subscription mTTSSubscription;
    /**
     * Last successful fix, written only in onLocationChanged. Both values are 0.0 until then, and
     * the back-to-my-position button animates to whatever they hold.
     */
    private double CurrentLat, CurrentLng;
    private AMap mAMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Binding must come before mMapView.onCreate, because mMapView is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        mMapView.onCreate(savedInstanceState);
        // The RxBus TTS events are spoken through mTTSBinder, which is set only while the
        // TTSConnect connection holds; events outside that are not spoken.
        bindService();
        initView();
        UpdateManager.checkUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it, including
        // onSaveInstanceState below.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        unbindService(mConnect);
        // Releasing the RxBus subscription here stops events posted after the activity is gone
        // from reaching mTTSBinder.
        if (mTTSSubscription != null && !mTTSSubscription.isUnsubscribed()) {
            mTTSSubscription.unsubscribe();
        }
    }

    private void initBaiDuPush() {
        PushManager.startWork(getApplicationContext(),
                PushConstants.LOGIN_TYPE_API_KEY,
                "YOUR_BAIDU_PUSH_API_KEY");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void initView() {
        // Starts the permission flow before the rest of the setup. With the permissions already
        // granted, requestPermission runs at once; otherwise the dispatcher asks and reports back
        // through onRequestPermissionsResult.
        LocationActivityPermissionsDispatcher.requestPermissionWithCheck(this);
        SimpleHUD.backgroundHexColor = "#aaF06E4C";
        initToolbar();
        // Must run before any camera callback, because onCameraChangeFinish uses the
        // mGeocodeSearch set here and changeCamera uses mAMap.
        initAMap();
        initClick();
        initBaiDuPush();
    }

    private void initClick() {
        // throttleFirst passes the first click in each two-second window and drops the rest, so a
        // quick double tap starts only one animation or one SubmitCarActivity.
        RxView.clicks(mBtnBackToMyPosition)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Animates to the last fix at zoom 15, tilt 18 and bearing 0, over
                    // changeCamera's 1000 ms, with no completion callback.
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(CurrentLat, CurrentLng),
                            15,
                            18, 0)), null);
                });

        RxView.clicks(mBtnAir)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Only a selection that passes checkDataAvabile is passed on; otherwise an
                    // info message is shown and the user stays on this screen.
                    if (checkDataAvabile()) {
                        SubmitCarActivity.startSubmitCar(this, SubmitCarActivity.FLAG_TYPE_AIR, mTransLocationData);
                    } else {
                        SimpleHUD.showInfoMessage(this, "定位异常,请先选择位置后重试");
                    }
                });

        RxView.clicks(mBtnTrain)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (checkDataAvabile()) {
                        SubmitCarActivity.startSubmitCar(this, SubmitCarActivity.FLAG_TYPE_TRAIN, mTransLocationData);
                    } else {
                        SimpleHUD.showInfoMessage(this, "定位异常,请先选择位置后重试");
                    }
                });

        RxView.clicks(mBtnBus)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (checkDataAvabile()) {
                        SubmitCarActivity.startSubmitCar(this, SubmitCarActivity.FLAG_TYPE_BUS, mTransLocationData);
                    } else {
                        SimpleHUD.showInfoMessage(this, "定位异常,请先选择位置后重试");
                    }
                });

    }

    /**
     * Returns false when there is no selection, no coordinate, a latitude or longitude of exactly
     * 0, or no address at all. An address counts when the reverse-geocode result is present or the
     * city or summary address is non-empty. Example: the camera stops at 39.9, 116.4 before any
     * fix or reverse-geocode reply arrives, so mLatLng is set but all three address fields are
     * empty and the result is false.
     */
    private boolean checkDataAvabile() {
        return !(mTransLocationData == null ||
                mTransLocationData.mLatLng == null ||
                mTransLocationData.mLatLng.latitude == 0 ||
                mTransLocationData.mLatLng.longitude == 0 ||
                (mTransLocationData.mRegeocodeAddress == null &&
                        TextUtils.isEmpty(mTransLocationData.city) &&
                        TextUtils.isEmpty(mTransLocationData.summaryAddress)
                )
        );
    }

    private void initAMap() {
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        // The map object is fetched once and reused.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        changeCamera(CameraUpdateFactory.zoomTo(15), null);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_location_my_position));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.strokeWidth(0.5f);
        mAMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source and then enabling my-location makes the
        // map call activate, which starts the location client. From then on, camera moves reach
        // onCameraChange and onCameraChangeFinish.
        mAMap.setLocationSource(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setMyLocationEnabled(true);
        UiSettings uiSettings = mAMap.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setCompassEnabled(true);
            // The map's own locate button is hidden; mBtnBackToMyPosition animates to CurrentLat
            // and CurrentLng instead.
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
        }
    }

    private void initToolbar() {
        mToolbar.setTitle("易客行");
        mToolbar.setNavigationIcon(R.drawable.ic_main_user);
        // With no current account, or an empty token, this opens login; otherwise it opens the
        // account screen.
        mToolbar.setNavigationOnClickListener(v -> {
            if (checkIsNotLogin()) {
                LoginActivity.startLogin(this);
            } else {
                AccountActivity.toAccountActivity(this);
            }
        });
    }


    /**
     * NEW_TASK combined with CLEAR_TASK removes every activity already in the task before this one
     * starts, so it becomes the task's root. The calling activity is also finished.
     */
    public static void startLocation(Activity activity) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private boolean checkIsNotLogin() {
        // True when there is no current account, or when its token is null or empty.
        return null == AccountManager.getCurrentAccount()
                || TextUtils.isEmpty(AccountManager.getCurrentAccount().token());
    }

    /**
     * BIND_AUTO_CREATE starts TTSService if it is not running. The binder arrives later through
     * TTSConnect, so mTTSBinder is still null when this method returns.
     */
    private void bindService() {
        mConnect = new TTSConnect();
        Intent serviceIntent = new Intent(this, TTSService.class);
        bindService(serviceIntent, mConnect, BIND_AUTO_CREATE);
        // Any earlier subscription is dropped first, so at most one RxBus observer speaks each
        // event.
        if (mTTSSubscription != null && !mTTSSubscription.isUnsubscribed()) {
            mTTSSubscription.unsubscribe();
        }
        mTTSSubscription = RxBus.getDefault()
                .toObserverable(TTSEvent.class)
                .subscribe(ttsEvent -> {
                    if (mTTSBinder != null) mTTSBinder.Speak(ttsEvent.ttsContent);
                });

    }

    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Every camera move in this activity animates over 1000 ms; callback may be null.
        mAMap.animateCamera(update, 1000, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the generated dispatcher, which then calls requestPermission,
        // deniedPermission or showNeverAskForPermission depending on the grants.
        LocationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix with error code 0 updates CurrentLat and CurrentLng, the map's listener and the
        // shared selection; any other code is only logged.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                CurrentLat = aMapLocation.getLatitude();
                CurrentLng = aMapLocation.getLongitude();

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

                if (mTransLocationData == null) {
                    mTransLocationData = new TransLocationData();
                }
                // Replaces any coordinate a camera stop stored. It also fills city and summary
                // address, so checkDataAvabile passes even before reverse geocoding returns.
                mTransLocationData.mLatLng = new LatLng(CurrentLat, CurrentLng);
                mTransLocationData.city = aMapLocation.getCity();
                mTransLocationData.summaryAddress = aMapLocation.getAddress();
                // Location stops after the first good fix, so later device movement no longer
                // changes CurrentLat, CurrentLng or the selection.
                mLocationClient.stopLocation();
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode()
                        + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call, but the client is built and started only when
        // none exists. Because deactivate clears the client, the next activate builds a fresh one.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener first turns any late fix into a no-op in onLocationChanged.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // While the camera moves, the spinner replaces the address. Only a successful reply in
        // onRegeocodeSearched switches them back.
        mCircularProgressBar.setVisibility(View.VISIBLE);
        mCurrentAddress.setVisibility(View.GONE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        if (latLng != null) {
            // Queries around the camera target with 200 as the search radius and
            // GeocodeSearch.AMAP as the coordinate type. The reply arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
            if (mTransLocationData == null) {
                mTransLocationData = new TransLocationData();
            }
            // The coordinate is stored before the reply arrives, so for a while the selection can
            // pair the new coordinate with the previous address fields.
            mTransLocationData.mLatLng = latLng;
            mGeocodeSearch.getFromLocationAsyn(query);

        }
    }

    /**
     * 逆向地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only code 1000 with a non-null formatted address is handled. Any other outcome leaves
        // the spinner visible and the selection's address fields unchanged.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                mCircularProgressBar.setVisibility(View.GONE);
                mCurrentAddress.setVisibility(View.VISIBLE);
                try {
                    // Shows the first POI's snippet in bold above its title in a fixed font color.
                    // If the POI list is empty, get(0) throws and control falls to the catch.
                    mCurrentAddress.setText(Html.fromHtml(String.format("<b>%s</b><br><font color='#F06E4C'>%s</font>",
                            regeocodeResult.getRegeocodeAddress().getPois().get(0).getSnippet(),
                            regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle())));

                } catch (Exception e) {
                    // Fallback text: the formatted address followed by a fixed suffix.
                    mCurrentAddress.setText(String.format("%s附近",regeocodeResult.getRegeocodeAddress().getFormatAddress()));
                }
                if (mTransLocationData == null) {
                    mTransLocationData = new TransLocationData();
                }
                mTransLocationData.mRegeocodeAddress = regeocodeResult.getRegeocodeAddress();
                // The reverse-geocoded city replaces the city set by the location fix;
                // summaryAddress stays as the fix set it.
                mTransLocationData.city = regeocodeResult.getRegeocodeAddress().getCity();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 处理服务连接
     */
    private class TTSConnect implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on TTSService returning a TTSBinder from its onBind.
            mTTSBinder = ((TTSBinder) service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mTTSBinder = null;
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void deniedPermission() {
        // A denial runs the permission check again, so the request repeats until the permissions
        // are granted or the never-ask state is reached.
        LocationActivityPermissionsDispatcher.requestPermissionWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestPermission() {
        // Runs only once all four listed permissions are granted.
        mLocationTask = new LocationTask(this);
        mLocationTask.startLocation(this);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForPermission() {
        // The dialog cannot be cancelled or auto-dismissed, so its button is the only way out. The
        // button opens this app's system details settings through a package: URI built from
        // getPackageName.
        new MaterialDialog.Builder(this)
                .title("需要权限")
                .content("易可行需要一些必要的权限以保证功能的正常，请授权以完成程序的正常运行!")
                .cancelable(false)
                .autoDismiss(false)
                .positiveText("手动授权")
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                })
                .build().show();
    }

    @OnShowRationale({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRequestDialog(PermissionRequest request) {
        // Calling proceed lets the dispatcher show the system permission prompt; the dialog cannot
        // be closed any other way.
        new MaterialDialog.Builder(this)
                .title("需要权限")
                .content("我们需要一些权限来保证程序的正常运行.")
                .positiveText("我知道了")
                .onPositive((dialog, which) -> {
                    request.proceed();//继续执行请求
                    dialog.dismiss();
                })
                .cancelable(false)
                .autoDismiss(false)
                .build().show();
    }
}
