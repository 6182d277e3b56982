/*
 * Collects the vehicle step of the driver signup: plate number, owner, brand, registration date
 * and three photos (a driving photo and two insurance photos). Each photo is picked through a tips
 * dialog and MediaPickerActivity, previewed, recorded in the host activity's mMap by local path
 * and URI, and uploaded asynchronously to OSS, whose callback adds the object key to mMap. The
 * brand arrives as an EventBus String event and is kept in a static field so onResume can restore
 * it; onDestroy clears the statics and unregisters. The Next button checks the text fields and the
 * per-photo markers, then writes the texts to mMap and asks the activity to move on. Most handlers
 * use the activity field set in onViewCreated, so they assume the view has already been created.
 */
package tech.talberex.apps.android.ykxing.common.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;

import mediapicker.MediaItem;
import mediapicker.MediaOptions;
import mediapicker.activities.MediaPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.activity.BecomeDriverActivity;
import tech.talberex.apps.android.ykxing.common.ui.oss.OSSUtils;
import tech.talberex.apps.android.ykxing.common.ui.utils.CompressUtils;
import tech.talberex.apps.android.ykxing.common.ui.utils.Md5Util;
import tech.talberex.apps.android.ykxing.common.ui.utils.PreferenceUtil;
import tech.talberex.apps.android.ykxing.common.ui.utils.TimeDate;

/**
 * The fragment is its own click and date listener, so one onClick dispatches on view id for every
 * clickable view, and onDateSet receives the picker's result.
 */
public class BecomeDriverFragmentFour extends BaseFragment implements View.OnClickListener, OnDateSetListener {

    /**
     * Each request code is used twice: as the picker's request code in onActivityResult, and as
     * uploadSaveCode in the upload callback, where it picks the mMap key that receives the object
     * key.
     */
    public static final int REQUEST_PHOTOGRAPH_PIC3 = 777;
    public static final int REQUEST_PHOTOGRAPH_PIC_INSURANCE_A = 789;
    public static final int REQUEST_PHOTOGRAPH_PIC_INSURANCE_B = 790;

