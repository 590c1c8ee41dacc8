/*
 * Binds SettingActivity's views. The constructor looks up each id in the source view, assigns
 * serviceItemView and ivToggleMessage, and routes clicks on four views to the activity's onClick.
 * unbind clears those fields and listeners. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView; a second unbind throws.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.view.SettingItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each view field keeps a clicked view so unbind can still detach its listener after target has
   * been cleared.
   */
  private View view2131624152;

  private View view2131624108;

  private View view2131624177;

  private View view2131624175;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the field
    // and method that needed it, for that error.
    view = Utils.findRequiredView(source, R.id.item_service_process, "field 'serviceItemView' and method 'onClick'");
    target.serviceItemView = Utils.castView(view, R.id.item_service_process, "field 'serviceItemView'", SettingItemView.class);
    view2131624152 = view;
    // The debouncing listener drops rapid repeat clicks and then forwards to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivToggleMessage = Utils.findRequiredViewAsType(source, R.id.iv_toggle_message, "field 'ivToggleMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "method 'onClick'");
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_message_open, "method 'onClick'");
    view2131624175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail the null check above.
    this.target = null;

    target.serviceItemView = null;
    target.ivToggleMessage = null;

    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624177.setOnClickListener(null);
    view2131624177 = null;
    view2131624175.setOnClickListener(null);
    view2131624175 = null;
  }
}
