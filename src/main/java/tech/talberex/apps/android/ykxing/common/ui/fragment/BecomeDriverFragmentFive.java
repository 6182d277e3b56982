/*
 * Final review step of a become-driver flow: it shows values that earlier steps stored in the host
 * BecomeDriverActivity's mMap and lets the user jump back to steps 0 to 2, preview stored photos,
 * open the carpool agreement, or submit. initView binds the views and sets the click listeners
 * during onCreateView, while the activity reference and field texts are set in onViewCreated, so
 * every click handler depends on that later step. Submitting sends the map's values with the saved
 * phone and password through DriverApproveService asynchronously. The resulting tips dialog clears
 * mMap and finishes the activity.
 */
package tech.talberex.apps.android.ykxing.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.ui.utilities.ToastUtils;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.activity.BecomeDriverActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.BrowseBigPicActivity;
import tech.talberex.apps.android.ykxing.common.ui.activity.CarpoolAgreementActivity;
import tech.talberex.apps.android.ykxing.common.ui.api.ApiService;
import tech.talberex.apps.android.ykxing.common.ui.api.service.DriverApproveService;
import tech.talberex.apps.android.ykxing.common.ui.model.DriverApprove;
import tech.talberex.apps.android.ykxing.common.ui.utils.PreferenceUtil;

public class BecomeDriverFragmentFive extends BaseFragment implements View.OnClickListener {
    private TextView textName, textId, textDriver, textNumber, textOwner, textBrand, textTime, textIdPicBack;
    private TextView mDriverInformation, mIdInformation, mDrivingInformation;
    private TextView mIdCarStatus, mIdPicBrowse, mDriverStatus, mDriverName;
    private Button mCommit;
    private TextView mDriverPicBrowse, mDrivingStatus, mDrivingPicBrowse, mDriverAgreement;
    private TextView textInsurancePic, textInsurancePicB, textCarPic;
    /**
     * Host activity whose mMap holds the values shown here and most of the submitted ones; null
     * until onViewCreated runs.
     */
    private BecomeDriverActivity activity;
    /**
     * Created in onCreate, before any view exists, so it is ready whenever submitInformation runs.
     */
    private DriverApproveService mDriverService;
    private int type;
    private LinearLayout carTypeHide;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDriverService = ApiService.createDriverService();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_driver_five;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with false leaves it to the system to attach the view to container.
        View view = inflater.inflate(R.layout.fragment_driver_five, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This cast throws ClassCastException if the host is not a BecomeDriverActivity.
        activity = (BecomeDriverActivity) getActivity();
        textName.setText(activity.mMap.get("realName"));
        textId.setText(activity.mMap.get("idNumber"));
        mDriverName.setText(activity.mMap.get("driverRealName"));
        textDriver.setText(activity.mMap.get("driverNumber"));
        textNumber.setText(activity.mMap.get("carNumSecond"));
        textOwner.setText(activity.mMap.get("carOwner"));
        textBrand.setText(activity.mMap.get("carBrands"));
        // The screen shows the time_show key, while submitInformation sends the separate time key.
        textTime.setText(activity.mMap.get("time_show"));

    }


