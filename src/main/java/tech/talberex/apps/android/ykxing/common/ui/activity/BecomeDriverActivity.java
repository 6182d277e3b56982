/*
 * Runs a four-step flow of fragments in a single container, switching steps by index into the
 * fragments list. onCreate builds that list in a fixed order, sets up the toolbar and adds index 0
 * under the tag "two". goNextFragment and goPreviousFragment each move one step. The neighbouring
 * step is hidden, and the target is either shown again or, on its first visit, added with a
 * back-stack entry so that Back can undo it. mDriverApprove and mMap are public, created fresh in
 * each onCreate, and hold state that other code can read or fill.
 */
package tech.talberex.apps.android.ykxing.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.talberex.apps.android.ykxing.common.R;
import tech.talberex.apps.android.ykxing.common.ui.fragment.BecomeDriverFragmentFive;
import tech.talberex.apps.android.ykxing.common.ui.fragment.BecomeDriverFragmentFour;
import tech.talberex.apps.android.ykxing.common.ui.fragment.BecomeDriverFragmentThree;
import tech.talberex.apps.android.ykxing.common.ui.fragment.BecomeDriverFragmentTwo;
import tech.talberex.apps.android.ykxing.common.ui.model.DriverApprove;

public class BecomeDriverActivity extends BaseCommonActivity {
    public DriverApprove mDriverApprove;
    /**
     * Step order is list order: index 0 is the first screen shown and index 3 the last. Every
     * navigation method indexes into this list, so valid arguments lie in 0..3.
     */
    public List<Fragment> fragments;
    public HashMap<String, String> mMap = new HashMap<>();
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private BecomeDriverActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_driver);
        mDriverApprove = new DriverApprove();
        fragments = new ArrayList<>();
        fragments.add(new BecomeDriverFragmentTwo());
        fragments.add(new BecomeDriverFragmentThree());
        fragments.add(new BecomeDriverFragmentFour());
        fragments.add(new BecomeDriverFragmentFive());
        mToolbarTitle = ButterKnife.findById(this, R.id.toolbar_main_center_tv);
        mToolbar = ButterKnife.findById(this, R.id.main_toolbar);
        setUpToolbar();
        setDefaultFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the whole flow at any step, whereas Back first pops the entries recorded by
        // the navigation methods.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolbar() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.login_be_driver);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_get_back);
    }

    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only this first fragment gets a tag. Fragments added later by the navigation methods
        // have none, so back-stack entries made when leaving them carry a null name.
        transaction.add(R.id.main_container, fragments.get(0), "two");
        transaction.commit();
    }

    /**
     * fragmentNum must be 1..3 because the step before it is hidden; 0 would index -1 and throw.
     * Example: goNextFragment(2) hides index 1 and shows or adds index 2.
     */
    public void goNextFragment(int fragmentNum) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment nextFragment = fragments.get(fragmentNum);
        if (nextFragment.isAdded()) {
            transaction.hide(fragments.get(fragmentNum - 1));
            transaction.show(nextFragment);
            transaction.commit();
        } else {
            transaction.hide(fragments.get(fragmentNum - 1));
            // Only the first forward visit records a back-stack entry. Back then pops it, removing
            // the added fragment and showing the hidden one again. Re-showing an already added
            // fragment records nothing.
            transaction.addToBackStack(fragments.get(fragmentNum - 1).getTag());
            transaction.add(R.id.main_container, nextFragment);
            transaction.commit();
        }
    }

    /**
     * Mirror of goNextFragment: fragmentNum must be 0..2 since index fragmentNum + 1 is hidden.
     * Example: goPreviousFragment(0) hides index 1 and shows index 0, which onCreate has already
     * added.
     */
    public void goPreviousFragment(int fragmentNum) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment previousFragment = fragments.get(fragmentNum);
        if (previousFragment.isAdded()) {
            transaction.hide(fragments.get(fragmentNum + 1));
            transaction.show(previousFragment);
            transaction.commit();
        } else {
            transaction.hide(fragments.get(fragmentNum + 1));
            transaction.addToBackStack(fragments.get(fragmentNum + 1).getTag());
            transaction.add(R.id.main_container, previousFragment);
            transaction.commit();
        }
    }

    /**
     * Jumps back from the last step: it hides index 3 and shows the target with no back-stack
     * entry. It does not add the target, so the target should already have been visited.
     */
    public void goFragment(int fragmentNum) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment nextFragment = fragments.get(fragmentNum);
        transaction.hide(fragments.get(3));
        transaction.show(nextFragment);
        transaction.commit();
    }

    /**
     * Launches car picking; CarBrandActivity hands back its choice through an EventBus post and a
     * cached preference, not through an activity result.
     */
    public void startCarBrandActivity(Activity activity){
        Intent intent = new Intent(activity, CarBrandActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    public static void startBecomeDriver(Activity activity){
        Intent intent = new Intent(activity, BecomeDriverActivity.class);
        activity.startActivity(intent);
    }
}
