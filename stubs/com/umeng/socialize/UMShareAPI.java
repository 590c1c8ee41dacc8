// Stand-in for Umeng share SDK (can't run here: closed SDK): WeChat sign-in and share results through the WeChat client app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String ACTION_AUTH = "com.tencent.mm.action.AUTH";
    public static final int REQUEST_AUTH = 5650;
    public static final int REQUEST_SHARE = 5651;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMAuthListener pendingAuth;
    private SHARE_MEDIA authPlatform;
    UMShareListener pendingShare;
    SHARE_MEDIA sharePlatform;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Ignores the platform and checks only for the WeChat package, unlike Umeng, which checks the
     * given platform's client.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        pendingAuth = listener;
        authPlatform = platform;
        listener.onStart(platform);
        activity.startActivityForResult(new Intent(ACTION_AUTH).setPackage(WECHAT_PACKAGE), REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String error = data == null ? null : data.getStringExtra("error");
        if (requestCode == REQUEST_AUTH && pendingAuth != null) {
            UMAuthListener listener = pendingAuth;
            pendingAuth = null;
            if (error != null) {
                listener.onError(authPlatform, 0, new Throwable(error));
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                Map<String, String> map = new HashMap<>();
                Bundle extras = data.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        String value = extras.getString(key);
                        if (value != null) {
                            map.put(key, value);
                        }
                    }
                }
                // Passes the string extras of the result intent as the profile and 0 as the
                // action, unlike Umeng, which passes the action performed.
                listener.onComplete(authPlatform, 0, map);
            } else {
                listener.onCancel(authPlatform, 0);
            }
        } else if (requestCode == REQUEST_SHARE && pendingShare != null) {
            UMShareListener listener = pendingShare;
            pendingShare = null;
            if (error != null) {
                listener.onError(sharePlatform, new Throwable(error));
            } else if (resultCode == Activity.RESULT_OK) {
                listener.onResult(sharePlatform);
            } else {
                listener.onCancel(sharePlatform);
            }
        }
    }
}
