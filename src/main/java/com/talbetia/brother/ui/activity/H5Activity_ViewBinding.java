/*
 * Connects an H5Activity's top-bar back icon to the activity's no-argument onClick through a
 * debounced listener; no view fields are filled. unbind clears that listener and may run only
 * once, since a second call throws IllegalStateException.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  private View topBarLeftView;

  public H5Activity_ViewBinding(H5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The icon must exist under the given root, or construction throws.
   */
  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "method 'onClick'");
    topBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    H5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    topBarLeftView.setOnClickListener(null);
    topBarLeftView = null;
  }
}
