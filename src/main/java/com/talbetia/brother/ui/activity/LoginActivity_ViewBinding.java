/*
 * Connects LoginActivity's view fields and its click handler to views in the inflated layout. The
 * constructor finds each required view by id and stores it in the activity's field. For each
 * clickable view it sets a debouncing listener that calls the activity's onClick, and it keeps its
 * own reference to that view. unbind uses those references to clear the fields and listeners, and
 * it may be called only once.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.view.TimedButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  private View btnCodeView;
  private View tvLoginTypeView;
  private View tvForgetView;
  private View topBarLeftView;
  private View tvRegisterView;
  private View btnLoginView;
  private View wechatView;

  /**
   * Uses the window's decor view as the root, so it only finds views after the activity has set
   * its content view.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is not in the layout or the view has a different type; the
    // description string names the field in that message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast into the field, kept
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TimedButton.class);
    btnCodeView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the activity's
    // single onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept as a plain View because the activity only toggles its visibility.
    target.layoutCode = Utils.findRequiredView(source, R.id.layout_code, "field 'layoutCode'");
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget, "field 'tvForgetPassword'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only take clicks, so they are kept here and not stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "method 'onClick'");
    topBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.btnCode = null;
    target.layoutCode = null;
    target.editPassword = null;
    target.tvLoginType = null;
    target.tvForgetPassword = null;

    // Removing each listener stops the views from keeping a reference to the finished activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    topBarLeftView.setOnClickListener(null);
    topBarLeftView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
