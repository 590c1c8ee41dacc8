/*
 * Reads device facts for display: brand and model from Build, external storage and RAM sizes
 * rounded into readable strings, network state and Wi-Fi details from system services, and the
 * local IPv4 address. Most methods need a Context to reach a system service. getIpAddress builds
 * on isWifiConnected and the Wi-Fi address reader before it scans network interfaces.
 */
package com.talbetia.brother.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.commons.lang3.StringUtils;

public class DeviceInfo {

    /**
     * Decimal unit labels for formatSize, indexed by how many times the value was divided by 1000,
     * with index 4 as the cap.
     */
    private static String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
    /**
     * 获取设备制造商名称,如:google
     *
     * @return 设备制造商名称
     */
    public static String getManufacturer() {
        return StringUtils.isEmpty(Build.BRAND) ? Build.MANUFACTURER : "";
    }

    /**
     * 设备硬件型号,如:Nexus 5X
     *
     * @return 设备型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        // When Build.MODEL is null or empty, the value of getManufacturer is returned instead.
        if (!StringUtils.isNotEmpty(model)) {
            return getManufacturer();
        }
        return model;
    }

    /**
     * 获得存储容量
     *
     * @return 存储容量(总容量, 可用容量)
     */
    public static String[] getStorageInfo() {
        // Storage figures come from the primary external storage volume, and block count times
        // block size gives bytes.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long count = statFs.getBlockCountLong(); // 分区总个数
        long size = statFs.getBlockSizeLong();   // 每个分区的大小
        long available = statFs.getAvailableBlocksLong(); // 可用分区总个数

        // The total is snapped to a nominal card size, while the available space keeps its
        // measured value with a unit.
        String totalStorage = formatStorage(count * size);
        String availableStorage = formatSize(available * size);

        return new String[]{totalStorage, availableStorage};
    }


    private static String formatStorage(long storage) {
        // Integer division by 10^9 truncates to whole decimal gigabytes before the tier checks.
        // For example, 30,000,000,000 bytes gives 30 and returns "32 G", and 8,900,000,000 gives 8
        // and returns "8 G".
        storage = storage /1000000000;

        if (storage <= 8) {
            return  "8 G";
        }
        else if (storage <= 16) {
            return "16 G";
        }
        else if (storage <= 32) {
            return "32 G";
        }
        else if (storage <= 64) {
            return "64 G";
        }
        else if (storage <= 128) {
            return "128 G";
        } else if (storage <= 256) {
            return "256 G";
        } else if (storage <= 512) {
            return "512 G";
        } else if (storage <= 1024) {
            return  "1 T";
        }
        // Above 1024 the whole-gigabyte count is shown as it is, with no space, e.g. 2000 becomes
        // "2000G".
        return storage + "G";
    }


    private static String formatSize(float size) {
        int idx = 0;
        // Divides by 1000 until the value is at most 1000 or the TB index is reached. For example,
        // 2,500,000,000 bytes steps through KB and MB to 2.5 at index 3 and prints " 2.50 GB",
        // with a leading space.
        while (size > 1000.0f) {
            idx ++;
            size = size / 1000.0f;

            if (idx >= 4) {
                break;
            }
        }

        return String.format(" %.2f %s", size, UNITS[idx]);
    }

    public static String[] getMemoryInfo(Context context) {
        System.out.println("\n");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        long total = memoryInfo.totalMem;
        // Available memory becomes decimal gigabytes as a double, so the second element is a bare
        // number such as "1.75" with no unit, unlike the total.
        double available = memoryInfo.availMem;

        available = available /1000000000;

        String totalStr = formatMemory(total);
        String ava = String.format("%.2f", available);
        System.out.println("dev-------total: " + totalStr + "---ava: " + ava);

        return new String[]{totalStr, ava};
    }

