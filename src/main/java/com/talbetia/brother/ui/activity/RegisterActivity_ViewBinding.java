/*
 * Wires RegisterActivity's form to it. The constructor finds each view by id under a root view,
 * fills ten of the activity's fields, and gives five views a debounced click listener that calls
 * the activity's onClick. btn_code and tv_protocol are both stored in a field and clickable. The
 * back icon, btn_register and layout_login are held only here, for unbinding. unbind clears the
 * ten fields and the five listeners, and throws if it runs a second time.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.view.TimedButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBtnRegister;

  private View viewBtnCode;

  private View viewIvTopBarLeft;

  private View viewTvProtocol;

  private View viewLayoutLogin;

  /**
   * Searches the whole window's decor view, so setContentView must already have run.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType finds and casts in one call, throwing if the id is missing or the
   * view's class differs. findRequiredView followed by castView does the same in two steps, so the
   * found view can also be given a listener.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TimedButton.class);
    viewBtnCode = view;
    // Debouncing ignores taps that come before the previous tap's handling has finished, so a
    // burst of taps on the code button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edit_password_again, "field 'editPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boxProtocol = Utils.findRequiredViewAsType(source, R.id.box_protocol, "field 'boxProtocol'", CheckBox.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.radioSex = Utils.findRequiredViewAsType(source, R.id.radio_sex, "field 'radioSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_top_bar_left, "method 'onClick'");
    viewIvTopBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login, "method 'onClick'");
    viewLayoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field clearing after this.target is set
    // to null. A second unbind finds null and throws.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editPhone = null;
    target.editCode = null;
    target.btnCode = null;
    target.editPassword = null;
    target.editPasswordAgain = null;
    target.tvProtocol = null;
    target.boxProtocol = null;
    target.tvLogin = null;
    target.radioSex = null;

    // Each listener is removed before its view field is nulled, because the listener holds the
    // activity and would otherwise keep it reachable through the view.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewIvTopBarLeft.setOnClickListener(null);
    viewIvTopBarLeft = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewLayoutLogin.setOnClickListener(null);
    viewLayoutLogin = null;
  }
}
