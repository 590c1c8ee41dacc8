// Stand-in for Umeng analytics (can't run here: closed SDK that reports to Umeng's servers): page calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
