/*
 * Pager adapter that puts TopProducts on tab 0 and Fragment_Home on tab 1, with getCount returning
 * the tab count given to the constructor.
 */
package com.dralavan.cheapshopping;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    String Category;

    public TabsPagerAdapter(FragmentManager fm, int numoftabs) {
        super(fm);
        this.mNumOfTabs = numoftabs;

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Only positions 0 and 1 have a fragment; any other position returns null.
        switch (position) {
            case 0:
                fragment = new TopProducts();
                break;
            case 1:
                fragment = new Fragment_Home();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
