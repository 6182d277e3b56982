/*
 * Starts continuous device location updates through the AMap location SDK and hands each result to
 * a listener supplied by the caller. The constructor creates the client, then startLocation sets
 * the listener and the options and begins requests. stopLocations and destroyLocations end them.
 * Construct first, then start, then stop or destroy.
 */
package tech.talberex.apps.android.ykxing.passengers.feature.amap.task;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Wraps one AMap location client, held in a static field, so constructing another LocationTask
 * destroys and replaces the client that every instance calls.
 */
public class LocationTask {

    public static AMapLocationClient mLocationClient = null;
    public Context context;

    public LocationTask(Context context) {
        this.context = context;
        // Destroys the previous client before the shared field is overwritten, so the old client
        // is not left undestroyed with nothing referring to it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // The client is built on the application context rather than on the context passed in.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
    }

    //启动定位
    public void startLocation(AMapLocationListener aMapLocationListener) {
        //设置定位监听
        mLocationClient.setLocationListener(aMapLocationListener);
        // A new option object is built on every start, so each call replaces the whole earlier
        // configuration.
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);     //设置是否采用单次定位 ：true、false
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // The interval is in milliseconds. Because once-location is false, a request is made every
        // 5000 ms, or 5 seconds.
        mLocationOption.setInterval(5000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位，每隔固定时间发起一次定位请求
        mLocationClient.startLocation();
    }

    public void stopLocations() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    public void destroyLocations() {
        mLocationClient.onDestroy();
    }

}
