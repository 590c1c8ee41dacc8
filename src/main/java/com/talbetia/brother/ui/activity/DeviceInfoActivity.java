/*
 * Shows device details in labelled rows and keeps a battery row up to date. onCreate binds the
 * views, fills the static rows once through setupView, then registers a receiver for the
 * battery-changed broadcast; onDestroy unregisters it. Each broadcast is turned into a percentage
 * and a status text, which setBatteryValue writes to the two bound battery rows.
 */
package com.talbetia.brother.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.util.DeviceInfo;
import com.talbetia.brother.ui.view.LabelTextView;

public class DeviceInfoActivity extends BaseActivity {
  @BindView(R.id.item_battery_value) LabelTextView viewBatteryValue;
  @BindView(R.id.item_battery_status) LabelTextView viewBatteryStatus;

  /**
   * Created with the activity and set to null once unregistered, so it serves a single register
   * and unregister pair.
   */
  private BatteryBroadcastReceiver receiver = new BatteryBroadcastReceiver();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_info);
    // Binding must come before register, because the battery-changed broadcast is sticky and the
    // receiver may fire right after registration, writing to the bound rows.
    ButterKnife.bind(this);
    setupView();
    register();
  }

  private void setupView() {
    setItemValue(R.id.item_device_mode, DeviceInfo.getModel());
    setItemValue(R.id.item_device_version, Build.VERSION.RELEASE);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    int widthPixels = dm.widthPixels;
    int heightPixels = dm.heightPixels;
    int densiyDpi = dm.densityDpi;
    // Pixels divided by dots per inch give the physical size in inches, and the diagonal follows
    // by Pythagoras. For 1080 x 1920 pixels at 420 dpi on both axes: 2.57 and 4.57 inches, a
    // diagonal of about 5.24, shown as "5.2".
    float realWidth = widthPixels / dm.xdpi;
    float realHeight = heightPixels / dm.ydpi;
    double deviceSize = Math.sqrt(realWidth * realWidth + realHeight * realHeight);

    setItemValue(R.id.item_device_point, String.format("%s * %s", widthPixels, heightPixels));
    setItemValue(R.id.item_device_size, String.format("%.01f", deviceSize));
    setItemValue(R.id.item_device_ppi, String.valueOf(densiyDpi));

    // Only the first two entries of each array are read, as total and free (or used), so each
    // array must hold at least two.
    String[] storageInfo = DeviceInfo.getStorageInfo();
    setItemValue(R.id.item_storage_total, storageInfo[0]);
    setItemValue(R.id.item_storage_free, storageInfo[1]);

    String[] memoryInfo = DeviceInfo.getMemoryInfo(this);
    setItemValue(R.id.item_memory_total, memoryInfo[0]);
    setItemValue(R.id.item_memory_used, memoryInfo[1]);

    setItemValue(R.id.item_mobile_name, DeviceInfo.getSimOperator(this));
    setItemValue(R.id.item_network_ip, DeviceInfo.getIpAddress(this));
    setItemValue(R.id.item_mobile_network, DeviceInfo.isMobileConnected(this) ? "已连接" : "未连接");
    setItemValue(R.id.item_wifi_ssid, DeviceInfo.getWifiSsid(this));
  }

  private void setItemValue(int id, String value) {
    // Every id passed here must resolve to a LabelTextView in this layout, or the cast or the call
    // fails.
    LabelTextView labelTextView = (LabelTextView) findViewById(id);
    labelTextView.setValueText(value);
  }

  public void setBatteryValue(String value, String state) {
    viewBatteryValue.setValueText(value);
    viewBatteryStatus.setValueText(state);
  }

  @OnClick(R.id.iv_top_bar_left)
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_top_bar_left:
        finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unRegister();
  }

  private void register() {
      /*注册广播*/
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    registerReceiver(receiver, intentFilter);
  }

  /**
   * 取消监听广播
   */
  private void unRegister() {
    unregisterReceiver(receiver);
    receiver = null;
  }

  /**
   * 广播接收器，接收电池变化的广播，更新电量和充电状态的显示
   */
  private class BatteryBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      int scale = -1;// 电量的总刻度
      int level = -1; // 电池当前的电量
      int status = -1; // 电池的充电状态

      String strStatus = "";

      level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
      scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
      status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
      // The percentage uses integer division, so level 3 of scale 4 gives 75. A missing level or a
      // scale of zero or less yields -1 instead of dividing by zero.
      int curPower = level < 0 || scale <= 0 ? -1 : level * 100 / scale;

      switch (status) {
        case BatteryManager.BATTERY_STATUS_UNKNOWN:
          strStatus = "没有安装电池";
          break;
        case BatteryManager.BATTERY_STATUS_CHARGING:
          strStatus = "正在充电";
          break;
        case BatteryManager.BATTERY_STATUS_DISCHARGING:
          strStatus = "放电中";
          break;
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
          strStatus = "未充电";
          break;
        case BatteryManager.BATTERY_STATUS_FULL:
          strStatus = "已经充满";
          break;
        // Reached only for status values outside the five listed constants, including the -1
        // default. The text then depends on the percentage, and -1 counts as low because it is at
        // most 10.
        default:
          if (curPower <= 10) {
            strStatus = "电量过低，请充电";
          } else if (curPower <= 100) {
            strStatus = "未连接充电器";
          }
          break;
      }

      // The percentage is shown as is, so an unreadable level displays "-1%".
      setBatteryValue((curPower) + "%", strStatus);
    }
  }
}
