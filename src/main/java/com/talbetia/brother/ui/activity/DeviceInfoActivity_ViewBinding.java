/*
 * Attaches a DeviceInfoActivity to its layout. It fills the two battery row fields and sends
 * debounced clicks on the top-bar back icon to the activity's onClick. unbind, allowed once,
 * clears both fields and removes that click listener.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.view.LabelTextView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View topBarLeftView;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a LabelTextView, so a layout
    // without these rows fails at bind time rather than at the first battery update.
    target.viewBatteryValue = Utils.findRequiredViewAsType(source, R.id.item_battery_value, "field 'viewBatteryValue'", LabelTextView.class);
    target.viewBatteryStatus = Utils.findRequiredViewAsType(source, R.id.item_battery_status, "field 'viewBatteryStatus'", LabelTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "method 'onClick'");
    topBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBatteryValue = null;
    target.viewBatteryStatus = null;

    topBarLeftView.setOnClickListener(null);
    topBarLeftView = null;
  }
}
