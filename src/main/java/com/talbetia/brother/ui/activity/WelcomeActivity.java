/*
 * Splash screen that shows the app version and, after half a second, opens MainActivity if the
 * app_guide flag is set or GuideActivity otherwise. Launched with ExitApp true, it finishes at
 * once, which VersionActivity uses with a cleared task to close the app.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;

public class WelcomeActivity extends BaseActivity {

    /**
     * handleMessage ignores the message's contents, so the value sent in onCreate only serves as a
     * delayed trigger.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            gotoMainPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("ExitApp", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        setText(R.id.tv_app_version, String.format("Version V%s", OMApp.versionName));
        handler.sendEmptyMessageDelayed(10, 500);
    }

    public void gotoMainPage() {
        launch(CacheUtils.getBoolean("app_guide") ? MainActivity.class : GuideActivity.class);
        finish();
    }
}
