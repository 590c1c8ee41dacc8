/*
 * Converts dp to pixels and reads the status bar height, using either a given context or the one
 * from OMApp.getInstance().
 */
package com.talbetia.brother.util;

import android.content.Context;
import android.content.res.Resources;

import com.talbetia.brother.ui.app.OMApp;

/**
 * dp与px转换工具
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return dp2px(OMApp.getInstance(), dp);
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 0.5dp at density 1.5 gives 0.75
        // + 0.5 = 1.25, hence 1px.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * 获取状态栏高度，取不到时返回0
     */
    public static int getStatusBarHeight() {
        Resources resources = OMApp.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and that case falls through to
        // return 0.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
