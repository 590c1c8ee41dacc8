/*
 * Switches status bar icons between dark and light by trying three ways in order: the platform
 * flag from Android M, a MIUI reflective call, then a Meizu reflective field. If none applies, it
 * falls back to a full-screen layout with a fixed bar color. Each helper reports whether it
 * applied the change, and the first success ends the chain.
 */
package com.talbetia.brother.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 适配不同手机设置状态栏字体颜色
     * 返回值: 0 未设置, 1 MIUI, 2 魅族, 3 android6.0以上, 4 其他
     */
    public static int setStatusBarLightMode(Activity activity, boolean isLight) {
        int result = 0;

        // Below KitKat nothing is tried and the method returns 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // On M and above this step always succeeds, so the MIUI and Meizu paths run only from
            // KitKat through Lollipop MR1.
            if (setAndroidMStatusBarDarkMode(activity, isLight)) {
                result = 3;
            } else if (setMiuiStatusBarDarkMode(activity, isLight)) {
                result = 1;
            } else if (setMeizuStatusBarDarkMode(activity, isLight)) {
                result = 2;
            } else {
                Window window = activity.getWindow();
                // Replaces any earlier visibility flags and lays the content out beneath the
                // status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // isLight chooses between two opaque colors; setStatusBarColor exists only
                    // from Lollipop on, which is why the inner check is needed.
                    window.setStatusBarColor(isLight ? 0xFFCCCCCC : 0xFF101418);
                }
                result = 4;
            }
        }

        return result;
    }

    /**
     * 设置小米状态栏字体颜色
     *
     * @param dark     true黑色,false白色
     */
    private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        boolean result = true;
        Window window = activity.getWindow();

        if (window != null) {

            Class clazz = window.getClass();
            try {
                // Where this class does not exist, forName throws, and the catch returns false so
                // the Meizu path is tried next.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Both calls pass the flag as the second argument; the first argument is the flag
                // to set the bit, or 0 to clear it.
                if (dark) {
                    //黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 设置魅族状态栏字体颜色
     *
     * @param dark     true黑色,false白色
     */
    private static boolean setMeizuStatusBarDarkMode(Activity activity, boolean dark) {
        boolean result = true;
        Window window = activity.getWindow();

        if (window != null) {

            try {

                WindowManager.LayoutParams lp = window.getAttributes();
                // Where either field is missing, getDeclaredField throws and the method returns
                // false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static field, hence the null receiver; the flags are read from this
                // window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only that bit changes: with bit 0b01, a value of 0b100 becomes 0b101 for dark
                // and stays 0b100 for light.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes are set back so the window applies them.
                window.setAttributes(lp);

            } catch (Exception e) {
                result = false;
            }

        } else {
            result = false;
        }

        return result;
    }

    /**
     * 设置android原生状态栏字体颜色 android6.0以上可用，6.0以下不可用
     *
     * @param dark     true黑色,false白色
     */
    private static boolean setAndroidMStatusBarDarkMode(Activity activity, boolean dark) {
        boolean result = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags;
            if (dark) {
                flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            // This replaces the whole visibility set instead of adding to it, so earlier flags,
            // such as the fallback's full-screen layout, are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            result = true;
        }

        return result;
    }

}
