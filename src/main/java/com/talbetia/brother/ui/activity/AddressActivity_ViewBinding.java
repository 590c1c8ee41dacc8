/*
 * Connects AddressActivity's form, wheel and button fields to their views by ID and routes clicks
 * from six views to the activity's onClick through debouncing listeners. Each clickable view is
 * also kept in a field here, so unbind can remove its listener after the activity fields are
 * cleared. Construction throws if a required view is missing from the layout. unbind works only
 * once; a second call throws IllegalStateException.
 */
package com.talbetia.brother.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetia.brother.R;
import com.talbetia.brother.ui.view.wheel.WheelView;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View viewWheel;

  private View viewCity;

  private View viewWheelRoot;

  private View viewSaveAddress;

  private View viewTopBarLeft;

  private View viewOk;

  public AddressActivity_ViewBinding(AddressActivity target) {
    // Views are looked up from the window's decor view, so setContentView must run first, as
    // AddressActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'radioGroup'", RadioGroup.class);
    // Clicking the picker's root area hides the picker and shows the save button again in onClick.
    view = Utils.findRequiredView(source, R.id.layout_wheel_root, "field 'layoutWheelRoot' and method 'onClick'");
    target.layoutWheelRoot = view;
    viewWheelRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three wheels are bound only as fields; AddressActivity attaches its own scroll listener
    // to the province and city wheels.
    target.wheelViewP = Utils.findRequiredViewAsType(source, R.id.wheel_view_p, "field 'wheelViewP'", WheelView.class);
    target.wheelViewC = Utils.findRequiredViewAsType(source, R.id.wheel_view_c, "field 'wheelViewC'", WheelView.class);
    target.wheelViewD = Utils.findRequiredViewAsType(source, R.id.wheel_view_d, "field 'wheelViewD'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_address, "field 'btnSave' and method 'onClick'");
    target.btnSave = view;
    viewSaveAddress = view;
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
    // This layout also gets a listener, but AddressActivity.onClick has no case for its ID, so its
    // clicks change nothing there.
    view = Utils.findRequiredView(source, R.id.layout_wheel, "method 'onClick'");
    viewWheel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // OK is bound only for clicks; its handler reads the wheels and sets the city text.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.editName = null;
    target.editPhone = null;
    target.tvCity = null;
    target.editAddress = null;
    target.radioGroup = null;
    target.layoutWheelRoot = null;
    target.wheelViewP = null;
    target.wheelViewC = null;
    target.wheelViewD = null;
    target.btnSave = null;

    // Listeners are removed through the views kept here, because some of them, such as OK, have no
    // field in the activity.
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewWheelRoot.setOnClickListener(null);
    viewWheelRoot = null;
    viewSaveAddress.setOnClickListener(null);
    viewSaveAddress = null;
    viewTopBarLeft.setOnClickListener(null);
    viewTopBarLeft = null;
    viewWheel.setOnClickListener(null);
    viewWheel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
