/*
 * Connects OrderListActivity's back icon to its onClick through a debounced listener and keeps the
 * view so that unbind can detach the listener. The target is cleared on the first unbind, and a
 * second call throws.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View viewIvTopBarLeft;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * iv_top_bar_left must exist under source, since findRequiredView throws otherwise. Rapid taps
   * reach onClick only once.
   */
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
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
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewIvTopBarLeft.setOnClickListener(null);
    viewIvTopBarLeft = null;
  }
}
