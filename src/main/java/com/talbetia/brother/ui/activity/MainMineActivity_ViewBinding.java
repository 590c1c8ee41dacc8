/*
 * Wires the views of a MainMineActivity to it. The constructor finds fifteen views by id under a
 * root view and stores two of them in the activity's tvUserName and ivAvatar fields. It gives
 * every one of them a debounced click listener that forwards to the activity's onClick. Each found
 * view is also kept in a field of its own, so that unbind can later detach its listener.
 * Construction has to come before unbind, and unbind may run only once: a second call finds target
 * already cleared and throws.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;

/**
 * Holds the activity only until unbind. The per-view fields exist so that unbind can remove the
 * listeners the constructor set.
 */
public class MainMineActivity_ViewBinding implements Unbinder {
  private MainMineActivity target;

  private View viewTvUserName;

  private View viewIvAvatar;

  private View viewItemDeviceCheck;

  private View viewItemCommentApp;

  private View viewItemShareApp;

  private View viewItemFeedback;

  private View viewItemServicePhone;

  private View viewItemStore;

  private View viewItemHelpCenter;

  private View viewItemAbout;

  private View viewItemSetting;

  private View viewItemServiceProcess;

  private View viewTvOrder;

  private View viewTvCoupon;

  private View viewTvAddress;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. The content view must already be set, or the required lookups fail.
   */
  public MainMineActivity_ViewBinding(MainMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id is required. findRequiredView throws when the id is missing under source, and castView
   * throws when the found view is not of the stated class. The quoted text names the field or
   * method in that error message. One local variable, view, is reused for every lookup.
   */
  public MainMineActivity_ViewBinding(final MainMineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    viewTvUserName = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's handling
    // has finished, so a quick double tap runs onClick once. All fifteen listeners call the same
    // target.onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are bound only for clicks, with no activity field to fill.
    view = Utils.findRequiredView(source, R.id.item_device_check, "method 'onClick'");
    viewItemDeviceCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comment_app, "method 'onClick'");
    viewItemCommentApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share_app, "method 'onClick'");
    viewItemShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClick'");
    viewItemFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_phone, "method 'onClick'");
    viewItemServicePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_store, "method 'onClick'");
    viewItemStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help_center, "method 'onClick'");
    viewItemHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onClick'");
    viewItemAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onClick'");
    viewItemSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_process, "method 'onClick'");
    viewItemServiceProcess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onClick'");
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onClick'");
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it, so the field clearing below still reaches the
    // activity. A null target means unbind already ran, and the method throws rather than clearing
    // twice.
    MainMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two fields set in the constructor are cleared on the activity, which drops its
    // references to those views.
    target.tvUserName = null;
    target.ivAvatar = null;

    // Removing each listener ends the view's hold on the anonymous listener, which captures
    // target. Nulling the field then drops this binding's hold on the view.
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewItemDeviceCheck.setOnClickListener(null);
    viewItemDeviceCheck = null;
    viewItemCommentApp.setOnClickListener(null);
    viewItemCommentApp = null;
    viewItemShareApp.setOnClickListener(null);
    viewItemShareApp = null;
    viewItemFeedback.setOnClickListener(null);
    viewItemFeedback = null;
    viewItemServicePhone.setOnClickListener(null);
    viewItemServicePhone = null;
    viewItemStore.setOnClickListener(null);
    viewItemStore = null;
    viewItemHelpCenter.setOnClickListener(null);
    viewItemHelpCenter = null;
    viewItemAbout.setOnClickListener(null);
    viewItemAbout = null;
    viewItemSetting.setOnClickListener(null);
    viewItemSetting = null;
    viewItemServiceProcess.setOnClickListener(null);
    viewItemServiceProcess = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
  }
}
