/*
 * Application class that runs once per process and sets up shared state in a fixed order: the
 * Realm default configuration, the crash handler, AppDataManager, screen and version info, then
 * Umeng and WeChat configuration. Other code reaches it through the static getInstance and
 * getDataManager. It also reads the static screen and version fields, which hold values only after
 * onCreate has run.
 */
package com.talbetia.brother.ui.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.talbetia.brother.ByteUtils;
import com.talbetia.brother.util.DensityUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class OMApp extends MultiDexApplication {
    private static OMApp instance;

    public static OMApp getInstance() {
        return instance;
    }

    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    public static int versionCode;
    public static String versionName;

    private AppDataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initRealm();
        // The crash handler is installed before the remaining setup, so exceptions thrown from it
        // are caught by CrashHandler.
        initCrashHandler();
        initDataManager();
        initScreenInfo();
        initUmeng();
    }

    private void initUmeng() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initDataManager() {
        dataManager = new AppDataManager();
    }

    /**
     * Depends on instance, which is set only in onCreate; calling it earlier fails with a
     * NullPointerException.
     */
    public static AppDataManager getDataManager() {
        return instance.dataManager;
    }


    private void initRealm() {
        Realm.init(this);
        // deleteRealmIfMigrationNeeded means a schema change without a migration wipes the stored
        // data instead of failing to open.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("imeng_repair.realm")
                .schemaVersion(1L)//版本号
                .encryptionKey(ByteUtils.getEmptyBytes())
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
    }


    private void initCrashHandler() {
        CrashHandler.getInstance().init(getApplicationContext());
    }

    public String getChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    /**
     * Returns the manifest meta-data string under name, null when the key is absent, and "" if the
     * package lookup throws.
     */
    public String getMetaData(String name) {
        String result = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            result = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    private void initScreenInfo() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // WelcomeActivity shows versionName; if the lookup throws, versionCode stays 0 and
        // versionName stays null.
        statusBarHeight = DensityUtils.getStatusBarHeight();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
