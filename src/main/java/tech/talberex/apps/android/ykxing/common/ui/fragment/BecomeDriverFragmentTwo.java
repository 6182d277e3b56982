/*
 * Gathers a real name, an ID number and front and back photos, then moves the host
 * BecomeDriverActivity on to its next step. Each photo area opens a tips dialog whose button
 * starts a one-image picker tagged with a request code. onActivityResult shows a preview, stores
 * the path and URI in the activity's shared mMap and starts an asynchronous upload, and success
 * adds the object key to mMap. A progress hud covers each upload until it succeeds or fails.
 * onResume redraws previews from mMap, and the next button writes name and number only when every
 * input is present.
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

/**
 * 开通为车主认证  上传身份证
 */
public class BecomeDriverFragmentTwo extends BaseFragment implements View.OnClickListener {

    /**
     * 身份证正面
     */
    public static final int REQUEST_PHOTOGRAPH_PIC1 = 100;

    /**
     * 身份证反面
     */
    public static final int REQUEST_PHOTOGRAPH_PIC_BACK = 101;

    /**
     * Created in onCreate, and its oss client carries both uploads this fragment can start.
     */
    private OSSUtils mOSSUtils;

    private ImageView picChoose, picChoose2;
    private TextView picHide, picHide2;
    private EditText mRealName, mIdCard;
    private Button nextBut;

    /**
     * Keys from the last successful front and back uploads, written only in onSuccess and copied
     * into mMap under id_photo and id_photo2.
     */
    private String imageKey, imageKey2;

    /**
     * Cleared and refilled on each picker result, and only index 0 is ever read.
     */
    public ArrayList<MediaItem> mMediaSelectedList = new ArrayList<>();

    /**
     * 拍 或者 选择 照片之后,返回的MediaItem
     */
    private MediaItem mediaItem, idFrontItem, idBackItem;
    /**
     * The host activity, cast in onCreate. Its mMap receives this step's realName, idNumber,
     * id_photo_show, id_photo_show2, big_pic1_A, big_pic2_B, id_photo and id_photo2 entries.
     */
    private BecomeDriverActivity activity;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_driver_two;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOSSUtils = new OSSUtils();
        // onCreate runs after the fragment is attached, so getActivity() is set here, and the cast
        // throws ClassCastException under any other host.
        activity = (BecomeDriverActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout getFragmentLayout reports and binds the views at once, so onResume
        // and the result handlers always find them set.
        View view = inflater.inflate(R.layout.fragment_driver_two, container, false);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 从缓存中取出拍照信息
     */
    @Override
    public void onResume() {
        super.onResume();
        // The views are recreated on return, so previews are redrawn from paths in mMap.
        // idFrontItem and idBackItem act only as "front picked" and "back picked" flags.
        if (idFrontItem != null) {
            // id_photo_show is written in the same branch that sets idFrontItem, so the lookup is
            // present whenever the flag is non-null.
            Bitmap bitmap = CompressUtils.getimage(activity.mMap.get("id_photo_show"));
            picChoose.setImageBitmap(bitmap);
            picChoose.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (idBackItem != null) {
            // Likewise id_photo_show2 is written together with idBackItem.
            Bitmap bitmap = CompressUtils.getimage(activity.mMap.get("id_photo_show2"));
            picChoose2.setImageBitmap(bitmap);
            picChoose2.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds both text fields, both photo areas with their tip labels and the next button, and
     * registers this fragment as click listener on the photo areas and the button.
     */
    private void init(View view) {
        mRealName = (EditText) view.findViewById(R.id.edit_actual_name);
        mIdCard = (EditText) view.findViewById(R.id.edit_actual_id_number);
        picHide = (TextView) view.findViewById(R.id.text_tips);
        picHide2 = (TextView) view.findViewById(R.id.text_tips_back);
        picChoose = (ImageView) view.findViewById(R.id.relative_pic_1);
        picChoose2 = (ImageView) view.findViewById(R.id.relative_pic_1_back);
        nextBut = (Button) view.findViewById(R.id.approve_next_1);
        picChoose.setOnClickListener(this);
        picChoose2.setOnClickListener(this);
        nextBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dispatches on the view id, and ids without a branch are ignored.
        if (i == R.id.approve_next_1) {
            String realName = mRealName.getText().toString();
            String idNumber = mIdCard.getText().toString();
            // Name and number reach mMap only when all four inputs are present. A failed upload
            // clears its photo, but one still under way may leave "id_photo" or "id_photo2" missing.
            if (!realName.equals("") && !idNumber.equals("") && idFrontItem != null && idBackItem != null) {
                // Unlike the licence step, name and number are written only after the check
                // passes, so a refused attempt leaves any earlier values in mMap as they were.
                activity.mMap.put("realName", realName);
                activity.mMap.put("idNumber", idNumber);
                // The index is passed to the host activity, and the licence step passes 2 from its
                // next button and 0 from its back button.
                activity.goNextFragment(1);
            } else {
                Toast.makeText(getContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.relative_pic_1) {
            // Each tap decodes the guide image, and the request code picked here travels through
            // the picker, the result and the upload.
            Bitmap tips1 = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.add_id_face);
            showDialogTips(REQUEST_PHOTOGRAPH_PIC1, tips1);

        } else if (i == R.id.relative_pic_1_back) {
            Bitmap tips2 = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.add_id_back);
            showDialogTips(REQUEST_PHOTOGRAPH_PIC_BACK, tips2);

        }
    }

    /**
     * Asks for one uncropped image, and the request code returns with the result to keep the front
     * and back slots apart.
     */
    public void picChoose(int request) {
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options =
                builder.setIsCropped(false)  //图片是否裁剪
                        .canSelectMultiPhoto(false) //是否多选图片
                        .setImageSize(1) //选择最大图片的数量
                        .build();

        MediaPickerActivity.open(BecomeDriverFragmentTwo.this, request, options);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled pick keeps the previous preview, flag and mMap
        // entries.
        if (requestCode == REQUEST_PHOTOGRAPH_PIC1) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    mMediaSelectedList.clear();
                    mMediaSelectedList.addAll(MediaPickerActivity.getMediaItemSelected(data));
                    // An empty selection would make get(0) throw IndexOutOfBoundsException.
                    mediaItem = mMediaSelectedList.get(0);
                    // mediaItem is scratch shared by both branches. idFrontItem alone marks the
                    // front photo.
                    idFrontItem = mMediaSelectedList.get(0);
                    // This path drives the preview, the id_photo_show entry and the upload, while
                    // the URI form goes to big_pic1_A.
                    String filePath = mediaItem.getPathOrigin(getActivity());
                    //显示压缩图片
                    Bitmap bitmap = CompressUtils.getimage(filePath);
                    picChoose.setImageBitmap(bitmap);
                    picChoose.setScaleType(ImageView.ScaleType.FIT_XY);

                    //压缩图片保存缓存
                    activity.mMap.put("id_photo_show", filePath);
                    //原图保存缓存
                    activity.mMap.put("big_pic1_A", mediaItem.getUriOrigin().toString());
                    picHide.setText(getString(R.string.id_card_show_a));

                    // The upload starts after the mMap writes, so a failure clears idFrontItem but
                    // leaves id_photo_show and big_pic1_A behind.
                    uploadPictureOss(mediaItem, mediaItem.getPathOrigin(getContext()), REQUEST_PHOTOGRAPH_PIC1);
                    break;
            }

        } else if (requestCode == REQUEST_PHOTOGRAPH_PIC_BACK) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    mMediaSelectedList.clear();
                    mMediaSelectedList.addAll(MediaPickerActivity.getMediaItemSelected(data));
                    mediaItem = mMediaSelectedList.get(0);
                    // idBackItem alone marks the back photo.
                    idBackItem = mMediaSelectedList.get(0);
                    // Same flow as the front branch, under id_photo_show2 and big_pic2_B, with the
                    // upload result landing in id_photo2.
                    String path = mediaItem.getPathOrigin(getActivity());

                    //显示压缩图片
                    Bitmap bitmap = CompressUtils.getimage(path);
                    picChoose2.setImageBitmap(bitmap);
                    picChoose2.setScaleType(ImageView.ScaleType.FIT_XY);

                    //压缩图片保存缓存
                    activity.mMap.put("id_photo_show2", path);
                    //原图保存缓存
                    activity.mMap.put("big_pic2_B", mediaItem.getUriOrigin().toString());
                    picHide2.setText(getString(R.string.id_card_show_b));

                    uploadPictureOss(mediaItem, mediaItem.getPathOrigin(getContext()), REQUEST_PHOTOGRAPH_PIC_BACK);
                    break;
            }
        }
    }

