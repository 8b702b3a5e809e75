package com.fenvitia.freighthelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.MajorMainActivity;
import com.fenvitia.freighthelper.manager.AppVersionManager;
import com.fenvitia.freighthelper.ui.activity.car.CarCheckActivity;
import com.fenvitia.freighthelper.ui.activity.me.contact.StoreListActivity;
import com.fenvitia.freighthelper.ui.fragment.HomePageFragment;
import com.fenvitia.freighthelper.ui.fragment.TruckFragment;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

/**
 * The launcher screen: the home page and the truck page, one shown at a time, switched by the two
 * tabs of the bottom bar; the bar also opens the car check and the store list. The waiting
 * progress shows until the home page has loaded. At the start it checks for a newer version of the
 * app.
 */
public class MainActivity extends MajorMainActivity implements View.OnClickListener {

    private static final String TAG_HOME = "home";
    private static final String TAG_TRUCK = "truck";

    private TextView mTabHome;
    private TextView mTabTruck;
    private Fragment mHomePage;
    private Fragment mTruckPage;

    @Override
    protected void showProgress() {
        WaitingProgressTool.showProgress(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // After a restore the fragment manager still holds both pages under these tags. Looking
        // them up first keeps them from being added a second time over each other.
        mHomePage = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
        mTruckPage = getSupportFragmentManager().findFragmentByTag(TAG_TRUCK);
        // Only the home page is tested: both pages are added in one transaction, so either both
        // exist or neither does.
        if (mHomePage == null) {
            mHomePage = HomePageFragment.newInstance();
            mTruckPage = TruckFragment.newInstance();
            // commitNow rather than commit, so both pages are attached and the truck page is
            // already hidden when this method returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame, mHomePage, TAG_HOME)
                    .add(R.id.main_frame, mTruckPage, TAG_TRUCK)
                    .hide(mTruckPage)
                    .commitNow();
        }
    }

    @Override
    protected void initViews() {
        mTabHome = (TextView) findViewById(R.id.tab_home);
        mTabTruck = (TextView) findViewById(R.id.tab_truck);
        // Tab state follows the fragments, so after a restore the truck tab stays marked if it was
        // showing. mHomePage must already be set here.
        mTabHome.setSelected(!mHomePage.isHidden());
        mTabTruck.setSelected(mHomePage.isHidden());
    }

    @Override
    protected void setListener() {
        mTabHome.setOnClickListener(this);
        mTabTruck.setOnClickListener(this);
        findViewById(R.id.main_car_check).setOnClickListener(this);
        findViewById(R.id.main_stores).setOnClickListener(this);
    }

    @Override
    protected void afterInit() {
        AppVersionManager.getInstance().checkNewVersion(this);
    }

    @Override
    public void onClick(View v) {
        // Car check and stores open other screens and leave the tabs as they are. Any other view
        // is taken for a tab.
        if (v.getId() == R.id.main_car_check || v.getId() == R.id.main_stores) {
            startActivity(new Intent(this,
                    v.getId() == R.id.main_car_check ? CarCheckActivity.class : StoreListActivity.class));
            return;
        }
        // Any click that is not the home tab is treated as the truck tab.
        boolean home = v.getId() == R.id.tab_home;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(home ? mHomePage : mTruckPage).hide(home ? mTruckPage : mHomePage).commit();
        mTabHome.setSelected(home);
        mTabTruck.setSelected(!home);
    }
}
