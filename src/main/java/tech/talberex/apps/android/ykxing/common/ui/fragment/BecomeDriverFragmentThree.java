/*
 * Gathers a name and a number from two text fields, plus two photos, and moves the host
 * BecomeDriverActivity on to its next step only when all four are present. Tapping a photo area
 * opens a tips dialog whose button starts a one-image picker tagged with a request code.
 * onActivityResult shows a preview, writes the local path and original URI into the activity's
 * shared mMap, and starts an asynchronous upload whose success adds the object key to mMap.
 * onResume redraws previews from mMap, and the next button writes both text fields into mMap
 * before it checks them.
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

import java.util.ArrayList;

import mediapicker.MediaItem;
import mediapicker.MediaOptions;
import mediapicker.activities.MediaPickerActivity;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.activity.BecomeDriverActivity;
import tech.talberex.apps.android.ykxing.common.ui.oss.OSSUtils;
import tech.talberex.apps.android.ykxing.common.ui.utils.CompressUtils;
import tech.talberex.apps.android.ykxing.common.ui.utils.Md5Util;
import tech.talberex.apps.android.ykxing.common.ui.utils.PreferenceUtil;

public class BecomeDriverFragmentThree extends BaseFragment implements View.OnClickListener {

    /**
     * 驾驶证正面
     */
    public static final int REQUEST_PHOTOGRAPH_PIC2 = 0x314;

    /**
     * 行驶证正面
     */
    public static final int REQUEST_PHOTOGRAPH_PIC3_CAR = 0x30A;

    /**
     * Cast and stored in onCreate, then read by the next button, the licence branch of
     * onActivityResult and the upload callbacks.
     */
    private BecomeDriverActivity mActivity;

    /**
     * Created once in onCreate, and its oss client carries every upload this fragment starts.
     */
    private OSSUtils mOSSUtils;

    private ImageView picChoose, mCarPic;
    private TextView picHide, mCarPicHide;
    private EditText driverName, drivingNumber;
    private Button nextBut, mPreviousBut;

    /**
     * Object keys from the last successful uploads, written only in onSuccess and copied into mMap
     * under driver_photo and driving_photo_car.
     */
    private String imageKey, imageKeyCar;

    /**
     * Cleared and refilled on each picker result, and only its first item is ever read.
     */
    public ArrayList<MediaItem> mMediaSelectedList = new ArrayList<>();

    /**
     * 拍 或者 选择 照片之后,返回的MediaItem
     */
    private MediaItem mMediaItem1, mCarPhotoItem, mMediaItem, mDriverPhotoItem;

    /**
     * The same host activity as mActivity, assigned again in onViewCreated, and read by onResume,
     * the back button and the car branch.
     */
    private BecomeDriverActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity = (BecomeDriverActivity) getActivity();
        mOSSUtils = new OSSUtils();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_driver_three_a;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout getFragmentLayout reports and binds the views here, so they
        // exist before onResume redraws picChoose and mCarPic.
        View view = inflater.inflate(R.layout.fragment_driver_three_a, container, false);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BecomeDriverActivity) getActivity();
    }

    /**
     * 从缓存中取出拍照信息
     */
    @Override
    public void onResume() {
        super.onResume();
        // Views are rebuilt when the fragment returns, so previews are redrawn from the paths kept
        // in mMap. mDriverPhotoItem and mCarPhotoItem serve only as "photo picked" flags here.
        if (mDriverPhotoItem != null) {
            // The mMap path was written in the same onActivityResult branch that set the flag, so
            // a non-null flag means driver_photo_show is present.
            Bitmap bitmap = CompressUtils.getimage(activity.mMap.get("driver_photo_show"));
            picChoose.setImageBitmap(bitmap);
            picChoose.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (mCarPhotoItem != null) {
            // The same applies here, with driving_photo_show_car written alongside mCarPhotoItem.
            Bitmap bitmap = CompressUtils.getimage(activity.mMap.get("driving_photo_show_car"));
            mCarPic.setImageBitmap(bitmap);
            mCarPic.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Binds every view this fragment uses and registers the fragment as click listener on the two
     * photo areas, the car tip text and both buttons, and onClick tells these apart by id.
     */
    private void init(View view) {
        //行驶证
        mCarPicHide = (TextView) view.findViewById(R.id.text_tips_4_car);
        mCarPic = (ImageView) view.findViewById(R.id.relative_pic_4_car);

        //驾驶证正面
        driverName = (EditText) view.findViewById(R.id.edit_actual_name_driver);
        drivingNumber = (EditText) view.findViewById(R.id.edit_driving_number);
        picHide = (TextView) view.findViewById(R.id.text_tips_2);
        picChoose = (ImageView) view.findViewById(R.id.relative_pic_2);

        nextBut = (Button) view.findViewById(R.id.approve_next_22);
        mPreviousBut = (Button) view.findViewById(R.id.approve_previous_22);
        picChoose.setOnClickListener(this);
        nextBut.setOnClickListener(this);
        mPreviousBut.setOnClickListener(this);

        //行驶证点击事件
        mCarPicHide.setOnClickListener(this);
        mCarPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and an id with no matching branch is ignored.
        int i = v.getId();
        if (i == R.id.approve_next_22) {
            String driverRealName = driverName.getText().toString();
            String driverNumber = drivingNumber.getText().toString();

            // Both values are stored before the check, so mMap keeps whatever was typed, empty
            // strings included, even when the step is refused.
            mActivity.mMap.put("driverRealName", driverRealName);
            mActivity.mMap.put("driverNumber", driverNumber);
            // Moving on needs non-empty name and number and both photos picked. A failed upload
            // clears its photo, but one still under way may leave "driver_photo" or
            // "driving_photo_car" absent from mMap when step 2 opens.
            if (driverNumber.equals("") || mDriverPhotoItem == null || mCarPhotoItem == null || driverRealName.equals("")) {
                Toast.makeText(getContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
            } else {
                mActivity.goNextFragment(2);
            }

        } else if (i == R.id.approve_previous_22) {
            activity.goPreviousFragment(0);

        } else if (i == R.id.relative_pic_2) {
            // The guide image is decoded on each tap, and the request code chosen here follows the
            // photo through the picker, the result and the upload.
            Bitmap tips1 = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.add_driver);
            showDialogTips(REQUEST_PHOTOGRAPH_PIC2, tips1, getString(R.string.up_pic_guide_2));

        } else if (i == R.id.relative_pic_4_car) {
            Bitmap tips1 = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.add_car);
            showDialogTips(REQUEST_PHOTOGRAPH_PIC3_CAR, tips1, getString(R.string.tips_car));

        }
    }

    /**
     * Asks for one uncropped image, and the request code comes back to onActivityResult, which is
     * how the two photo slots are kept apart.
     */
    public void picChoose(int request) {
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options =
                builder.setIsCropped(false)  //图片是否裁剪
                        .canSelectMultiPhoto(false) //是否多选图片
                        .setImageSize(1) //选择最大图片的数量
                        .build();

        MediaPickerActivity.open(BecomeDriverFragmentThree.this, request, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled pick leaves the earlier preview, flag and mMap
        // entries untouched.
        if (requestCode == REQUEST_PHOTOGRAPH_PIC2) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    mMediaSelectedList.clear();
                    mMediaSelectedList.addAll(MediaPickerActivity.getMediaItemSelected(data));
                    // An empty selection would make get(0) throw IndexOutOfBoundsException.
                    mMediaItem = mMediaSelectedList.get(0);
                    // mMediaItem is scratch shared by both branches. mDriverPhotoItem alone
                    // marks the driving-licence photo for onClick and onResume.
                    mDriverPhotoItem = mMediaSelectedList.get(0);
                    // This local path feeds the preview, the driver_photo_show entry and the
                    // upload, while the URI form is stored separately under big_pic2.
                    String filePath = mMediaItem.getPathOrigin(getActivity());

                    //显示压缩图片
                    Bitmap bitmap = CompressUtils.getimage(filePath);
                    picChoose.setImageBitmap(bitmap);
                    picChoose.setScaleType(ImageView.ScaleType.FIT_XY);

                    //压缩图片保存缓存
                    mActivity.mMap.put("driver_photo_show", filePath);
                    //原图保存缓存
                    this.activity.mMap.put("big_pic2", mMediaItem.getUriOrigin().toString());
                    picHide.setText(getString(R.string.login_driver_photo));

                    // The upload starts after the preview and the mMap writes, so a failed upload
                    // clears only the flag and leaves driver_photo_show and big_pic2 in mMap.
                    uploadPictureOss(mMediaItem, mMediaItem.getPathOrigin(getContext()), REQUEST_PHOTOGRAPH_PIC2);
                    break;
            }
        } else if (requestCode == REQUEST_PHOTOGRAPH_PIC3_CAR) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    mMediaSelectedList.clear();
                    mMediaSelectedList.addAll(MediaPickerActivity.getMediaItemSelected(data));
                    mMediaItem = mMediaSelectedList.get(0);
                    // mCarPhotoItem alone marks the car photo.
                    mCarPhotoItem = mMediaSelectedList.get(0);
                    String filePath = mMediaItem.getPathOrigin(getActivity());
                    //显示压缩图片
                    Bitmap bitmap = CompressUtils.getimage(filePath);
                    mCarPic.setImageBitmap(bitmap);
                    mCarPic.setScaleType(ImageView.ScaleType.FIT_XY);

                    //压缩图片保存缓存
                    activity.mMap.put("driving_photo_show_car", filePath);
                    //原图保存缓存
                    activity.mMap.put("big_pic3_car", mMediaItem.getUriOrigin().toString());
                    mCarPicHide.setText(getString(R.string.car_show));

                    // Same flow as the licence branch, under the car keys, with the upload result
                    // landing in driving_photo_car.
                    uploadPictureOss(mMediaItem, mMediaItem.getPathOrigin(getContext()), REQUEST_PHOTOGRAPH_PIC3_CAR);
                    break;
            }
        }
    }

    /**
     * Starts an asynchronous put of the file at filePath and returns at once, and the final
     * uploadSaveCode, captured by the callback, decides which mMap key or flag the outcome
     * updates.
     */
    private void uploadPictureOss(MediaItem mediaItem, String filePath, final int uploadSaveCode) {

        OSS oss = mOSSUtils.oss;
        // The object key is the MD5 of the phone and the local path, so picking the same file again
        // puts to the same key and replaces that object, and no other user's.
        PutObjectRequest put = new PutObjectRequest("ekxing", buildObjectKey(mediaItem), filePath);

        // Callbacks may run off the main thread, which is why onFailure posts its flag and Toast
        // work through runOnUiThread, while onSuccess writes mMap directly.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest object, PutObjectResult result) {
                if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC2) {
                    // getObjectKey returns the key the request was built with, the hash from
                    // buildObjectKey.
                    imageKey = object.getObjectKey();
                    mActivity.mMap.put("driver_photo", imageKey);
                    dismissHud();
                } else if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC3_CAR) {
                    imageKeyCar = object.getObjectKey();
                    activity.mMap.put("driving_photo_car", imageKeyCar);
                    dismissHud();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure no mMap key is written, and only a client-side exception is printed.
                // The photo no longer counts as picked, so the step waits for another pick.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC2) {
                            mDriverPhotoItem = null;
                        } else if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC3_CAR) {
                            mCarPhotoItem = null;
                        }
                        Toast.makeText(mActivity, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }

    /**
     * The path is read again from mediaItem and appended to the stored phone before hashing, so
     * with phone P and path /x/a.jpg the input is "P/x/a.jpg", and the same pair always yields the
     * same key.
     */
    private String buildObjectKey(MediaItem mediaItem) {
        String filePath = mediaItem.getPathOrigin(getContext());
        return Md5Util.encode(PreferenceUtil.getPhone(getContext()) + filePath);
    }

    /**
     * 显示上传照片的拍照提示框
     */
    public void showDialogTips(final int requestCode, Bitmap tipsImage, String content) {
        // Fills the shared tips layout with the given image and text, and only its confirm button
        // leads on to the picker, so closing the dialog any other way starts no pick.
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_FS);
        dialog.setContentView(R.layout.add_dialog_tips);
        dialog.show();

        ImageView titleImage = (ImageView) dialog.findViewById(R.id.tv_title);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_content_2);
        textView.setText(content);
        titleImage.setImageBitmap(tipsImage);
        Button btn = (Button) dialog.findViewById(R.id.btn_sure);
        btn.setClickable(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // requestCode is final so this anonymous listener can capture it and hand it to
                // picChoose.
                picChoose(requestCode);
            }
        });
        dialog.show();
    }

}
