/*
 * Lets a user reset a password with a phone number and a texted code. Clicks on the code button
 * and the confirm button validate the inputs and hand them to the presenter. The presenter reports
 * back through onTakeCodeSuccess, which starts the button's countdown, and through
 * onSetPasswordSuccess, which announces the change and returns the phone number to the caller.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.contract.AuthView;
import com.talbetia.brother.ui.presenter.LoginPresenter;
import com.talbetia.brother.util.Md5Utils;
import com.talbetia.brother.util.PhoneUtils;
import com.talbetia.brother.util.ToastUtils;
import com.talbetia.brother.ui.other.BankCardTextWatcher;
import com.talbetia.brother.ui.view.TimedButton;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordActivity extends BaseActivity implements AuthView.TakeCodeView, AuthView.PasswordView {
  @BindView(R.id.edit_phone) EditText editPhone;
  @BindView(R.id.edit_code) EditText editCode;
  @BindView(R.id.btn_code) TimedButton btnCode;
  @BindView(R.id.edit_password) EditText editPassword;
  
  protected AuthView loginPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_password);
    ButterKnife.bind(this);
    // The activity is passed for both constructor arguments. Binding comes first, so the views are
    // set before any presenter callback can reach them.
    loginPresenter = new LoginPresenter(this, this);
    setupView();
  }

  private void setupView() {
    editPhone.addTextChangedListener(new BankCardTextWatcher(editPhone));
  }

  @OnClick({R.id.iv_top_bar_left, R.id.btn_code, R.id.btn_ok})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_top_bar_left:
        finish();
        break;
      case R.id.btn_code:
        takeValidateCode();
        break;
      case R.id.btn_ok:
        forget();
        break;
    }
  }

  private void takeValidateCode() {
    // Spaces are stripped before validation, so "138 0013 8000" is checked as "13800138000".
    String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
    if (!PhoneUtils.isPhoneNumber(phone)) {
      ToastUtils.showToast("请输入正确的电话号码");
      return;
    }
    loginPresenter.sendVerifyCode(phone);
  }

  /**
   * Checks run in the order phone, code, empty password, length. The first failure shows a toast
   * and returns, so the presenter is called only when all of them pass.
   */
  private void forget() {
    String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
    if (!PhoneUtils.isPhoneNumber(phone)) {
      ToastUtils.showToast("请输入正确的电话号码");
      return;
    }

    String code = editCode.getText().toString().trim();
    if (StringUtils.isEmpty(code)) {
      ToastUtils.showToast("请输入验证码");
      return;
    }

    String password = editPassword.getText().toString().trim();
    if (StringUtils.isEmpty(password)) {
      ToastUtils.showToast("请输入密码");
      return;
    }

    // The length is taken after trimming, so " 12345 " counts as five characters and is rejected.
    if (StringUtils.length(password) < 6) {
      ToastUtils.showToast("密码最少6位");
      return;
    }

    // Only the MD5 digest of the password is sent on.
    String md5Password = Md5Utils.md5(password);
    loginPresenter.resetPassword(phone, code, md5Password);
  }

  @Override
  public void onTakeCodeSuccess() {
    btnCode
        .setTotalTime(60)
        .setFormat("重新获取(%s秒)")
        .setEnabledWhenRunning(false)
        .setType(2);

    // The listener resets the label and re-enables the button, undoing the setEnabled(false)
    // below.
    btnCode.setListener(new TimedButton.OnMinuteChangedListener() {
      @Override
      public void onMinuteChanged(long time) {
        btnCode.setText("重新获取");
        btnCode.setEnabled(true);
      }
    });

    btnCode.setEnabled(false);
    btnCode.start();
  }

  @Override
  public void onSetPasswordSuccess(String phone) {
    EventBus.getDefault().post("event_user_changed");
    // The phone goes back on the launching intent with RESULT_OK, for the caller's result handler.
    setResult(RESULT_OK, getIntent().putExtra("phone", phone));
    finish();
  }
}
