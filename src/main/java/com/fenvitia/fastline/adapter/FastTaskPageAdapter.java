package com.fenvitia.fastline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页适配器：标题与页面按位置一一对应
 */
public class FastTaskPageAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mTitleList;
    private ArrayList<Fragment> mFragmentList;

    public FastTaskPageAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> fragmentList) {
        super(fm);
        mTitleList = titleList;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitleList must be at least as long as mFragmentList, because getCount() counts
        // fragments only.
        return mTitleList.get(position);
    }

    /**
     * 更新标题，绑定的TabLayout随之刷新
     */
    public void resetTitle(ArrayList<String> titleList) {
        // Only the titles change; the fragments and the page count stay as they were.
        mTitleList = titleList;
        notifyDataSetChanged();
    }
}
