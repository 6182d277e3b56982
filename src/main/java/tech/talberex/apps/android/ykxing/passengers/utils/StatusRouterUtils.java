/*
 * Opens the screen for a Trip according to its integer status code. routeDetail reads trip.status
 * and passes it to routerDetail. There, a switch maps codes 0 through 7 onto the static start
 * methods of five activities, and several codes share a screen.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

import android.app.Activity;

import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.CanceledActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PayFareActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.PublishedActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.RatingActivity;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.TripProcessingActivity;

/**
 * 跳转工具类
 */


public class StatusRouterUtils {
    /**
     * 状态路由
     */
    public static void routerDetail(int status, Activity activity, Trip order) {
        // A status outside 0 to 7 matches no case, so no activity is started and the call returns
        // silently.
        switch (status) {
            /*
                        未确认的已提交订单
            */
            case 0:
                // Statuses 0 and 1 both open PublishedActivity with the same order.
                PublishedActivity.startPublished(activity, order);
                break;
            /*
                        已发布订单
             */
            case 1:
                PublishedActivity.startPublished(activity, order);
                break;
            /*
                        已接单
             */
            case 2:
                // Statuses 2 and 3 both go to TripProcessingActivity.
                TripProcessingActivity.startTripProcessing(activity, order);
                break;
            /*
                        进行中
             */
            case 3:
                TripProcessingActivity.startTripProcessing(activity, order);
                break;
            /*
                        待支付
             */
            case 4:
                // Status 4 is the only code that leads to PayFareActivity.
                PayFareActivity.startPayFare(activity, order);
                break;
            /*
                        待评价
             */
            case 5:
                // Statuses 5 and 6 both open RatingActivity, so the same screen is shown for
                // either code.
                RatingActivity.startRating(activity, order);
                break;
            /*
                       已完成
             */
            case 6:
                RatingActivity.startRating(activity, order);
                break;
            /*
                        已取消
             */
            case 7:
                // Status 7 is the highest handled code and opens CanceledActivity.
                CanceledActivity.startCanceled(activity, order);
                break;
        }
    }


    public static void routeDetail(Activity activity, Trip trip){
        // The trip must not be null, since its status field is read before routing and the same
        // object is then passed on to the started activity.
        routerDetail(trip.status, activity, trip);
    }
}
