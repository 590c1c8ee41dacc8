/*
 * Binds ShareActivity's views. It assigns optView and routes clicks on five views (the panel, the
 * background, cancel and both WeChat items) to the activity's onClick. Each of these views is kept
 * in a field so unbind can remove its listener. The one-argument constructor searches the window's
 * decor view, so setContentView must already have run; unbind clears everything and throws on a
 * second call.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view2131624178;

  private View view2131624092;

  private View view2131624181;

  private View view2131624179;

  private View view2131624180;

  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // optView gets a click listener as well, so taps inside the panel are consumed and reach
    // onClick's default case instead of the background.
    view = Utils.findRequiredView(source, R.id.layout_opt, "field 'optView' and method 'onClick'");
    target.optView = view;
    view2131624178 = view;
    // Each debouncing listener ignores rapid repeat clicks before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_parent, "method 'onClick'");
    view2131624092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_cancel, "method 'onClick'");
    view2131624181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share_wx_friend, "method 'onClick'");
    view2131624179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share_wx_circle, "method 'onClick'");
    view2131624180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails the check above rather than touching
    // views that are already null.
    this.target = null;

    target.optView = null;

    view2131624178.setOnClickListener(null);
    view2131624178 = null;
    view2131624092.setOnClickListener(null);
    view2131624092 = null;
    view2131624181.setOnClickListener(null);
    view2131624181 = null;
    view2131624179.setOnClickListener(null);
    view2131624179 = null;
    view2131624180.setOnClickListener(null);
    view2131624180 = null;
  }
}
