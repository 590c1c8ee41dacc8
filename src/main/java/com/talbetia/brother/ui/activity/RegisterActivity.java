/*
 * Signs up a new user. The activity checks the form, and a LoginPresenter sends the code request
 * and the registration. takeValidateCode asks for a verification code; the presenter answers
 * through onTakeCodeSuccess, which starts a countdown on the code button. onRegisterSuccess
 * returns the phone number to the caller and closes.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.contract.AuthView;
import com.talbetia.brother.ui.presenter.LoginPresenter;
import com.talbetia.brother.ui.other.BankCardTextWatcher;
import com.talbetia.brother.ui.view.TimedButton;
import com.talbetia.brother.util.PhoneUtils;
import com.talbetia.brother.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends BaseActivity
        implements AuthView.TakeCodeView, AuthView.RegisterView {
    protected AuthView loginPresenter;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_code)
    TimedButton btnCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_password_again)
    EditText editPasswordAgain;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.box_protocol)
    CheckBox boxProtocol;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.radio_sex)
    RadioGroup radioSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this, this);
        setupView();
    }

    /**
     * The protocol box starts checked, so the agreement check in register passes unless the user
     * unticks it.
     */
    private void setupView() {
        setUnderline(tvProtocol);
        setUnderline(tvLogin);
        boxProtocol.setChecked(true);
        // Both readers of editPhone strip spaces, so spacing in the field does not affect
        // validation.
        editPhone.addTextChangedListener(new BankCardTextWatcher(editPhone));
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_code, R.id.btn_register, R.id.layout_login, R.id.tv_protocol})
    void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.btn_code:
                takeValidateCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.layout_login:
                finish();
                break;
            case R.id.tv_protocol:
                H5Activity.showH5(this, "用户协议", ApiConstants.URL_USER_PROTOCOL);
                break;
        }
    }

    private void takeValidateCode() {
        // Spaces are removed after trimming, so a number typed in groups is checked and sent as
        // one run of digits.
        String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
            return;
        }
        loginPresenter.sendVerifyCode(phone);
    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and returns. Only one
     * problem is reported per tap, and nothing is sent until every check passes.
     */
    private void register() {
        //检查用户名信息
        String name = editName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入用户名");
            return;
        }
        //检查电话信息
        String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
            return;
        }
        //检查验证码信息
        String code = editCode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        //检查密码信息
        String password = editPassword.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // The length counts the trimmed password, so spaces at the ends don't count toward the 6:
        // "abc12" fails and "abc123" passes.
        if (StringUtils.length(password) < 6) {
            ToastUtils.showToast("密码最少6位");
            return;
        }
        String again = editPasswordAgain.getText().toString().trim();
        if (!StringUtils.equals(password, again)) {
            ToastUtils.showToast("两次密码不一致");
            return;
        }
        if (!boxProtocol.isChecked()) {
            ToastUtils.showToast("请同意用户协议");
            return;
        }
        int sexId = radioSex.getCheckedRadioButtonId();
        // Any checked id other than the man button, including -1 when none is checked, sends the
        // female value.
        String sex = (sexId == R.id.rbtn_sex_man) ? "男" : "女";
        loginPresenter.register(name, sex, phone, code, password);
    }


    @Override
    public void onTakeCodeSuccess() {
        // Sets a total of 60 and a retry label that shows the remaining seconds, and keeps the
        // button disabled while the countdown runs.
        btnCode.setTotalTime(60)
                .setFormat("重新获取(%s秒)")
                .setEnabledWhenRunning(false)
                .setType(2);
        // Whenever TimedButton calls this listener, the plain retry label comes back and the
        // button is enabled, so another code can be requested.
        btnCode.setListener(new TimedButton.OnMinuteChangedListener() {
            @Override
            public void onMinuteChanged(long minutes) {
                btnCode.setText("重新获取");
                btnCode.setEnabled(true);
            }
        });
        btnCode.setEnabled(false);
        btnCode.start();
    }

    @Override
    public void onRegisterSuccess(String phone) {
        // Puts the phone number under "phone" on the activity's own launching intent and returns
        // it with RESULT_OK, so a caller waiting for a result can read it.
        setResult(RESULT_OK, getIntent().putExtra("phone", phone));
        finish();
    }
}
