/*
 * Hosts the app's three main screens as tabs, each running its own activity from an Intent. Setup
 * makes the status bar transparent with content drawn beneath it, then builds a custom indicator
 * for each tab. Every tab change recolors all indicators from two icon arrays indexed by tab
 * position. Back presses go to the current tab's web page while that page can go back; otherwise
 * they are handled here, and the app exits only when Back is pressed twice within five seconds.
 */
package com.talbetia.brother.ui.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetia.brother.R;
import com.talbetia.brother.util.StatusBarUtils;

/**
 * 首页
 */

public class MainActivity extends TabActivity {
    /**
     * Tags that identify the three tabs to the TabHost.
     */
    private static final String TAB_TAG_HOME = "tab_home";
    private static final String TAB_TAG_RECOVERY = "tab_tag_recovery";
    private static final String TAB_TAG_MINE = "tab_mine";
    private TabHost mTabHost;
    private TabWidget mTabWidget;
    private LayoutInflater mLayoutInflater;
    /**
     * Indexed by tab position, so the order must match the order of the setupTab calls; tabChanged
     * reads both arrays by child index.
     */
    private int[] tab_icon_normal_ids = new int[]{
            R.drawable.tab_home_normal, R.drawable.tab_order_normal,
            R.drawable.tab_mine_normal
    };

    private int[] tab_icon_select_ids = new int[]{
            R.drawable.tab_home_select, R.drawable.tab_order_select,
            R.drawable.tab_mine_select
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarLightMode(this, true);
        full();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupView();
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    private void full() {
        // Only on API 21 and above; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets the layout extend under the status bar, which the next lines make transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void setupView() {
        mLayoutInflater = LayoutInflater.from(this);
        mTabHost = this.getTabHost();
        mTabWidget = mTabHost.getTabWidget();
        mTabWidget.setDividerDrawable(null);
        // Lowers the bottom padding by 5 pixels from the value the layout set.
        mTabHost.setPadding(mTabHost.getPaddingLeft(), mTabHost.getPaddingTop(),
                mTabHost.getPaddingRight(), mTabHost.getPaddingBottom() - 5);
        setupTab("首页", tab_icon_normal_ids[0], TAB_TAG_HOME, new Intent(this, MainHomeActivity.class));
        setupTab("下单", tab_icon_normal_ids[1], TAB_TAG_RECOVERY, new Intent(this, MainRecoveryActivity.class));
        setupTab("我的", tab_icon_normal_ids[2], TAB_TAG_MINE, new Intent(this, MainMineActivity.class));

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                tabChanged();
            }
        });
        // Called once by hand because the listener fires only on later changes, so the first tab
        // would otherwise not be highlighted.
        tabChanged();
    }

    private void tabChanged() {
        // Resets every tab to its normal icon and gray text, then gives the current one its
        // selected icon and accent color; a fourth tab would run past the three-entry arrays.
        for (int i = 0; i < mTabWidget.getChildCount(); i++) {
            View tabView = mTabWidget.getChildAt(i);
            ImageView tabImageView = tabView.findViewById(R.id.tab_icon);
            tabImageView.setImageResource(tab_icon_normal_ids[i]);
            TextView tabTextView = tabView.findViewById(R.id.tab_label);
            tabTextView.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
            if (mTabHost.getCurrentTab() == i) {
                tabImageView.setImageResource(tab_icon_select_ids[i]);
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.accent));
            }
        }
    }

    private void setupTab(String tabLabel, int tabIcon, String tag, Intent intent) {
        // Inflated with no parent; the TabHost attaches it as the indicator in addTab.
        View tabView = mLayoutInflater.inflate(R.layout.tab_indicator_layout, null);
        TextView tabTextView = tabView.findViewById(R.id.tab_label);
        tabTextView.setText(tabLabel);
        ImageView tabImageView = tabView.findViewById(R.id.tab_icon);
        tabImageView.setImageResource(tabIcon);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tabView).setContent(intent));
    }

    public void setCurrentTab(int position) {
        mTabHost.setCurrentTab(position);
    }

    public int getCurrentTabIndex() {
        return mTabHost.getCurrentTab();
    }

    /**
     * Static, so the time of the last prompted press is shared by all instances and survives the
     * activity being recreated in the same process.
     */
    private static long mFirstBackTime = 0;

    /**
     * While the current tab's page has history, Back goes to that tab, which goes back in its page.
     * Otherwise the tab's own activity would take Back and finish this group on the first press, so
     * Back is handed to onKeyDown below (with key tracking, so a passed-on press finishes on key up).
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Activity tab = getLocalActivityManager().getCurrentActivity();
            if (tab instanceof BaseWebActivity && ((BaseWebActivity) tab).webView.canGoBack()) {
                return tab.dispatchKeyEvent(event);
            }
            return event.dispatch(this, getWindow().getDecorView().getKeyDispatcherState(), this);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first so its result can be returned on the confirming press; the back check
        // below decides whether that result is used.
        boolean ret = super.onKeyDown(keyCode, event);
        // 5秒内再按一次返回键才退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final long secondBackTime = System.currentTimeMillis();
            // Example: with mFirstBackTime at 0 the first press always shows the toast; a press
            // 3000 ms later is within 5000 and returns super's result, while a press 6000 ms later
            // prompts again and restarts the window.
            if (secondBackTime - mFirstBackTime > 5 * 1000) {
                Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                mFirstBackTime = secondBackTime;
                return false;
            } else {
                return ret;
            }
        }
        return ret;
    }

}
