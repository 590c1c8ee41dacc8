/*
 * Screen that signs a user in with a phone number plus either an SMS code or a password, or
 * through WeChat authorization. Clicks go through onClick to helpers that check the input and pass
 * the cleaned phone number to the presenter. The presenter then answers through the TakeCodeView
 * and LoginView callbacks that this activity implements. isLoginByCode decides which fields are
 * shown and which one login() requires. Register and forgot-password screens are started for a
 * result, so a phone number they return can be filled in; the same result path is forwarded to the
 * share SDK.
 */
package com.talbetia.brother.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.contract.AuthView;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.ui.other.BankCardTextWatcher;
import com.talbetia.brother.ui.presenter.LoginPresenter;
import com.talbetia.brother.ui.view.TimedButton;
import com.talbetia.brother.util.PhoneUtils;
import com.talbetia.brother.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity
        implements AuthView.TakeCodeView, AuthView.LoginView {
    /**
     * Used for both the register and the forgot-password screens, so onActivityResult treats a
     * result from either one the same way.
     */
    private static final int REQUEST_CODE_REGISTER = 101;

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_code)
    TimedButton btnCode;
    @BindView(R.id.layout_code)
    View layoutCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_forget)
    TextView tvForgetPassword;
    /**
     * Starts in code mode; changeLoginType flips this flag and swaps the visible fields to match
     * it.
     */
    private boolean isLoginByCode = true;
    protected AuthView loginPresenter;

    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The activity is passed both as the context and as the view that receives the presenter's
        // callbacks.
        loginPresenter = new LoginPresenter(this, this);
        setupView();
    }

    private void setupView() {
        // Attaches the formatting watcher to the phone field; every place that reads this field
        // strips spaces before using the number.
        editPhone.addTextChangedListener(new BankCardTextWatcher(editPhone));
    }

    @OnClick({R.id.iv_top_bar_left, R.id.btn_login,
            R.id.tv_login_type, R.id.tv_forget, R.id.tv_register, R.id.iv_login_wechat, R.id.btn_code})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_type:
                changeLoginType();
                break;
            case R.id.tv_forget:
                launch(ForgetPasswordActivity.class, REQUEST_CODE_REGISTER);
                break;
            case R.id.tv_register:
                launch(RegisterActivity.class, REQUEST_CODE_REGISTER);
                break;
            case R.id.iv_login_wechat:
                loginThird();
                break;
            case R.id.btn_code:
                takeValidateCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void takeValidateCode() {
        // The phone field may hold separator spaces, so they are removed from this value before
        // validation and before it goes to the presenter.
        String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
        // An invalid number only shows a toast, so no code request is sent.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
        } else {
            loginPresenter.sendVerifyCode(phone);
        }
    }

    /**
     * 切换登录的类型
     */
    private void changeLoginType() {
        // Flips the mode first, then shows the views for the new mode: the code row in code mode,
        // the password field and forgot link in password mode.
        isLoginByCode = !isLoginByCode;
        if (isLoginByCode) {
            layoutCode.setVisibility(View.VISIBLE);
            editPassword.setVisibility(View.GONE);
            tvForgetPassword.setVisibility(View.GONE);
            tvLoginType.setText("密码登录");
        } else {
            layoutCode.setVisibility(View.GONE);
            editPassword.setVisibility(View.VISIBLE);
            tvForgetPassword.setVisibility(View.VISIBLE);
            tvLoginType.setText("验证码登录");
        }
    }

    /**
     * 登录
     */
    private void login() {
        String phone = StringUtils.remove(editPhone.getText().toString().trim(), ' ');
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
        } else {
            String pwd = editPassword.getText().toString().trim();
            String verifyCode = editCode.getText().toString().trim();
            // Only the field for the active mode must be filled in; the other may be empty.
            if (isLoginByCode && StringUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast("请输入验证码");
                return;
            } else if (!isLoginByCode && StringUtils.isEmpty(pwd)) {
                ToastUtils.showToast("请输入密码");
                return;
            }
            // Both the password and the code are passed either way, together with the flag that
            // tells the presenter which one to use.
            loginPresenter.login(phone, pwd, verifyCode, isLoginByCode);
        }
    }

    @Override
    public void onTakeCodeSuccess() {
        // Sets up a 60-second countdown whose label is built from the format string, with the
        // button disabled while it runs.
        btnCode.setTotalTime(60)
                .setFormat("重新获取(%s秒)")
                .setEnabledWhenRunning(false)
                .setType(2);
        // When TimedButton calls this listener, the button gets its plain resend label back and is
        // enabled again.
        btnCode.setListener(new TimedButton.OnMinuteChangedListener() {
            @Override
            public void onMinuteChanged(long time) {
                btnCode.setText("重新获取");
                btnCode.setEnabled(true);
            }
        });
        // Disabled before start so the user cannot ask for a second code during the countdown.
        btnCode.setEnabled(false);
        btnCode.start();
    }

    @Override
    public void onLoginSuccess(UserEntity user) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onThirdLoginSuccess(UserEntity user,String uid) {
        // After a third-party sign-in, the user and the returned id go to the phone-binding
        // screen; finishing removes this screen from the back stack.
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("User", user);
        intent.putExtra("unionId", uid);
        startActivity(intent);
        finish();
    }

    /**
     * Receives the result of the WeChat authorization started in loginThird; only a completed
     * authorization reaches the presenter, with the platform's info map.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            loginPresenter.wxLogin(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToast("授权取消");
        }
    };

    /**
     * 微信登录
     */
    private void loginThird() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        // The share API is created on the first WeChat attempt and kept, which is why
        // onActivityResult checks it for null.
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
        }
        // Without the WeChat client installed, no authorization is started and only a toast is
        // shown.
        if (mShareAPI.isInstall(this, platform)) {
            mShareAPI.getPlatformInfo(this, platform, umAuthListener);
        } else {
            ToastUtils.showToast("您未安装微信客户端");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills in the phone only for an OK result with this request code and a non-empty "phone"
        // extra.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REGISTER && data != null) {
            String phone = data.getStringExtra("phone");
            if (StringUtils.isNotEmpty(phone)) {
                editPhone.setText(phone);
                // Puts the cursor at the end of the text but never past index 13; for example, a
                // text of 15 characters puts it at 13.
                editPhone.setSelection(Math.min(editPhone.getText().length(), 13));
            }
        }

        // Forwarded for every request code once the share API exists, so the SDK can deliver its
        // authorization result to umAuthListener.
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

}
