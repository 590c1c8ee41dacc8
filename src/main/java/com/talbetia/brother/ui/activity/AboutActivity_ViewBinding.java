/*
 * Binds AboutActivity's two TextView fields by ID and attaches debouncing click listeners to the
 * four views handled by its onClick. Each clickable view is kept in a field here so that unbind
 * can detach it. Construction throws if a required view is missing from the layout. unbind clears
 * the fields and listeners and works only once; a second call throws IllegalStateException.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewTopBarLeft;

  private View viewVersionServer;

  private View viewProtocol;

  private View viewIcon;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Views are looked up from the window's decor view, so the activity's content must already be
    // set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvLocalVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_local, "field 'tvLocalVersion'", TextView.class);
    // A single lookup serves both the tvServiceVersion field and the click listener for the server
    // version row.
    view = Utils.findRequiredView(source, R.id.tv_version_server, "field 'tvServiceVersion' and method 'onClick'");
    target.tvServiceVersion = Utils.castView(view, R.id.tv_version_server, "field 'tvServiceVersion'", TextView.class);
    viewVersionServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "method 'onClick'");
    viewTopBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onClick'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.tvLocalVersion = null;
    target.tvServiceVersion = null;

    viewVersionServer.setOnClickListener(null);
    viewVersionServer = null;
    viewTopBarLeft.setOnClickListener(null);
    viewTopBarLeft = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
