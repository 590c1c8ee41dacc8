/*
 * Tests the device-info screen, the crash handler and the login that is kept between starts.
 * Before each activity is created, the test sets fake values on Robolectric's shadows: build model
 * and version, storage statistics, memory, SIM operator, wifi and connectivity. The test then
 * reads each value back from the second child of its row. Battery rows update only when a battery
 * broadcast is sent. The crash test drives the default uncaught-exception handler under a security
 * manager that refuses only System.exit.
 */
package com.talbetia.brother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbetia.brother.ui.activity.DeviceInfoActivity;
import com.talbetia.brother.ui.app.AppDataManager;
import com.talbetia.brother.ui.app.CrashHandler;
import com.talbetia.brother.ui.app.OMApp;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device info, crash log and kept login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DeviceTest {
    /**
     * This application's system services are the ones whose shadows the tests configure before
     * building activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceInfo_rowsFromDevice_batteryFromBroadcast() throws Exception {
        // These fakes must be in place before setup(), because the screen reads them while it is
        // being created.
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setVersionRelease("15");
        // Robolectric's ShadowStatFs uses 4096-byte blocks. 610352 available blocks come to about
        // 2.50e9 bytes, the expected free value. 7324218 total blocks come to about 30e9 bytes,
        // which is shown as 32 G.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 7324218, 700000, 610352);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3_800_000_000L;
        memory.availMem = 1_500_000_000L;
        // The screen shows a total of 3.8e9 bytes as 4G. The used row is expected to read 1.50,
        // which is availMem counted in units of 1e9 bytes.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("中国移动");
        wifi("home", "127.0.0.7");

        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup();
        DeviceInfoActivity info = controller.get();
        assertEquals("Pixel 8", value(info, R.id.item_device_mode));
        assertEquals("15", value(info, R.id.item_device_version));
        // The qualifiers give 360x640 dp at xxhdpi, a density of 3. That makes 1080*1920 pixels at
        // 480 dpi. The diagonal is sqrt(1080²+1920²) ≈ 2203 px, and 2203 / 480 ≈ 4.59, shown as
        // 4.6.
        assertEquals("1080 * 1920", value(info, R.id.item_device_point));
        assertEquals("4.6", value(info, R.id.item_device_size));
        assertEquals("480", value(info, R.id.item_device_ppi));
        assertEquals("32 G", value(info, R.id.item_storage_total));
        assertEquals(" 2.50 GB", value(info, R.id.item_storage_free));
        assertEquals("4G", value(info, R.id.item_memory_total));
        assertEquals("1.50", value(info, R.id.item_memory_used));
        assertEquals("中国移动", value(info, R.id.item_mobile_name));
        assertEquals("127.0.0.7", value(info, R.id.item_network_ip));
        // Only wifi is connected, so the mobile network row reads as not connected.
        assertEquals("未连接", value(info, R.id.item_mobile_network));
        assertEquals("home", value(info, R.id.item_wifi_ssid));

        // Battery rows change only on an ACTION_BATTERY_CHANGED broadcast. Level 50 out of scale
        // 100 is shown as 50%.
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("50%", value(info, R.id.item_battery_value));
        assertEquals("正在充电", value(info, R.id.item_battery_status));
        // Status -1 is no known charging state. At 5%, the low-battery text replaces the status.
        battery(5, -1);
        assertEquals("5%", value(info, R.id.item_battery_value));
        assertEquals("电量过低，请充电", value(info, R.id.item_battery_status));

        controller.pause().stop().destroy();
        // No receiver for battery broadcasts is left registered once the activity is destroyed.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }

    @Test
    public void deviceInfo_onMobileNetwork() throws Exception {
        // Wifi is set up and then marked disconnected. The screen then reports mobile as
        // connected, leaves the SSID empty and does not show the wifi address.
        wifi(null, "127.0.0.9");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals("已连接", value(info, R.id.item_mobile_network));
        assertEquals("", value(info, R.id.item_wifi_ssid));
        assertFalse("127.0.0.9".equals(value(info, R.id.item_network_ip)));
    }

    @Test
    public void crash_toastsAndLogsWithStoragePermission() throws Exception {
        // The app has already installed its crash handler as the JVM-wide default by the time the
        // test runs.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // The log file is named after today's month and day, so both crashes in this test target
        // the same file.
        File log = new File(Environment.getExternalStorageDirectory(),
                "brother/logs/crash_" + new SimpleDateFormat("MMdd").format(new Date()) + ".txt");

        // Without storage permission the handler still shows its toast and kills the process, but
        // writes no log.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        crash(new IllegalStateException("crash without permission"));
        TestSupport.waitForToast("程序出错");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(log.exists());

        // With permission, the log holds the exception, its cause and stack frames that include
        // this test method.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        crash(new IllegalStateException("crash with permission", new ArithmeticException("the cause")));
        TestSupport.waitFor(() -> log.exists());
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text.contains("java.lang.IllegalStateException: crash with permission"));
        assertTrue(text.contains("java.lang.ArithmeticException: the cause"));
        assertTrue(text.contains("DeviceTest.crash_toastsAndLogsWithStoragePermission"));
        // The first crash, made without permission, left nothing in this file.
        assertFalse(text.contains("without permission"));
    }

    @Test
    public void keptLogin_userRestoredOnNextStart() {
        TestSupport.server();
        // A new AppDataManager reads the kept user afresh. What it returns is what would survive
        // an app restart.
        assertNull(new AppDataManager().getCurrentUser());
        TestSupport.login("13800000000");
        assertEquals(1, new AppDataManager().getCurrentUser().getUserId());
        assertEquals("张三", new AppDataManager().getCurrentUser().getDisplayName());
        // Logging out removes the kept user, so a fresh manager finds none.
        OMApp.getDataManager().logout();
        assertNull(new AppDataManager().getCurrentUser());
    }

    // ---- helpers

    private static String value(DeviceInfoActivity info, int id) {
        // Each info row is a ViewGroup whose second child shows the value.
        ViewGroup row = info.findViewById(id);
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    /**
     * Sets wifi as enabled and connected with the given address. A null ssid leaves the shadow's
     * default SSID in place.
     */
    private void wifi(String ssid, String ip) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        if (ssid != null) shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setInetAddress(InetAddress.getByName(ip));
        WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(manager).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        shadowOf(manager).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    private void battery(int level, int status) {
        // The scale is always 100, so level equals the percentage. Idling delivers the broadcast
        // to the registered receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's uncaught-exception handler; only its final System.exit is stopped. */
    @SuppressWarnings("removal")
    private static void crash(Throwable error) {
        // This security manager refuses only the exitVM permission. System.exit therefore throws
        // SecurityException instead of stopping the test JVM.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {
                if (perm.getName().startsWith("exitVM")) throw new SecurityException("exit");
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            // A normal return means System.exit was never called, and the test fails.
            throw new AssertionError("the handler returned without exiting");
        } catch (SecurityException exit) {
            // System.exit was reached
        } finally {
            // The previous manager is put back even when the handler throws, so later tests are
            // not affected.
            System.setSecurityManager(before);
        }
    }
}
