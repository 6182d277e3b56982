/*
 * Shows a settings list with three entries that open other screens, placed between shadow cells,
 * plus a button that logs out. initView sets up the toolbar and the list, then subscribes to
 * button clicks. Taps on list rows reach onItemClick, which reads the tapped CellModel's tag and
 * opens the matching screen.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.smartydroid.android.starter.kit.account.AccountManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.cells.CellModel;
import support.ui.cells.CellsViewHolderFactory;
import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;

public class SettingsActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.settings_rv)
    RecyclerView mSettingsRv;
    @Bind(R.id.btn_submit)
    SupportButton mLogOut;
    private EasyRecyclerAdapter mAdapter;

    public static void startSettings(Activity activity) {
        Intent starter = new Intent(activity, SettingsActivity.class);
        // SINGLE_TOP reuses the existing instance when this screen is already on top of the task,
        // instead of stacking another one.
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
    }

    @Override
    public void onItemClick(int position, View view) {
        Object o = mAdapter.get(position);
        // Rows that are not CellModel, and tags the switch does not list, are ignored.
        if (o instanceof CellModel) {
            CellModel cell = (CellModel) mAdapter.get(position);
            switch (cell.tag) {
                case TYPE_ABOUT_US: {
                    AboutUsActivity.startAboutUs(this);
                    break;
                }
                case TYPE_FEEDBACK: {
                    FeedBackActivity.startFeedBack(this);
                    break;
                }
                case TYPE_USER_LICENSE: {
                    LicenseActivity.startLicense(this);
                    break;
                }
            }
        }
    }

    private void initView() {
        initToolbar();
        initRecyclerView();
        //注销函数
        RxView.clicks(mLogOut).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // throttleFirst passes the first click in each 2-second window and drops the rest,
                // so a quick double tap runs logOut only once.
                logOut();
            }
        });
    }

    private void logOut() {
        // Clears the account through AccountManager, then opens LocationActivity; the settings
        // screen itself is not finished here.
        AccountManager.logout();
        LocationActivity.startLocation(this);
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        mToolbar.setTitle("设置");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the screen with finish(), without a shared-element
                // transition.
                finish();
            }
        });
    }

    private void initRecyclerView() {
        //设置适配器
        mAdapter = new EasyRecyclerAdapter(this);
        // Rows are created by CellsViewHolderFactory from CellModel items, not through per-class
        // bindings.
        mAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        mSettingsRv.setHasFixedSize(true);
        mAdapter.setOnClickListener(this);
        // Items are appended before the adapter is attached, so the list is complete at its first
        // layout.
        mAdapter.appendAll(buildSettingsItems());
        mSettingsRv.setAdapter(mAdapter);
    }

    /**
     * 填充设置数据源
     */
    private ArrayList<CellModel> buildSettingsItems() {
        ArrayList<CellModel> settingCells = new ArrayList<>();
        // Order: a top shadow cell, three tagged settings rows, then a bottom shadow cell; the
        // last row is marked bottom and carries no divider.
        settingCells.add(CellModel.shadowCell().build());
        //关于我们
        settingCells.add(CellModel.settingCell("关于我们").tag(TYPE_ABOUT_US).showArrowRight(true).needDivider(true).build());
        //意见反馈
        settingCells.add(CellModel.settingCell("意见反馈").tag(TYPE_FEEDBACK).showArrowRight(true).needDivider(true).build());
        //用户条款
        settingCells.add(CellModel.settingCell("用户条款").tag(TYPE_USER_LICENSE).showArrowRight(true).bottom(true).build());

        settingCells.add(CellModel.shadowBottomCell().build());
        return settingCells;
    }


    /**
     * Tags carried by the settings cells and matched in onItemClick; duplicate values would not
     * compile as switch cases.
     */
    private static final int TYPE_ABOUT_US = 20001;
    private static final int TYPE_FEEDBACK = 20002;
    private static final int TYPE_USER_LICENSE = 20003;
}
