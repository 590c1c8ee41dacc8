/*
 * Builds a tab screen from a ViewPager and TabLayout. A subclass calls setupView with page titles,
 * and the adapter asks buildFragment for each page when it first needs it, recording the result in
 * the fragments array. Resume and pause pass the activity's visibility to every fragment built so
 * far.
 */
package com.talbetia.brother.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.talbetia.brother.ui.fragment.BaseFragment;

public abstract class BaseTabActivity extends BaseActivity {

    private String[] titles;
    private TabPagerAdapter adapter;
    protected ViewPager viewPager;
    private TabLayout tabLayout;
    protected BaseFragment[] fragments;

    protected void setupView(ViewPager viewPager, TabLayout tabLayout,
                             String[] titles) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.titles = titles;
        // One slot per title; slots stay null until the adapter builds that page, so code reading
        // the array must allow nulls.
        this.fragments = new BaseFragment[titles.length];

        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // The tabs are filled from the adapter's titles after linking them to the pager.
        tabLayout.setTabsFromPagerAdapter(adapter);

        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActivityShowing(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setActivityShowing(false);
    }

    private void setActivityShowing(boolean isShowing) {
        // Does nothing before setupView has run, and skips pages not yet built.
        if (fragments != null && fragments.length > 0) {
            for (BaseFragment fragment : fragments) {
                if (fragment != null) {
                    fragment.setActivityShowing(isShowing);
                }
            }
        }
    }

    protected BaseFragment getFragmentByPosition(int position) {
        // Returns null for a position at or past the end, or for a page not built yet.
        if (fragments != null && fragments.length > position) {
            return fragments[position];
        }
        return null;
    }


    protected abstract BaseFragment buildFragment(int position);

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = buildFragment(position);
            // Records the fragment so the lifecycle callbacks and getFragmentByPosition can reach
            // it.
            fragments[position] = fragment;
            return fragment;
        }
    }

}