    public void initView(View view) {
        //隐藏C4新车主
        carTypeHide = (LinearLayout) view.findViewById(R.id.linear_detail_c4_add);
        // The C4 new-owner section is hidden on this review step.
        carTypeHide.setVisibility(View.GONE);
        //身份证信息
        mIdInformation = (TextView) view.findViewById(R.id.text_id_information);
        mIdCarStatus = (TextView) view.findViewById(R.id.id_card_status);
        mIdPicBrowse = (TextView) view.findViewById(R.id.login_id_card_photo1);
        //驾驶员信息
        mDriverInformation = (TextView) view.findViewById(R.id.text_driver_information);
        mDriverStatus = (TextView) view.findViewById(R.id.driver_detail_status);
        mDriverName = (TextView) view.findViewById(R.id.text_actual_name_driver1);
        mDriverPicBrowse = (TextView) view.findViewById(R.id.login_driver_photo1);
        //行驶证信息
        mDrivingInformation = (TextView) view.findViewById(R.id.text_driving_information);
        mDrivingStatus = (TextView) view.findViewById(R.id.driving_detail_status);
        mDrivingPicBrowse = (TextView) view.findViewById(R.id.login_driving_photo1);
        mDriverAgreement = (TextView) view.findViewById(R.id.driver_user_agreement);
        //以上三部分显示状态
        textName = (TextView) view.findViewById(R.id.text_actual_name1);
        textId = (TextView) view.findViewById(R.id.login_driver_id_number1);
        textDriver = (TextView) view.findViewById(R.id.login_car_driving_number1);
        textNumber = (TextView) view.findViewById(R.id.login_driver_car_number1);
        textOwner = (TextView) view.findViewById(R.id.login_driver_car_owner1);
        textBrand = (TextView) view.findViewById(R.id.login_driver_car_brands1);
        textTime = (TextView) view.findViewById(R.id.login_driver_register_time1);
        textIdPicBack = (TextView) view.findViewById(R.id.login_id_card_photo1_back);
        textInsurancePic = (TextView) view.findViewById(R.id.login_driver_photo1_insurance);
        textInsurancePicB = (TextView) view.findViewById(R.id.login_driver_photo1_insurance_b);
        textCarPic = (TextView) view.findViewById(R.id.login_driving_photo1_car);
        mCommit = (Button) view.findViewById(R.id.update_driver_detail);

        // Html.fromHtml turns the font tag into coloured text, so only the agreement title stands
        // out.
        mDriverAgreement.setVisibility(View.VISIBLE);
        mDriverAgreement.setText(Html.fromHtml("提交资料代表同意<font color='#F06E4C'>《合乘协议》"));

        // Every listener points at onClick, which tells the views apart by id; status views such
        // as mIdCarStatus are registered but have no branch there, so tapping them does nothing.
        mIdInformation.setOnClickListener(this);
        mIdCarStatus.setOnClickListener(this);

        mIdPicBrowse.setOnClickListener(this);
        mDriverInformation.setOnClickListener(this);
        mDriverStatus.setOnClickListener(this);

        mDriverPicBrowse.setOnClickListener(this);
        mDrivingInformation.setOnClickListener(this);
        mDrivingStatus.setOnClickListener(this);

        mDrivingPicBrowse.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mDriverAgreement.setOnClickListener(this);
        textIdPicBack.setOnClickListener(this);
        textInsurancePic.setOnClickListener(this);
        textInsurancePicB.setOnClickListener(this);
        textCarPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Resource ids are not constants in a library module, so no switch here
        int id = v.getId();
        if (id == R.id.text_id_information) {
            // Indices 0, 1 and 2 ask the host activity to go back to the ID card, driver and
            // vehicle licence steps.
            activity.goFragment(0);
        } else if (id == R.id.text_driver_information) {
            activity.goFragment(1);
        } else if (id == R.id.text_driving_information) {
            activity.goFragment(2);
        } else if (id == R.id.update_driver_detail) {
            submitInformation();
        } else if (id == R.id.login_id_card_photo1) {
            // Each preview opens only when its map key is set, so tapping a photo that was never
            // stored does nothing; the keys must match the spelling the earlier steps wrote,
            // character for character.
            if (activity.mMap.get("big_pic1_A") != null) {
                showBigPic(activity.mMap.get("big_pic1_A"), "身份证正面照");
            }
        } else if (id == R.id.login_id_card_photo1_back) {
            if (activity.mMap.get("big_pic2_B") != null) {
                showBigPic(activity.mMap.get("big_pic2_B"), "身份证反面照");
            }
        } else if (id == R.id.login_driver_photo1) {
            if (activity.mMap.get("big_pic2") != null) {
                showBigPic(activity.mMap.get("big_pic2"), "驾驶证照");
            }
        } else if (id == R.id.login_driver_photo1_insurance) {
            if (activity.mMap.get("big_pic2_insurance") != null) {
                showBigPic(activity.mMap.get("big_pic2_insurance"), "交强险照片");
            }
        } else if (id == R.id.login_driver_photo1_insurance_b) {
            if (activity.mMap.get("big_pic2_insuarnceb") != null) {
                showBigPic(activity.mMap.get("big_pic2_insuarnceb"), "商业险照片");
            }
        } else if (id == R.id.login_driving_photo1) {
            if (activity.mMap.get("big_pic3") != null) {
                showBigPic(activity.mMap.get("big_pic3"), "行驶证照");
            }
        } else if (id == R.id.login_driving_photo1_car) {
            if (activity.mMap.get("big_pic3_car") != null) {
                showBigPic(activity.mMap.get("big_pic3_car"), "车辆照片");
            }
        } else if (id == R.id.driver_user_agreement) {
            CarpoolAgreementActivity.startCarpoolAgreementActivity(getActivity());
        }
    }

