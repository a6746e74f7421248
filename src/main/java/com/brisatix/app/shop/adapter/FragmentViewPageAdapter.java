/*
 * Feeds a fixed list of fragments to a ViewPager, with the tab title at the same index. The page
 * count comes from the fragment list alone, so titles needs at least as many entries, or
 * getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.brisatix.app.shop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brisatix.app.lib.view.BaseAppFragment;

import java.util.List;

/**
 * ViewPager的Fragment适配器，标题与Fragment按下标一一对应
 */
public class FragmentViewPageAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<BaseAppFragment> fragments;

    public FragmentViewPageAdapter(FragmentManager fm, String[] titles, List<BaseAppFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
