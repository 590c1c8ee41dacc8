/*
 * Presenter for account flows: verification codes, registration, login, third-party login, phone
 * binding and password reset. Each flow is submitted as a command with a ResultCallback. Every
 * flow shows loading, hides it on either outcome and routes errors to handleError, and each
 * success casts the view to that flow's interface. Logins converge on handleLoginSuccess, which
 * stores the user id, sets the current user and posts the user-changed event.
 */
package com.talbetia.brother.ui.presenter;

import android.content.Context;

import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.model.auth.LoginCommand;
import com.talbetia.brother.model.auth.RegisterRequest;
import com.talbetia.brother.model.auth.RetrievePasswordCommand;
import com.talbetia.brother.model.auth.SmsCodeRequest;
import com.talbetia.brother.model.auth.WxBindPhoneCommand;
import com.talbetia.brother.model.auth.WxLoginCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.ui.base.BasePresenter;
import com.talbetia.brother.contract.AuthView;
import com.talbetia.brother.ui.view2.BaseView;
import com.talbetia.brother.ui.view2.MessageView;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.JsonUtils;
import com.talbetia.brother.util.NumberUtils;
import com.talbetia.brother.util.PhoneUtils;
import com.talbetia.brother.util.ToastUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter implements AuthView {

    public LoginPresenter(Context context, BaseView view) {
        super(context, view);
    }

    @Override
    public void sendVerifyCode(String phone) {
        // The number is checked locally, so an invalid one never reaches the network; the view
        // must implement MessageView.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ((MessageView) view).showMessage("电话号码不正确");
            return;
        }
        showLoading();
        new SmsCodeRequest(context, phone, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                ToastUtils.showToast("验证码已发送到您手机");
                ((TakeCodeView) view).onTakeCodeSuccess();
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
                handleError(code, error);
            }
        }).submit();
    }

    @Override
    public void register(String name, String sex, final String phone, String verifyCode, String password) {
        showLoading();
        // On success, the callback hands the registered phone back to the view.
        new RegisterRequest(context, name, sex, phone, verifyCode, password, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                ToastUtils.showToast("注册成功，请登录!");
                ((RegisterView) view).onRegisterSuccess(phone);
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoading();
                handleError(code, errorMsg);
            }
        }).submit();
    }

    @Override
    public void login(String account, String password, String verifyCode, boolean isVerifyCodeLogin) {
        // Only a valid phone number is accepted as the account, for both password login and code
        // login.
        if (!PhoneUtils.isPhoneNumber(account)) {
            ((MessageView) view).showMessage("手机号码不正确");
            return;
        }
        showLoading();
        new LoginCommand(context, account, password, verifyCode, isVerifyCodeLogin, new ResultCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity user) {
                hideLoading();
                handleLoginSuccess(user);
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoading();
                handleError(code, errorMsg);
            }
        }).submit();
    }

    @Override
    public void wxLogin(final Map<String, String> params) {
        showLoading();
        new WxLoginCommand(context, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String responseJson) {
                hideLoading();
                // bindPhone is parsed with false as the given default.
                boolean bindPhone = NumberUtils.parseBoolean(JsonUtils.getJsonString(responseJson, "bindPhone"), false);
                String token = JsonUtils.getJsonString(responseJson, "token");
                String str = JsonUtils.getJsonString(responseJson, "user");
                UserEntity user = JsonUtils.fromJson(str, UserEntity.class);
                // A missing user or a non-positive user id ends the flow with an empty toast, and
                // no token is stored.
                if (user == null || user.getUserId() <= 0) {
                    ToastUtils.showToast("");
                    return;
                }
                // The token is cached before branching, so later requests, including binding,
                // carry it in their header.
                CacheUtils.putString("token", token);
                // Unbound accounts go to onThirdLoginSuccess without becoming the current user;
                // bound accounts complete the login.
                if (!bindPhone) {
                    // An empty unionid falls back to openid.
                    String uniqueId = params.get("unionid");
                    if ( StringUtils.isEmpty(uniqueId) ) {
                        uniqueId = params.get("openid");
                    }
                    ((LoginView) view).onThirdLoginSuccess(user, uniqueId);
                } else {
                    handleLoginSuccess(user);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoading();
                handleError(code, errorMsg);
            }
        }).submit();
    }

    @Override
    public void bindPhone(final String unionId, final String phone, String verifyCode) {
        showLoading();
        new WxBindPhoneCommand(context, unionId, phone, verifyCode, new ResultCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity user) {
                // Only the phone reaches the view; the returned user is not stored here.
                hideLoading();
                ((BindPhoneView) view).onBindPhoneSuccess(phone);
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoading();
                handleError(code, errorMsg);
            }
        }).submit();
    }

    @Override
    public void resetPassword(String phone, String verifyCode, String password) {
        showLoading();
        new RetrievePasswordCommand(context, phone, verifyCode, password, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // On success, the view receives the phone number whose password was reset.
                hideLoading();
                ((PasswordView) view).onSetPasswordSuccess(phone);
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoading();
                handleError(code, errorMsg);
            }
        }).submit();
    }

    private void handleLoginSuccess(UserEntity user) {
        // Invalid users are ignored silently: nothing is stored, posted or shown.
        if (user == null || user.getUserId() <= 0) return;
        CacheUtils.putLong("user_id", user.getUserId());
        OMApp.getDataManager().setCurrentUser(user);
        // NetClientImpl posts the same event string after a 401 logout, so listeners react to both
        // sign-in and sign-out.
        EventBus.getDefault().post("event_user_changed");
        // Only a LoginView is notified; other views see just the event.
        if (view instanceof LoginView) {
            ((LoginView) view).onLoginSuccess(user);
        }
    }
}