    /**
     * Starts an asynchronous put and returns at once, and the final uploadSaveCode, captured by
     * the callback, picks the mMap key or flag the outcome updates.
     */
    private void uploadPictureOss(MediaItem mediaItem, String filePath, final int uploadSaveCode) {
        // The hud shows for the upload and is dismissed in onSuccess or onFailure.
        showHud();
        OSS oss = mOSSUtils.oss;
        // The object key is the MD5 of the phone and the local path, so re-picking the same file
        // replaces the same object, and no other user's.
        PutObjectRequest put = new PutObjectRequest("ekxing", buildObjectKey(mediaItem), filePath);

        // Callbacks may run off the main thread, so onFailure posts its work through
        // runOnUiThread, while onSuccess writes mMap and dismisses the hud directly.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest object, PutObjectResult result) {
                if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC1) {
                    imageKey = object.getObjectKey();
                    activity.mMap.put("id_photo", imageKey);
                } else if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC_BACK) {
                    imageKey2 = object.getObjectKey();
                    activity.mMap.put("id_photo2", imageKey2);
                }
                // Reached after either branch, so the hud closes on every successful upload.
                dismissHud();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure no mMap key is written, and only a client-side exception is printed.
                // The photo no longer counts as picked, so the step waits for another pick.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC1) {
                            idFrontItem = null;
                        } else if (uploadSaveCode == REQUEST_PHOTOGRAPH_PIC_BACK) {
                            idBackItem = null;
                        }
                        // The hud closes on the UI thread before the Toast asks for a new pick.
                        dismissHud();
                        Toast.makeText(activity, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The path is read again from mediaItem and appended to the stored phone, so phone P with path
     * /x/a.jpg hashes "P/x/a.jpg", and the same pair always gives the same key.
     */
    private String buildObjectKey(MediaItem mediaItem) {
        String filePath = mediaItem.getPathOrigin(getContext());
        return Md5Util.encode(PreferenceUtil.getPhone(getContext()) + filePath);
    }

    /**
     * 显示上传照片的拍照提示框
     */
    public void showDialogTips(final int requestCode, Bitmap tipsImage) {
        // Unlike the licence step's version, only the tips image is set here, so tv_content_2
        // keeps whatever text the layout gives it, and only the confirm button leads on to
        // picChoose.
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
                dialog.dismiss();
                picChoose(requestCode);
            }
        });
        dialog.show();
    }
}