    public void submitInformation() {
        // The hud stays up until the callback; every branch of onResponse and onFailure dismisses
        // it.
        showHud("正在提交");
        // The arguments are positional and the map values are Strings, so their order must follow
        // approveDriver's parameter list; a swapped pair would still compile. Missing keys are
        // sent as null. The photo keys sent here (id_photo, driver_photo, and so on) are separate
        // from the big_pic keys used for previews.
        Call<DriverApprove> submit = mDriverService.approveDriver(PreferenceUtil.getPhone(getContext()), PreferenceUtil.getPasswordCommon(getContext()), activity.mMap.get("realName"), activity.mMap.get("driverRealName"),
                activity.mMap.get("idNumber"), activity.mMap.get("id_photo"), activity.mMap.get("driverNumber"), activity.mMap.get("driver_photo"),
                activity.mMap.get("carNumSecond"), activity.mMap.get("carOwner"), activity.mMap.get("carBrands"), activity.mMap.get("time"),
                activity.mMap.get("driving_photo"), activity.mMap.get("driving_photo_car"), activity.mMap.get("driver_photo_insurance"), activity.mMap.get("driver_photo_insuranceb"), activity.mMap.get("id_photo2"));
        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can update the UI directly.
        submit.enqueue(new Callback<DriverApprove>() {
            @Override
            public void onResponse(Call<DriverApprove> call, Response<DriverApprove> response) {

                // isSuccessful covers any status from 200 to 299.
                if (response.isSuccessful()) {
                    dismissHud();
                    showDialogTips(getString(R.string.submit_tips));
                } else if (response.code() == 422) {
                    dismissHud();
                    showDialogTips(getString(R.string.tips_driver_error));
                } else if(response.code()==403){
                    dismissHud();
                    showDialogTips(getString(R.string.tips_driver_repeat));
                } else {
                    // Any other status keeps mMap and the screen, so the user can submit again.
                    dismissHud();
                    // For example, a 500 reply shows the message with code 500 appended.
                    ToastUtils.toast(getContext(), "发生一些错误，错误码为：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<DriverApprove> call, Throwable t) {
                dismissHud();
                // Covers network or conversion failures; the message is t.toString(), and as with
                // an unexpected status, mMap is kept so the user can retry.
                ToastUtils.toast(getContext(), t.toString());
            }
        });
    }

    /**
     * Opens BrowseBigPicActivity for one stored image path, with name as its caption.
     */
    public void showBigPic(String path, String name) {
        Intent intent = new Intent(getActivity(), BrowseBigPicActivity.class);
        intent.putExtra("image", path);
        // Position 0, because the intent carries a single image rather than a list.
        intent.putExtra("list_position", 0);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Shows a tip dialog that only its own button closes; that button also ends the whole flow.
     */
    public void showDialogTips(String subtitle) {
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_tips, false)
                .autoDismiss(false)
                .build();
        // If the custom view is missing, no dialog appears, and because the hud was already
        // dismissed the user sees nothing.
        View view = dialog.getCustomView();
        if (view != null) {
            final TextView content = (TextView) view.findViewById(R.id.tv_content);
            final Button btn = (Button) view.findViewById(R.id.btn_sure);
            content.setText(subtitle);
            btn.setClickable(true);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is to close the dialog, drop all collected values from the shared
                    // map, then close the host activity, so a finished submission cannot be sent
                    // again from stale data.
                    dialog.dismiss();
                    activity.mMap.clear();
                    getActivity().finish();
                }
            });
            dialog.show();
        }
    }
}
