/*
 * Connects OrderDetailActivity's back icon, iv_top_bar_left, to its onClick through a debounced
 * listener. The view is kept so that unbind can detach the listener; a second unbind throws.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View viewIvTopBarLeft;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The icon is required: a layout without iv_top_bar_left makes findRequiredView throw here.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "method 'onClick'");
    viewIvTopBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // No activity fields are bound, so only the listener and the stored view are cleared.
    viewIvTopBarLeft.setOnClickListener(null);
    viewIvTopBarLeft = null;
  }
}
