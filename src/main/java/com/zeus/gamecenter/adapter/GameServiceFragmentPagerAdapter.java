package com.zeus.gamecenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the portrait main page: one fragment per tab, titled by its category name.
 */
public class GameServiceFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    public GameServiceFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends the pages; titles and fragments are matched by index.
     */
    public void addTitlesAndFragments(List<String> titles, List<Fragment> fragments) {
        mTitles.addAll(titles);
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