    private EditText mDriverCarNumber;
    /**
     * Static, so the values outlive this instance and a recreated view; onDestroy resets both to
     * null.
     */
    public static String carType;
    public static String carBrandsCallBack;
    private TimePickerDialog mDialogYearMonthDay;
    private EditText mDriverCarOwner;
    private TextView mDriverCarBrands;
    private TextView mDrivingRegisterTime;
    private TextView mCarType;
    private ImageView mDrivingPic;
    private TextView mDrivingPicHide;
    private Button mDrivingNext;
    private Button mDrivingPrevious;
    private BecomeDriverActivity activity;
    private MediaItem mMediaItem;
    private MediaItem mDrivingPhotoItem;
    /**
     * Reused for every pick and cleared before each fill, so index 0 is always the item from the
     * latest picker result.
     */
    public ArrayList<MediaItem> mMediaSelectedList = new ArrayList<>();
    private MediaItem mInsuranceMediaItem;
    private MediaItem mInsuranceAItem;
    private OSSUtils mOSSUtils;
    private String imageKey;
    private String imageKeyInsurance;
    private String imageKeyInsuranceb;
    private ImageView picChooseInsurance;
    private ImageView picChooseInsuranceb;
    private TextView picHideInsurance;
    private TextView picHideInsuranceb;
    public Bitmap mBitmap1;
    public Bitmap mBitmap2;
    public Bitmap mBitmap3;
    private MediaItem mInsuranceBItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // whole fragment lifetime, including while the view is torn down.
        mOSSUtils = new OSSUtils();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getFragmentLayout() {
        // Same layout that onCreateView inflates directly below.
        return R.layout.fragment_driver_four_a;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_four_a, container, false);
        // initView must run first because it assigns every view field that onResume, onClick and
        // onActivityResult later dereference.
        initView(view);
        initDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means the host must be a BecomeDriverActivity, otherwise it throws
        // ClassCastException; this field gives access to mMap and the navigation methods.
        activity = (BecomeDriverActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Previews are rebuilt from file paths kept in mMap, because the view can be recreated
        // while the picked items survive in fields. A non-null mDrivingPhotoItem, mInsuranceAItem
        // or mInsuranceBItem marks that slot as filled.
        if (mDrivingPhotoItem != null) {
            // The path comes from the "driving_photo_show" entry written by onActivityResult when
            // the photo was picked.
            Bitmap bitmap = CompressUtils.getimage(activity.mMap.get("driving_photo_show"));
            mDrivingPic.setImageBitmap(bitmap);
            mDrivingPic.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Restores a brand that arrived through showBrands while this view was not showing.
        if (carBrandsCallBack != null) {
            mDriverCarBrands.setText(carBrandsCallBack);
        }
        if (mInsuranceAItem!=null) {
            Bitmap bitmap = CompressUtils.getimage(activity.mMap.get("driver_photo_show_insurance"));
            picChooseInsurance.setImageBitmap(bitmap);
            picChooseInsurance.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (mInsuranceBItem!=null){
            Bitmap bitmap= CompressUtils.getimage(activity.mMap.get("driver_photo_show_insuranceb"));
            picChooseInsuranceb.setImageBitmap(bitmap);
            picChooseInsuranceb.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // "time_show" is written only by onDateSet, so the label is restored only after a date was
        // actually confirmed.
        if (activity.mMap.get("time_show") != null) {
            mDrivingRegisterTime.setText(activity.mMap.get("time_show"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.approve_previous_3) {
            // The activity receives index 1 here and 3 for Next; the indices mean whatever
            // goPreviousFragment and goNextFragment make of them.
            activity.goPreviousFragment(1);
        } else if (id == R.id.approve_next_3) {
            String carNumSecond = mDriverCarNumber.getText().toString();
            String carBrands = mDriverCarBrands.getText().toString();
            String carOwner = mDriverCarOwner.getText().toString();
            String carTime = mDrivingRegisterTime.getText().toString();
            // Picking a photo is enough to pass this check, and a failed upload clears it. The
            // uploaded object key lands in mMap separately, whenever its callback runs. The
            // registration time is not re-stored here because onDateSet already put it in mMap.
            if (carNumSecond.equals("") || carOwner.equals("") || carTime.equals("") || mInsuranceBItem==null
                    || mInsuranceAItem == null || mDrivingPhotoItem == null || carBrands.equals("")) {
                Toast.makeText(getContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
            } else {
                // Only the three texts are stored here; the photos' paths, URIs and object keys
                // were already put into mMap when picked and uploaded.
                activity.mMap.put("carNumSecond", carNumSecond);
                activity.mMap.put("carBrands", carBrands);
                activity.mMap.put("carOwner", carOwner);
                activity.goNextFragment(3);
            }
        } else if (id == R.id.relative_pic_4) {
            // Each photo slot decodes its own tip image and hands its request code to the dialog,
            // so the dialog's button opens the picker for the right slot.
            Bitmap tips1 = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.add_drivering);
            showDialogTips(REQUEST_PHOTOGRAPH_PIC3,tips1);
        } else if (id == R.id.edit_register_time) {
            mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
        } else if (id == R.id.edit_driver_car_brands) {
            // The chosen brand does not come back through onActivityResult; it arrives as an
            // EventBus event handled by showBrands.
            activity.startCarBrandActivity(getActivity());
        } else if (id == R.id.relative_pic_2_insurance) {
            Bitmap tips2 = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.add_insurance);
            showDialogTips(REQUEST_PHOTOGRAPH_PIC_INSURANCE_A,tips2);
        } else if (id == R.id.relative_pic_2_insurance_b) {
            Bitmap tips3 = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.add_insurance_b);
            showDialogTips(REQUEST_PHOTOGRAPH_PIC_INSURANCE_B,tips3);
        }
    }

    public void initView(View view) {
        picChooseInsurance = (ImageView) view.findViewById(R.id.relative_pic_2_insurance);
        picChooseInsuranceb = (ImageView) view.findViewById(R.id.relative_pic_2_insurance_b);
        mDriverCarNumber = (EditText) view.findViewById(R.id.edit_driver_car_number);
        mDriverCarBrands = (TextView) view.findViewById(R.id.edit_driver_car_brands);
        mCarType = (TextView) view.findViewById(R.id.edit_driver_car_brands_type);
        mDriverCarOwner = (EditText) view.findViewById(R.id.edit_driver_car_owner);
        mDrivingRegisterTime = (TextView) view.findViewById(R.id.edit_register_time);
        mDrivingPic = (ImageView) view.findViewById(R.id.relative_pic_4);
        picHideInsurance = (TextView) view.findViewById(R.id.text_tips_2_insurance);
        picHideInsuranceb= (TextView) view.findViewById(R.id.text_tips_2_insurance_b);
        mDrivingPicHide = (TextView) view.findViewById(R.id.text_tips_4);
        mDrivingPrevious = (Button) view.findViewById(R.id.approve_previous_3);
        mDrivingNext = (Button) view.findViewById(R.id.approve_next_3);
        // The EditTexts and the hint labels also get this listener, but onClick has no branch for
        // their ids, so their clicks do nothing here.
        mDriverCarNumber.setOnClickListener(this);
        mDriverCarBrands.setOnClickListener(this);
        mDriverCarOwner.setOnClickListener(this);
        mDrivingRegisterTime.setOnClickListener(this);
        mDrivingPic.setOnClickListener(this);
        mDrivingPicHide.setOnClickListener(this);
        mDrivingPrevious.setOnClickListener(this);
        mDrivingNext.setOnClickListener(this);
        mDriverCarBrands.setOnClickListener(this);
        picChooseInsurance.setOnClickListener(this);
        picChooseInsuranceb.setOnClickListener(this);

    }

    public void picChoose(int requestCode) {
        MediaOptions.Builder builder = new MediaOptions.Builder();
        // Allows exactly one uncropped photo, which is why onActivityResult reads only index 0.
        MediaOptions options = builder.setIsCropped(false).canSelectMultiPhoto(false).setImageSize(1).build();
        // Passing the fragment makes the result arrive in this fragment's onActivityResult rather
        // than the activity's.
        MediaPickerActivity.open(this, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, such as a cancel, leaves the slot's marker, preview and
        // mMap entries as they were.
        if (requestCode == REQUEST_PHOTOGRAPH_PIC3) {
            if (resultCode == Activity.RESULT_OK) {
                mMediaSelectedList.clear();
                mMediaSelectedList.addAll(MediaPickerActivity.getMediaItemSelected(data));
                mMediaItem = mMediaSelectedList.get(0);
                // mMediaItem is the working item for this branch; mDrivingPhotoItem is the marker
                // that onClick and onResume test.
                mDrivingPhotoItem = mMediaSelectedList.get(0);
                String location=mMediaItem.getPathOrigin(getActivity());
                Bitmap bitmap = CompressUtils.getimage(location);
                mDrivingPic.setImageBitmap(bitmap);
                mDrivingPic.setScaleType(ImageView.ScaleType.FIT_XY);
                // The path lets onResume rebuild the preview; the URI string under "big_pic3" is
                // stored for use elsewhere.
                activity.mMap.put("driving_photo_show", location);
                activity.mMap.put("big_pic3",mMediaItem.getUriOrigin().toString());
                mDrivingPicHide.setText(getString(R.string.login_driving_photo));
                // The upload starts right after the pick, so the marker is already set while the
                // upload is still running.
                uploadPictureOss(mMediaItem, mMediaItem.getPathOrigin(getContext()), REQUEST_PHOTOGRAPH_PIC3);
            }
        } else if (requestCode==REQUEST_PHOTOGRAPH_PIC_INSURANCE_A){
            if (resultCode== Activity.RESULT_OK){
                mMediaSelectedList.clear();
                mMediaSelectedList.addAll(MediaPickerActivity.getMediaItemSelected(data));
                // mInsuranceMediaItem is shared by both insurance branches. mInsuranceAItem and
                // mInsuranceBItem are the per-slot markers that onClick and onResume test.
                mInsuranceMediaItem = mMediaSelectedList.get(0);
                mInsuranceAItem = mMediaSelectedList.get(0);
                String location=mInsuranceMediaItem.getPathOrigin(getActivity());
                Bitmap bitmap = CompressUtils.getimage(location);
                picChooseInsurance.setImageBitmap(bitmap);
                picChooseInsurance.setScaleType(ImageView.ScaleType.FIT_XY);
                activity.mMap.put("driver_photo_show_insurance",location);
                activity.mMap.put("big_pic2_insurance",mInsuranceMediaItem.getUriOrigin().toString());
                picHideInsurance.setText(getString(R.string.insurance_show));
                uploadPictureOss(mInsuranceMediaItem, mInsuranceMediaItem.getPathOrigin(getContext()), REQUEST_PHOTOGRAPH_PIC_INSURANCE_A);
            }
        } else if (requestCode==REQUEST_PHOTOGRAPH_PIC_INSURANCE_B) {
            if (resultCode== Activity.RESULT_OK){
                mMediaSelectedList.clear();
                mMediaSelectedList.addAll(MediaPickerActivity.getMediaItemSelected(data));
                // Insurance B follows the same steps as A, with its own marker, preview view, mMap
                // keys and request code.
                mInsuranceMediaItem = mMediaSelectedList.get(0);
                mInsuranceBItem = mMediaSelectedList.get(0);
                String location=mInsuranceMediaItem.getPathOrigin(getActivity());
                Bitmap bitmap = CompressUtils.getimage(location);
                picChooseInsuranceb.setImageBitmap(bitmap);
                picChooseInsuranceb.setScaleType(ImageView.ScaleType.FIT_XY);
                activity.mMap.put("driver_photo_show_insuranceb",location);
                activity.mMap.put("big_pic2_insuarnceb",mInsuranceMediaItem.getUriOrigin().toString());
                picHideInsuranceb.setText(getString(R.string.insurance_show_b));
                uploadPictureOss(mInsuranceMediaItem, mInsuranceMediaItem.getPathOrigin(getContext()), REQUEST_PHOTOGRAPH_PIC_INSURANCE_B);
            }
        }
    }

    private void uploadPictureOss(MediaItem mediaItem, String location, final int uploadSaveCode) {
        // The HUD stays up until a callback dismisses it; every success branch and the failure
        // path call dismissHud.
        showHud();
        OSS oss = mOSSUtils.oss;
        // Arguments are the bucket name, the object key from buildObjectKey, and the local file
        // path to send.
        PutObjectRequest putObjectRequest = new PutObjectRequest("ekxing", buildObjectKey(mediaItem), location);

        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest object, PutObjectResult putObjectResult) {
                // uploadSaveCode routes the key: 777 stores it under "driving_photo", 789 under
                // "driver_photo_insurance" and 790 under "driver_photo_insuranceb".
                if (uploadSaveCode==REQUEST_PHOTOGRAPH_PIC3) {
                    imageKey = object.getObjectKey();
                    activity.mMap.put("driving_photo", imageKey);
                    dismissHud();
                }else if (uploadSaveCode== REQUEST_PHOTOGRAPH_PIC_INSURANCE_A) {
                    imageKeyInsurance = object.getObjectKey();
                    activity.mMap.put("driver_photo_insurance", imageKeyInsurance);
                    dismissHud();
                } else if (uploadSaveCode==REQUEST_PHOTOGRAPH_PIC_INSURANCE_B) {
                    imageKeyInsuranceb = object.getObjectKey();
                    activity.mMap.put("driver_photo_insuranceb",imageKeyInsuranceb);
                    dismissHud();
                }
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    // 网络错误
                    clientExcepion.printStackTrace();
                }
                // The photo no longer counts as picked, so the step waits for another pick.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the marker of the failed slot is cleared; its preview and the path
                        // and URI entries in mMap stay.
                        if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC3) {
                            mDrivingPhotoItem = null;
                        } else if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC_INSURANCE_A) {
                            mInsuranceAItem = null;
                        } else if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC_INSURANCE_B) {
                            mInsuranceBItem = null;
                        }
                        dismissHud();
                        Toast.makeText(activity, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The key is the MD5 of the phone and the local path, not of the file's bytes. Picking the
     * same path again yields the same object key, so the user's earlier object is overwritten.
     */
    private String buildObjectKey(MediaItem mediaItem) {
        // Phone and path are joined with no separator before hashing.
        return Md5Util.encode(PreferenceUtil.getPhone(getContext()) + mediaItem.getPathOrigin(getContext()));
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        //如果未选择任何时间 需要点击确定 时间为空 通过获取到EditText的文本是否一致判断是否选择时间 因为时间选择器会默认生成一个时间
        if (TimeDate.getDateToString(millseconds).equals("")) {
            mDrivingRegisterTime.setText("请选择时间");
        } else {
            mDrivingRegisterTime.setText(TimeDate.getDateToString(millseconds));
            // Milliseconds become whole seconds by integer division, e.g. 1500000000999 ms becomes
            // "1500000000"; the leftover milliseconds are dropped.
            activity.mMap.put("time", String.valueOf(millseconds / 1000));
            activity.mMap.put("time_show", TimeDate.getDateToString(millseconds));
        }
    }

    private void initDialog() {
        // A year-month-day picker whose confirm button calls this fragment's onDateSet;
        // setMinMillseconds sets the earliest date it offers.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setTitleStringId("选择时间")
                .setSureStringId("确定")
                .setCancelStringId("取消")
                .setThemeColor(R.color.colorAccent)
                .setMinMillseconds(820425600000L)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics keeps a later instance from showing the brand chosen in this one.
        EventBus.getDefault().unregister(this);
        carBrandsCallBack = null;
        carType = null;
    }


    /**
     * With the default subscription, every String posted to the default bus reaches this method,
     * on the posting thread.
     */
    @Subscribe
    public void showBrands(String brands) {
        // A non-empty brand is shown and kept in carBrandsCallBack for onResume; an empty one
        // clears the label, so Next fails its check until a brand is chosen again.
        if (!brands.equals("") && !brands.isEmpty()) {
            mDriverCarBrands.setText(brands);
            carBrandsCallBack = brands;
        } else {
            Toast.makeText(getContext(), "品牌选择未成功", Toast.LENGTH_SHORT).show();
            mDriverCarBrands.setText("");
        }
    }

    public void showDialogTips(final int requestCode, Bitmap tipsImage) {
        // The dialog only shows the slot's tip image; its confirm button is the way to reach the
        // picker for that slot.
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_FS);
        dialog.setContentView(R.layout.add_dialog_tips);
        dialog.show();
        ImageView titleImage = (ImageView) dialog.findViewById(R.id.tv_title);

        titleImage.setImageBitmap(tipsImage);
        Button btn = (Button) dialog.findViewById(R.id.btn_sure);
        btn.setClickable(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before opening the picker keeps the dialog from remaining on screen
                // after the user returns from the picker.
                dialog.dismiss();
                picChoose(requestCode);
            }
        });
        dialog.show();
    }
}