    private static String formatMemory(long total) {
        // Rounds up to the next whole decimal gigabyte whenever there is any remainder:
        // 3,200,000,000 gives 4G, and exactly 4,000,000,000 also gives 4G.
        long count =  total%1000000000 >0? total/1000000000 + 1 : total/1000000000;
        return count + "G";
    }


    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }

    /**
     * 检测是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // 首先获取系统的网络连接管理对象
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is reported offline.
        if (connectMgr != null) {
            // The active network must exist, be connected and be in the CONNECTED state for this
            // to return true.
            NetworkInfo networInfo = connectMgr.getActiveNetworkInfo(); // 得到当前连接的网络
            // 如果当前网络不会空则比较详细的是不是网络连接上了

            return (networInfo != null && networInfo.isConnected() && networInfo
                    .getState() == NetworkInfo.State.CONNECTED);
        }

        return false;
    }

    /**
     * 检测是否是移动网络连接
     */
    public static boolean isMobileConnected(Context context) {
        // Any active connection while Wi-Fi is not connected counts as mobile, so link types other
        // than cellular also report true here.
        return isNetworkConnected(context) && !isWifiConnected(context);
    }

    /**
     * 检测是否是wifi网络连接
     */
    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE); // 获取系统的Wifi服务

        // The Wi-Fi network info is consulted only when the radio is enabled; otherwise the method
        // returns false without touching the connectivity service.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) { // 如果wifi网络可用
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统网络连接的管理对象

            NetworkInfo networkInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获取当前连接的wifi网络的信息
            return networkInfo.isConnected(); // 如果当前wifi已经是连接状态true否则就是false咯
        }

        return false;
    }

    /**
     * 通过WifiManager获取当前连接的Wifi名称.
     *
     * @param context 上下文.
     * @return WIFI名称，名称不带引号时返回空字符串.
     */
    public static String getWifiSsid(Context context) {
        String ssid = "";

        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            WifiInfo info = manager.getConnectionInfo();
            if (info != null)
                ssid = info.getSSID();
        }
        //在部分平台，返回的ssid包含引号，冲掉它.
        int length = ssid.length();
        // Only a value wrapped in double quotes with at least one character inside is unwrapped,
        // e.g. Office in quotes gives Office. An unquoted or blank SSID yields the empty string.
        if (length > 2 && (ssid.charAt(0) == '"' && ssid.charAt(length - 1) == '"')) {
            return ssid.substring(1, length - 1);
        }

        return "";
    }

    public static String getIpAddress(Context context) {
        String ipaddress = "";

        // The Wi-Fi address is tried first and returned when it is non-empty; otherwise the
        // network interfaces are scanned.
        if (isWifiConnected(context)) {
            ipaddress = getWifiIpAddress(context);
            if (StringUtils.isNotEmpty(ipaddress)) return ipaddress;
        }

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address across all interfaces, in
                    // enumeration order.
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // A failure to list interfaces is logged, and the method falls through to the empty
            // string.
            LogUtils.logInfo("DeviceInfo", "dev------get IpAddress fail:" + ex.toString());
        }

        return "";
    }

    /**
     * 通过WifiManager获取当前连接的Wifi的IP地址.
     *
     * @param context 上下文.
     * @return IP地址.
     */
    private static String getWifiIpAddress(Context context) {
        String ipAddress = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n";

        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = manager.getConnectionInfo();
            ipAddress =  formatIpAddress(wifiinfo.getIpAddress());
        } catch (Exception e) {
            ipAddress = ipAddress + e.getMessage();
        }

        return ipAddress;
    }

    /**
     * wifi-ip转换为字符串.
     *
     * @param i wifi
     * @return 字符串
     */
    private static String formatIpAddress(int i) {
        StringBuilder sb = new StringBuilder();

        // The int holds the address with its first octet in the lowest byte, so the bytes are read
        // low to high: 0x0101A8C0 yields 192.168.1.1.
        sb.append(i & 0xFF).append(".");
        sb.append((i >> 8) & 0xFF).append(".");
        sb.append((i >> 16) & 0xFF).append(".");
        sb.append((i >> 24) & 0xFF);

        return sb.toString();
    }

    /**
     * 打开应用商店中本应用的页面
     */
    public static void openAppStore(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context requires that flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            // When no store app is installed, startActivity throws, and the catch shows a toast
            // instead of crashing.
            ToastUtils.showToast("没有安装应用商店");
        }
   }
}
