/*
 * Invoice menu screen that lists two tappable setting cells between top and bottom shadow cells.
 * Tapping a cell opens the invoice history screen or the trip invoice screen. onCreate sets up the
 * toolbar and then the adapter. The adapter reports clicks by position to onItemClick, which looks
 * up the model at that position and dispatches on its tag.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;

import support.ui.adapters.EasyRecyclerAdapter;
import support.ui.adapters.EasyViewHolder;
import support.ui.cells.CellModel;
import support.ui.cells.CellsViewHolderFactory;

import tech.talberex.apps.android.ykxing.passengers.R;

/**
 * 开票活动
 */
public class InVoiceActivity extends BaseActivity implements EasyViewHolder.OnItemClickListener {
    /**
     * These values only need to differ from each other and match the tags set in buildItem, since
     * onItemClick switches on them.
     */
    private static final int TAG_ITEM_HISTORY = 10010;
    private static final int TAG_ITEM_INVOICE = 10011;
    @Bind(R.id.invoice_rv)
    RecyclerView mInvoiceRv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private EasyRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        initView();
    }

    private void initView() {
        initToolbar();

        initData();
    }

    private void initData() {
        mAdapter = new EasyRecyclerAdapter(this);

        // The factory creates the view holders that render each CellModel in the list.
        mAdapter.viewHolderFactory(new CellsViewHolderFactory(this));
        // This activity receives item clicks through onItemClick.
        mAdapter.setOnClickListener(this);
        mInvoiceRv.setHasFixedSize(true);
        mInvoiceRv.setAdapter(mAdapter);

        mAdapter.addAll(buildItem());
    }

    private void initToolbar() {
        mToolbar.setTitle("发票");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void onItemClick(int position, View view) {
        Object object = mAdapter.get(position);
        // Items that are not CellModel are ignored. The switch has no default, so a cell whose tag
        // matches neither constant does nothing.
        if (object instanceof CellModel) {
            CellModel cell = (CellModel) object;
            switch (cell.tag) {
                case TAG_ITEM_HISTORY:
                    InVoiceHistoryActivity.startInVoiceHistory(InVoiceActivity.this);
                    break;
                case TAG_ITEM_INVOICE:
                    AirInvoiceActivity.startAirInvoice(InVoiceActivity.this);
                    break;
            }
        }
    }

    private ArrayList<CellModel> buildItem() {
        ArrayList<CellModel> cells = new ArrayList<>();
        // List order is top shadow at position 0, history at 1, trip invoice at 2 and bottom
        // shadow at 3. Tapping position 1 therefore opens the history screen.
        cells.add(CellModel.shadowCell().build());

        cells.add(CellModel.settingCell("开票历史").needDivider(true).showArrowRight(true).tag(TAG_ITEM_HISTORY).build());
        cells.add(CellModel.settingCell("行程发票").needDivider(true).showArrowRight(true).tag(TAG_ITEM_INVOICE).bottom(true).build());

        cells.add(CellModel.shadowBottomCell().build());
        return cells;
    }

    public static void startInVoice(Activity activity) {
        Intent intent = new Intent(activity, InVoiceActivity.class);
        // If an InVoiceActivity is already on top of the task, no second copy is stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

}
