/*
 * No-op implementations of all three ViewPager page-change callbacks, so a listener can extend it
 * and override only the callbacks it needs.
 */
package com.talbetia.brother.ui.other;

import android.support.v4.view.ViewPager;

/**
 * ViewPager滑动默认监听对象
 */
public class OMOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
