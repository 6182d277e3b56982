/*
 * Lists the trips of one invoice. startInVoiceTripActivity puts the list in the intent under
 * trips. onCreate sets the layout and runs init, which sets up the toolbar and then calls
 * showData. showData reads the list back and hands it to an EasyRecyclerAdapter that builds an
 * InvoiceTripViewHolder for each Trip. onDestroy empties the list.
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

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.Trip;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.InvoiceTripViewHolder;

public class InVoiceTripActivity extends BaseActivity {


    public ArrayList<Trip> mTripArrayList;
    public EasyRecyclerAdapter mAdapter;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.invoice_trip)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_trip);

        init();
    }

    public void init() {
        initToolbar();
        showData();
    }

    public void showData() {
        // This replaces the empty list that initToolbar created just before, so mTripArrayList
        // ends up holding whatever the intent carries.
        mTripArrayList = getIntent().getParcelableArrayListExtra("trips");
        // setHasFixedSize tells RecyclerView that changes to the adapter's items do not alter the
        // view's own size, so it can skip a full relayout for them.
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new EasyRecyclerAdapter(this,Trip.class,InvoiceTripViewHolder.class);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addAll(mTripArrayList);
    }

    private void initToolbar() {
        mToolbar.setTitle("发票行程");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTripArrayList = new ArrayList<>();

    }

    public static void startInVoiceTripActivity(Activity activity, ArrayList<Trip> tripsList) {
        Intent intent = new Intent(activity, InVoiceTripActivity.class);
        intent.putParcelableArrayListExtra("trips", tripsList);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTripArrayList.clear();
    }
}
