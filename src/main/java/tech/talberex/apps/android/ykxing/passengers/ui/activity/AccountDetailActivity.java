/*
 * Shows and edits the signed-in passenger's profile. A RecyclerView lists one avatar row built
 * from the User, plus setting cells for nickname, sex and phone. Clicking the nickname or sex cell
 * opens a dialog and sends the change through EditAccountApi. The returned user is stored with
 * AccountManager, and the matching cell, found by its tag, is refreshed. Clicking the avatar row
 * goes through the runtime-permission dispatcher to selectMedia; the picker result arrives in
 * onActivityResult, is uploaded to OSS, and its object key is sent with uploadAvatar before the
 * avatar row at position 1 is redrawn.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.smartydroid.android.starter.kit.account.AccountManager;

import java.util.ArrayList;

import mediapicker.MediaItem;
import mediapicker.MediaOptions;
import mediapicker.activities.MediaPickerActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.cells.CellModel;
import support.ui.cells.CellsViewHolderFactory;

import tech.talberex.apps.android.ykxing.common.ui.oss.OSSUtils;
import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;
import tech.talberex.apps.android.ykxing.passengers.api.RxApiService;
import tech.talberex.apps.android.ykxing.passengers.api.service.EditAccountApi;
import tech.talberex.apps.android.ykxing.passengers.model.User;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.AccountHeadDetailViewHolder;
import tech.talberex.apps.android.ykxing.passengers.utils.Md5Util;

import work.wanghao.simplehud.SimpleHUD;

/**
 * 个人资料
 */
