/*
 * A fragment base holding a flag that the host activity sets through setActivityShowing, for
 * subclasses to read.
 */
package com.talbetia.brother.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    // 所在Activity是否处于前台
    protected boolean activityShowing;

    public void setActivityShowing(boolean activityShowing) {
        this.activityShowing = activityShowing;
    }

}
