/*
 * Binds a phone number to the account described by the "User" and "unionId" intent extras. The
 * user enters a number and asks the LoginPresenter for a verification code, which starts a
 * 60-second countdown on the code button. The number and code are then submitted together with the
 * unionId. On success the phone is stored in the user, which becomes the current user;
 * "event_user_changed" is posted and the screen finishes with RESULT_OK.
 */
package com.talbetia.brother.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.contract.AuthView;
import com.talbetia.brother.ui.presenter.LoginPresenter;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.ui.other.BankCardTextWatcher;
import com.talbetia.brother.ui.view.TimedButton;
import com.talbetia.brother.util.PhoneUtils;
import com.talbetia.brother.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements AuthView.BindPhoneView, AuthView.TakeCodeView {

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.btn_code)
    TimedButton btnCode;

    @BindView(R.id.edit_code)
    EditText editCode;

    private AuthView loginPresenter;
    private String unionId;
    private UserEntity user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        unionId = getIntent().getStringExtra("unionId");
        user = (UserEntity) getIntent().getSerializableExtra("User");
        // Without a User extra the screen shows an error toast and closes before the view or
        // presenter is set up; unionId is not checked and may be passed on as null.
        if (user == null) {
            ToastUtils.showToast("参数异常");
            finish();
        } else {
            setupView();
            loginPresenter = new LoginPresenter(this, this);
        }
    }

    private void setupView() {
        editPhone.addTextChangedListener(new BankCardTextWatcher(editPhone));
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_code, R.id.btn_bind_phone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;

            case R.id.btn_code:
                takeValidateCode();
                break;

            case R.id.btn_bind_phone:
                bindPhone();
                break;
        }
    }

    private void takeValidateCode() {
        // Spaces inside the number are removed as well as those at the ends, so "123 4567" is
        // checked as "1234567"; bindPhone repeats the same cleaning.
        String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
        } else {
            loginPresenter.sendVerifyCode(phone);
        }
    }

    private void bindPhone() {
        String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
        } else {
            String code = editCode.getText().toString().trim();
            // The code is only checked for being non-empty here; whether it is right is left to
            // the presenter's bind call.
            if (StringUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
            } else {
                loginPresenter.bindPhone(unionId, phone, code);
            }
        }
    }

    @Override
    public void onTakeCodeSuccess() {
        //开始计时
        btnCode.setTotalTime(60)
                .setFormat("重新获取(%s秒)")
                .setEnabledWhenRunning(false)
                .setType(2);
        // Whenever TimedButton calls this listener, the text is reset and the button enabled
        // again.
        btnCode.setListener(new TimedButton.OnMinuteChangedListener() {
            @Override
            public void onMinuteChanged(long second) {
                btnCode.setText("重新获取");
                btnCode.setEnabled(true);
            }
        });
        // Disabled before the countdown starts so a second code cannot be requested right away.
        btnCode.setEnabled(false);
        btnCode.start();
    }

    @Override
    public void onBindPhoneSuccess(String phone) {
        // The bound number is written into the user passed in, which then replaces the current
        // user.
        user.setPhone(phone);
        OMApp.getDataManager().setCurrentUser(user);

        EventBus.getDefault().post("event_user_changed");
        setResult(RESULT_OK);
        finish();
    }
}