@RuntimePermissions
public class AccountDetailActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.wallet_rv)
    RecyclerView mAccountRv;

    /**
     * Holds mixed rows, CellModel cells and one User row, which callers tell apart with
     * instanceof.
     */
    EasyRecyclerAdapter mAdapter;
    /**
     * Account snapshot read once in initData. Only a successful avatar upload replaces it;
     * nickname and sex edits update their cells directly.
     */
    User mUser;
    private OSSUtils mOSSUtils;
    EditAccountApi editAccountApi;
    /**
     * Tags identify setting cells for getCellByTag and onItemClick. TAG_MOBILE_PHONE is set on the
     * phone cell, but no click case handles it.
     */
    private static final int TAG_EDIT_NICK_NAME = 10001;
    private static final int TAG_EDIT_SEX = 10002;
    private static final int TAG_MOBILE_PHONE = 10003;
    /**
     * Request codes passed to MediaPickerActivity; onActivityResult handles both codes the same
     * way.
     */
    private static final int REQUEST_PHOTOGRAPH = 666;
    private static final int REQUEST_MEDIA = 777;
    /**
     * Object key of the last successful OSS upload, set in onSuccess just before uploadAvatar is
     * called.
     */
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        // initData must run first, because buildItems, reached through initView, reads mUser for
        // every cell value.
        initData();
        initView();
    }

    //通过tag获取cell
    private CellModel getCellByTag(int tag) {
        // Linear scan over every row in adapter order. The User row is skipped by the instanceof
        // check, the first cell with a matching tag wins, and null is returned when no cell has
        // the tag.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.get(i) instanceof CellModel) {
                CellModel model = (CellModel) mAdapter.get(i);
                if (tag == model.tag) {
                    return model;
                }
            }
        }
        return null;
    }

    //修改昵称
    private void editNickName() {
        // The input must be 1 to 8 characters and may not be empty. The input callback does
        // nothing, because the text is read from the dialog's EditText when the positive button is
        // pressed.
        new MaterialDialog.Builder(this)
                .input("输入昵称", null, false, (dialog, input) -> {
                })
                .inputRange(1, 8)
                .positiveText("修改")
                .onPositive((dialog, action) -> {
                    // If the EditText is null, an empty string is sent. The first map stores the
                    // returned user on an io thread, and the second switches to the main thread to
                    // write the new nickname into its cell.
                    Subscription subscription = editAccountApi
                            .editNickName(dialog.getInputEditText() != null ? dialog.getInputEditText().getText().toString() : "")
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .map(user -> {
                                AccountManager.setCurrentAccount(user);
                                AccountManager.store();
                                return user;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(user -> {
                                CellModel item = getCellByTag(TAG_EDIT_NICK_NAME);
                                item.value = user.nickname;
                                mAdapter.notifyItemChanged(mAdapter.getIndex(item));
                                return user;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(user -> {
                                        // Tells AccountManager listeners that the account changed,
                                        // then redraws every row.
                                        AccountManager.notifyDataChanged();
                                        mAdapter.notifyDataSetChanged();
                                    },
                                    new ErrorAction() {
                                        @Override
                                        public void call(ResponseError error) {
                                            SimpleHUD.showErrorMessage(AccountDetailActivity.this, error.message);
                                        }
                                    }
                            );
                    addSubscriptionToList(subscription);
                }).build().show();
    }

    //修改性别
    private void editSex() {
        new MaterialDialog.Builder(this)
                .items(R.array.items_edit_sex)
                .itemsCallback((dialog, itemView, which, text) -> {
                    // which is the index of the chosen entry in items_edit_sex and is sent as the
                    // sex value. The cell then shows 男 when the returned sex is 0 and 女 for
                    // anything else, the same rule as getSex.
                    Subscription s = editAccountApi.editUserSex(which)
                            .observeOn(Schedulers.io())
                            .map(user -> {
                                AccountManager.setCurrentAccount(user);
                                AccountManager.store();
                                return user;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(user -> {
                                CellModel item = getCellByTag(TAG_EDIT_SEX);
                                if (user.sex == 0) {
                                    item.value = "男";
                                } else {
                                    item.value = "女";
                                }
                                mAdapter.notifyItemChanged(mAdapter.getIndex(item));
                                return user;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(user -> {
                                        AccountManager.notifyDataChanged();
                                        mAdapter.notifyDataSetChanged();
                                    },
                                    new ErrorAction() {
                                        @Override
                                        public void call(ResponseError error) {
                                            SimpleHUD.showErrorMessage(AccountDetailActivity.this, error.message);
                                        }
                                    }
                            );
                    addSubscriptionToList(s);
                }).build().show();
    }

    @Override
    public void onItemClick(int position, View view) {
        // Only the nickname and sex tags act; every other cell, including the phone cell, does
        // nothing. The User row starts avatar selection through the permission dispatcher, which
        // reaches selectMedia once the storage and camera permissions are held.
        Object o = mAdapter.get(position);
        if (o instanceof CellModel) {
            CellModel cellModel = (CellModel) o;
            switch (cellModel.tag) {
                case TAG_EDIT_NICK_NAME:
                    editNickName();
                    break;
                case TAG_EDIT_SEX:
                    editSex();
                    break;
            }
        } else {
            if (o instanceof User) {
                AccountDetailActivityPermissionsDispatcher.selectMediaWithCheck(this);
            }
        }
    }

    /**
     * Reached through the dispatcher. Both choices open the picker with cropping at a fixed aspect
     * ratio. Index 0 uses REQUEST_PHOTOGRAPH with true as the last argument, index 1 uses
     * REQUEST_MEDIA with false, and any other index does nothing.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    protected void selectMedia() {
        new MaterialDialog.Builder(this)
                .items(R.array.items_upload_avatar_way)
                .itemsCallback((dialog, itemView, which, text) -> {
                    MediaOptions options = new MediaOptions.Builder().setIsCropped(true)
                            .setFixAspectRatio(true).setImageSize(1).build();
                    switch (which) {
                        case 0:
                            MediaPickerActivity.open(AccountDetailActivity.this, REQUEST_PHOTOGRAPH, options, true);
                            break;
                        case 1:
                            MediaPickerActivity.open(AccountDetailActivity.this, REQUEST_MEDIA, options, false);
                            break;
                    }
                })
                .theme(Theme.LIGHT)
                .build().show();
    }


    private void initView() {
        initToolbar();
        initRecycleView();
    }

    private void initData() {
        mUser = (User) AccountManager.getCurrentAccount();
        mOSSUtils = new OSSUtils();
        editAccountApi = RxApiService.getEditAccountApi();

    }

    private void initToolbar() {
        mToolbar.setTitle("个人资料");
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);
        // finishAfterTransition lets the shared avatar transition started by editUserHead play in
        // reverse where the platform supports it.
        mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    private void initRecycleView() {
        // The cells factory renders CellModel rows, while User rows are bound to
        // AccountHeadDetailViewHolder.
        mAdapter = new EasyRecyclerAdapter(this);
        mAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        mAdapter.bind(User.class, AccountHeadDetailViewHolder.class);
        mAccountRv.setAdapter(mAdapter);
        // The six cells go in first, then the user is added at index 1, so the avatar row follows
        // the first shadow cell. uploadPictureOss later updates exactly position 1.
        mAdapter.appendAll(buildItems());
        mAdapter.add(mUser, 1);
        // Routes row clicks to onItemClick.
        mAdapter.setOnClickListener(this);
        mAccountRv.setHasFixedSize(true);
    }

    /**
     * 构造 Cell
     */
    private ArrayList<CellModel> buildItems() {
        ArrayList<CellModel> items = new ArrayList<>();
        items.add(CellModel.shadowCell().build());
        items.add(CellModel.shadowCell().build());
        items.add(CellModel.settingCell("昵称").tag(TAG_EDIT_NICK_NAME).value(getNickName()).needDivider(true).build());
        items.add(CellModel.settingCell("性别").tag(TAG_EDIT_SEX).value(getSex()).needDivider(true).showArrowRight(true).build());
        // The phone cell shows the raw mobile value and has no arrow.
        items.add(CellModel.settingCell("电话").tag(TAG_MOBILE_PHONE).value(mUser.mobile).bottom(true).build());
        items.add(CellModel.shadowBottomCell().build());
        return items;
    }

    private String getNickName() {
        // A null or empty nickname falls back to the mobile: nickname "" with mobile "123" shows
        // "123".
        return TextUtils.isEmpty(mUser.nickname) ? mUser.mobile : mUser.nickname;
    }

    private String getSex() {
        int sex = mUser.sex;
        // Only 0 maps to 男; 1, 2 or any other value shows 女.
        return sex == 0 ? "男" : "女";
    }

    /**
     * Static launcher for this screen. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top.
     * From Lollipop on, v is shared with the new screen under the name userAvatar for a scene
     * transition; older versions start it without animation.
     */
    public static void editUserHead(Activity activity, View v) {
        Intent intent = new Intent(activity, AccountDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, v, "userAvatar").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * uploadMediaToOss
     *
     * @param mediaItem media item
     */
    private void uploadPictureOss(MediaItem mediaItem, String location) {
        OSS oss = mOSSUtils.oss;
        // The loading HUD stays up until the avatar update succeeds, the API reports an error, or
        // the upload fails.
        SimpleHUD.showLoadingMessage(this, "上传中...", false);

        // The object key is the MD5 of the user's mobile and the picture's original path, while the
        // bytes uploaded come from the cropped file. Picking the same source picture again therefore
        // reuses the same key in the "ekxing" bucket, and no other user's.
        PutObjectRequest putObjectRequest = new PutObjectRequest("ekxing", buildObjectKey(mediaItem), location);
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
                // The key is read back from the request, so it is the MD5 key built by
                // buildObjectKey. The server receives this key, not the file.
                key = request.getObjectKey();
                // Stores the returned user on an io thread. Then, on the main thread, it replaces
                // mUser, rebinds row 1 (the avatar row placed by initRecycleView) and hides the
                // HUD. On an API error, the HUD shows the error message instead.
                Subscription subscription = editAccountApi.uploadAvatar(key)
                        .observeOn(Schedulers.io())
                        .map(user -> {
                            AccountManager.setCurrentAccount(user);
                            AccountManager.store();
                            return user;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            mUser = user;
                            AccountManager.notifyDataChanged();
                            mAdapter.update(mUser, 1);
                            mAdapter.notifyItemChanged(1);
                            SimpleHUD.dismiss();
                        }, new ErrorAction() {
                            @Override
                            public void call(ResponseError error) {
                                SimpleHUD.showErrorMessage(AccountDetailActivity.this, error.message);
                            }
                        });
                addSubscriptionToList(subscription);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                // Closes the HUD. Only a client-side exception is printed; the service exception
                // is not.
                dismissHud();
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * 构造 oss object key
     *
     * @param mediaItem media info
     */
    private String buildObjectKey(MediaItem mediaItem) {
        // Concatenates mobile and original path before hashing: mobile "123" and path "/a.jpg"
        // hash the string "123/a.jpg".
        return Md5Util.encode(mUser.mobile + mediaItem.getPathOrigin(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run selectMedia once the requested permissions are
        // granted.
        AccountDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks that were cancelled or did not return RESULT_OK are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PHOTOGRAPH:
                case REQUEST_MEDIA:
                    // Each selected item is uploaded from its cropped file as its own upload and
                    // avatar update, and a null selection is skipped. The list is cleared after
                    // all uploads have started.
                    ArrayList<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                    if (mediaItems != null) {
                        for (MediaItem item : mediaItems) {
                            uploadPictureOss(item, item.getPathCropped(this));
                        }
                        mediaItems.clear();
                    }
                    break;
            }
        }
    }
}
