/*
 * Shows the result of a driver review, taken from the DriverData passed as the "status" parcelable
 * extra. The screen has three status labels, the personal and vehicle details, and seven labels
 * that each open one uploaded photo in BrowseBigPicActivity. onCreate sets up the toolbar, finds
 * the views and reads mStatus, then showDriverStatus calls showCheckStatus, which calls
 * showMessage to fill the screen. Both the up arrow and Back test getMdStatus and getMdrStatus.
 * When both are 1 the screen closes; otherwise a tips dialog appears, and its confirm button posts
 * the tip text on RxBus and closes the screen.
 */
package tech.talberex.apps.android.ykxing.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.api.service.DriverApproveService;
import tech.talberex.apps.android.ykxing.common.ui.model.DriverData;
import tech.talberex.apps.android.ykxing.common.ui.utils.TimeDate;

import work.wanghao.library.RxBus;

public class DriverStatusActivity extends BaseCommonActivity implements View.OnClickListener {

    private TextView toolBarTitle;
    private Toolbar mToolbar;
    public Intent mIntent;//用来接收Intent传过来的数据
    private DriverApproveService mDriverService;
    /**
     * Read once in onCreate and used afterwards by the photo clicks, the status display and the
     * back/up handling.
     */
    private DriverData mStatus;
    private Button mCommit;
    private BecomeDriverActivity activity;
    private TextView textName;
    private TextView textId;
    private TextView textDriver;
    private TextView textNumber;
    private TextView textOwner;
    private TextView textBrand;
    private TextView textCarType;
    private TextView textTime;
    private TextView mIdInformation;
    private TextView mIdCarStatus;
    private TextView mIdPicBrowse;
    private TextView mDriverInformation;
    private TextView mDriverStatus;
    private TextView showIdBack;
    private TextView showInsurance;
    private TextView showInsuranceB;
    private TextView showCarPic;
    private TextView mDriverPicBrowse;
    private TextView mDrivingInformation;
    private TextView mDrivingStatus;
    private TextView mDrivingPicBrowse;
    private TextView mDriverName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_check_status);
        mToolbar = ButterKnife.findById(this,R.id.common_status_toolbar_check);
        toolBarTitle = ButterKnife.findById(this,R.id.tv_center_title_check);
        setUpToolbar();
        initView();
        // mStatus has to be read after initView and before showDriverStatus, because
        // showDriverStatus writes into the views using its values.
        mIntent = getIntent();
        mStatus = mIntent.getParcelableExtra("status");
        showDriverStatus();

    }

    private void setUpToolbar(){
        mToolbar.setTitle("");
        toolBarTitle.setText(R.string.label_driver_status);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_get_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Both statuses 0 shows the normal tip, and both 1 closes the screen. Any other mix,
            // such as md 1 with mdr 2, shows the failure tip.
            if (mStatus.getMdStatus()==0 && mStatus.getMdrStatus()==0){
                showDialogTips(getString(R.string.tips_approve_normal));
            }else if (mStatus.getMdStatus()==1 && mStatus.getMdrStatus()==1){
                finish();
            }else {
                showDialogTips(getString(R.string.tips_approve_fail));
            }
        }
        // super is still called, whether the screen was finished or a dialog was opened.
        return super.onOptionsItemSelected(item);
    }

    public void initView(){
        mIdInformation = (TextView) findViewById(R.id.text_id_information);
        mIdCarStatus = (TextView) findViewById(R.id.id_card_status);
        mIdPicBrowse = (TextView) findViewById(R.id.login_id_card_photo1);
        mDriverInformation = (TextView) findViewById(R.id.text_driver_information);
        mDriverStatus = (TextView) findViewById(R.id.driver_detail_status);
        showIdBack = (TextView) findViewById(R.id.login_id_card_photo1_back);
        showInsurance = (TextView) findViewById(R.id.login_driver_photo1_insurance);
        showInsuranceB = (TextView) findViewById(R.id.login_driver_photo1_insurance_b);
        showCarPic = (TextView) findViewById(R.id.login_driving_photo1_car);
        mDriverPicBrowse = (TextView) findViewById(R.id.login_driver_photo1);
        mDrivingInformation = (TextView) findViewById(R.id.text_driving_information);
        mDrivingStatus = (TextView) findViewById(R.id.driving_detail_status);
        mDrivingPicBrowse = (TextView) findViewById(R.id.login_driving_photo1);
        textName = (TextView) findViewById(R.id.text_actual_name1);
        textId = (TextView) findViewById(R.id.login_driver_id_number1);
        mDriverName = (TextView) findViewById(R.id.text_actual_name_driver1);
        textDriver = (TextView) findViewById(R.id.login_car_driving_number1);
        textNumber = (TextView) findViewById(R.id.login_driver_car_number1);
        textOwner = (TextView) findViewById(R.id.login_driver_car_owner1);
        textBrand = (TextView) findViewById(R.id.login_driver_car_brands1);
        textCarType = (TextView) findViewById(R.id.login_driver_car_brands1_type);
        textTime = (TextView) findViewById(R.id.login_driver_register_time1);

        // All seven photo labels share this activity as their listener, and onClick tells them
        // apart by view id.
        mIdPicBrowse.setOnClickListener(this);
        mDriverPicBrowse.setOnClickListener(this);
        mDrivingPicBrowse.setOnClickListener(this);
        showIdBack.setOnClickListener(this);
        showInsurance.setOnClickListener(this);
        showInsuranceB.setOnClickListener(this);
        showCarPic.setOnClickListener(this);
    }

    public static void startDriverStatus(Activity activity, DriverData status){
        Intent intent = new Intent(activity,DriverStatusActivity.class);
        intent.putExtra("status",status);
        ActivityCompat.startActivity(activity,intent,null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_id_card_photo1) {//查看身份证正面
            // Each branch passes the DriverData image key for that document and a display name for
            // it.
            showBigPic(mStatus.getIdCardPhoto(),"身份证正面照");
        } else if (id == R.id.login_driver_photo1) {//查看驾驶证照片
            showBigPic(mStatus.getDriverPhoto(),"驾驶证照");
        } else if (id == R.id.login_driving_photo1) {//查看行驶证照片
            showBigPic(mStatus.getDrivingPhoto(),"行驶证照");
        } else if (id == R.id.login_id_card_photo1_back) {//查看身份证反面照
            showBigPic(mStatus.getIdCardPhotoBack(),"身份证反面照");
        } else if (id == R.id.login_driver_photo1_insurance) {//查看交强险照片
            showBigPic(mStatus.getInsurancePic(),"交强险照片");
        } else if (id == R.id.login_driver_photo1_insurance_b) {//查看商业险照片
            showBigPic(mStatus.getInsurancePicB(),"商业险照片");
        } else if (id == R.id.login_driving_photo1_car) {//查看车辆照片
            showBigPic(mStatus.getCarPic(),"车辆照片");
        }
    }

    public void showBigPic(String imageKey,String name){
        Intent intent = new Intent(DriverStatusActivity.this,BrowseBigPicActivity.class);
        // The stored image key is appended to the oss_endpoint setting. The extra is the resulting
        // URL as a String.
        intent.putExtra("image",Uri.parse(getString(R.string.oss_endpoint) + "/" + imageKey ).toString());
        intent.putExtra("list_position",0);
        intent.putExtra("name",name);
        startActivity(intent);
    }

    public void showDriverStatus(){
        // The three information labels are hidden and the three status labels shown before
        // showCheckStatus fills in the statuses.
        mIdInformation.setVisibility(View.INVISIBLE);
        mDriverInformation.setVisibility(View.INVISIBLE);
        mDrivingInformation.setVisibility(View.INVISIBLE);
        mIdCarStatus.setVisibility(View.VISIBLE);
        mDriverStatus.setVisibility(View.VISIBLE);
        mDrivingStatus.setVisibility(View.VISIBLE);
        showCheckStatus(mStatus);
    }

    public void showCheckStatus(DriverData status){
        Drawable passDrawable = getResources().getDrawable(R.mipmap.ic_get_status_pass);
        Drawable errorDrawable = getResources().getDrawable(R.mipmap.ic_get_status_error);
        Drawable statusDrawable = getResources().getDrawable(R.mipmap.ic_get_status);
        // setCompoundDrawables draws using the drawable's own bounds. Each icon is therefore sized
        // to its minimum width and height here, or it would have no size to draw with.
        statusDrawable.setBounds(0,0,statusDrawable.getMinimumWidth(),statusDrawable.getMinimumHeight());
        passDrawable.setBounds(0,0,passDrawable.getMinimumWidth(),passDrawable.getMinimumHeight());
        errorDrawable.setBounds(0,0,errorDrawable.getMinimumWidth(),errorDrawable.getMinimumHeight());
        // mIdCarStatus and mDriverStatus both follow getMdrStatus, while mDrivingStatus follows
        // getMdStatus. For a value other than 1 or 2, such as 0, a label keeps its layout text and
        // gets no icon.
        switch (status.getMdrStatus()){
            case 1:
                // Html.fromHtml applies the font colour: green text with the pass icon for 1, red
                // text with the error icon for 2.
                mIdCarStatus.setText(Html.fromHtml("<font color='#24BA56'>认证成功"));
                mIdCarStatus.setCompoundDrawables(passDrawable,null,null,null);
                break;
            case 2:
                mIdCarStatus.setText(Html.fromHtml("<font color='#FF0104'>认证失败"));
                mIdCarStatus.setCompoundDrawables(errorDrawable,null,null,null);
                break;
        }
        switch (status.getMdrStatus()){
            case 1:
                mDriverStatus.setText(Html.fromHtml("<font color='#24BA56'>认证成功"));
                mDriverStatus.setCompoundDrawables(passDrawable,null,null,null);
                break;
            case 2:
                mDriverStatus.setText(Html.fromHtml("<font color='#FF0104'>认证失败"));
                mDriverStatus.setCompoundDrawables(errorDrawable,null,null,null);
                break;
        }
        switch (status.getMdStatus()){
            case 1:
                mDrivingStatus.setText(Html.fromHtml("<font color='#24BA56'>认证成功"));
                mDrivingStatus.setCompoundDrawables(passDrawable,null,null,null);
                break;
            case 2:
                mDrivingStatus.setText(Html.fromHtml("<font color='#FF0104'>认证失败"));
                mDrivingStatus.setCompoundDrawables(errorDrawable,null,null,null);
                break;
        }
        // The field mStatus is passed on here, not the status parameter. From showDriverStatus
        // these are the same object.
        showMessage(mStatus);
    }

    public void showMessage(DriverData data){
        textName.setText(data.getRealName());
        textId.setText(data.getIdCardNum());
        mDriverName.setText(data.getRealName2());
        textDriver.setText(data.getDriverNum());
        textNumber.setText(data.getCarID());
        textOwner.setText(data.getCarOwner());
        textBrand.setText(data.getCarBrand());
        // Car type: status 1 maps model 0 to 3 to a label. Status 0 does the same only when
        // getMdStatus is 1, and otherwise shows "待审核". For example, status 0 with md 2 gives
        // "待审核". Any other status, or a model outside 0 to 3, leaves the text unchanged.
        if (data.getStatus() == 1) {
            switch (data.getModel()) {
                case 0:
                    textCarType.setText("舒适车");
                    break;
                case 1:
                    textCarType.setText("商务车");
                    break;
                case 2:
                    textCarType.setText("豪华车");
                    break;
                case 3:
                    textCarType.setText("经济型");
                    break;
            }
        }else if (data.getStatus() == 0){
            // This reads mStatus, not data. Coming from showCheckStatus, they are the same object.
            if (mStatus.getMdStatus() == 1){
                switch (data.getModel()) {
                    case 0:
                        textCarType.setText("舒适车");
                        break;
                    case 1:
                        textCarType.setText("商务车");
                        break;
                    case 2:
                        textCarType.setText("豪华车");
                        break;
                    case 3:
                        textCarType.setText("经济型");
                        break;
                }
            }else {
                textCarType.setText("待审核");
            }
        }
        // The registration timestamp is formatted by TimeDate.timeStamp2Date, with null as its
        // second argument.
        textTime.setText(TimeDate.timeStamp2Date(data.getRegistrationTime(),null));
    }
    /**
     * This makes the same decision as the up arrow, and super.onBackPressed is never called. Back
     * closes the screen directly only when both statuses are 1, and otherwise goes through the
     * dialog.
     */
    public void onBackPressed(){
        if (mStatus.getMdStatus() == 0 && mStatus.getMdrStatus() == 0){
            showDialogTips(getString(R.string.tips_approve_normal));
        }else if (mStatus.getMdrStatus() == 1&& mStatus.getMdStatus() == 1){
            finish();
        }else {
            showDialogTips(getString(R.string.tips_approve_fail));
        }
    }

    public void showDialogTips(final String content){
        // The custom layout is not wrapped in a scroll view (false), and autoDismiss lets the
        // dialog close itself on its own actions.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_tips,false)
                .autoDismiss(true)
                .build();
        View view = dialog.getCustomView();
        // If the custom view is null, no dialog is shown and the activity stays open.
        if (view != null){
            TextView tipContents = (TextView) view.findViewById(R.id.tv_content);
            tipContents.setText(content);
            Button btn = (Button) view.findViewById(R.id.btn_sure);
            btn.setClickable(true);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A new String with the tip text is posted on the default RxBus for any
                    // subscriber, and then this screen finishes.
                    RxBus.getDefault().post(new String(content));
                    finish();
                }
            });
            dialog.show();
        }
    }
}
