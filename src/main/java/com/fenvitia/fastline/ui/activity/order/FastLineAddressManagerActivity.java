/*
 * Shows the address book as two tabs of FastLineAddressListFragment, type 1 for senders and type 2
 * for receivers, filtered by one shared search box. initFragment binds the views and builds both
 * fragments. If either cached list in AddressBookManager is empty, it loads all addresses and
 * posts AddressModifyEvent when the load returns. mCurSelectType holds the type of the selected
 * tab and is passed to the edit screen when an address is added. mShowFragment is the fragment
 * that receives search keywords.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.fastline.adapter.FastTaskPageAdapter;
import com.fenvitia.fastline.bean.eventbus.AddressModifyEvent;
import com.fenvitia.fastline.manager.AddressBookManager;
import com.fenvitia.fastline.ui.activity.delivery.fragment.FastLineAddressListFragment;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseMainActivity;
import com.fenvitia.freighthelper.base.BaseMainFragment;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FastLineAddressManagerActivity extends BaseMainActivity implements BaseMainFragment.OnBackToFirstListener {
    @BindView(R.id.et_address_manager)
    EditText etAddressManager;
    @BindView(R.id.tab_address_manager)
    TabLayout tabAddressManager;
    @BindView(R.id.vp_address_manager)
    ViewPager vpAddressManager;
    ArrayList<Fragment> mFgList;
    FastLineAddressListFragment mReceiverFragment;
    FastLineAddressListFragment mSendFragment;
    FastLineAddressListFragment mShowFragment;
    private int mCurSelectType;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // The views are bound here, before any of them is used further down.
        ButterKnife.bind(this);
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("发货人");
        titleList.add("收货人");
        mCurSelectType = getIntent().getIntExtra("address_type", 1);
        mFgList = new ArrayList<>();
        mSendFragment = FastLineAddressListFragment.newInstance(1);
        mReceiverFragment = FastLineAddressListFragment.newInstance(2);
        mFgList.add(mSendFragment);
        mFgList.add(mReceiverFragment);
        // Addresses are fetched only when either list is empty. The progress dialog stays up until
        // the callback, and the refresh event is posted whatever errCode comes back.
        if (AddressBookManager.getInstance().getmReceiveAddressList().size() == 0
                || AddressBookManager.getInstance().getmSenderAddressList().size() == 0) {
            WaitingProgressTool.showProgress(this);
            AddressBookManager.getInstance().getAllAddressList(0, new AddressBookManager.IDealAddress() {

                @Override
                public void onGetRusult(int errCode, String errMsg) {
                    EventBus.getDefault().post(new AddressModifyEvent(mCurSelectType, 0));
                    WaitingProgressTool.closeshowProgress();
                }
            });
        }

        // Titles and fragments are parallel lists: index 0 is the sender tab (type 1) and index 1
        // is the receiver tab (type 2).
        FastTaskPageAdapter adapter = new FastTaskPageAdapter(getSupportFragmentManager(), titleList, mFgList);
        vpAddressManager.setAdapter(adapter);
        tabAddressManager.setupWithViewPager(vpAddressManager);
        // Any type other than 1 opens the receiver tab. mShowFragment is set by hand because the
        // tab listener is only added afterwards and does not see this first selection.
        if (mCurSelectType == 1) {
            tabAddressManager.getTabAt(0).select();
            mShowFragment = mSendFragment;
        } else {
            tabAddressManager.getTabAt(1).select();
            mShowFragment = mReceiverFragment;
        }
        tabAddressManager.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 maps to type 1 and position 1 to type 2. The current keyword is
                // applied again so the newly shown list matches the search box.
                mCurSelectType = tab.getPosition() + 1;
                mShowFragment = (FastLineAddressListFragment) mFgList.get(tab.getPosition());
                String keyword = etAddressManager.getText().toString();
                mShowFragment.setSearchkey(keyword);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        etAddressManager.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters only the fragment currently shown.
                String keyword = s.toString();
                mShowFragment.setSearchkey(keyword);
            }
        });
        etAddressManager.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = v.getText().toString();
                mShowFragment.setSearchkey(keyword);
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onBackToFirstFragment() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.back, R.id.tv_addAddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_addAddress:
            {
                Intent intent = new Intent(this, FastLineAddressEditActivity.class);
                // A new address takes the type of the tab currently selected.
                intent.putExtra("address_type", mCurSelectType);
                startActivityForResult(intent, 27);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 27 together with result code 28 is looked at.
        if (requestCode == 27) {
            if (resultCode == 28) {
                data.getBooleanExtra("address_result", false);
            }
        }
    }
}
