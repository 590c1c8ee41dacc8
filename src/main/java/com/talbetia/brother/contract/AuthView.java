package com.talbetia.brother.contract;

import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.ui.view2.LoadingView;
import com.talbetia.brother.ui.view2.MessageView;

import java.util.Map;

/**
 * Every nested view extends LoadingView and MessageView, so each screen declares only its own
 * success callback.
 */
public interface AuthView {

    interface TakeCodeView extends LoadingView, MessageView {

        void onTakeCodeSuccess();
    }

    interface LoginView extends LoadingView, MessageView {

        void onLoginSuccess(UserEntity userEntity);

        /**
         * Third-party login also hands back the openId, which registerWithProfile takes as its
         * first argument.
         */
        void onThirdLoginSuccess(UserEntity userEntity, String openId);
    }

    interface RegisterView extends LoadingView, MessageView {

        void onRegisterSuccess(String phone);
    }

    interface BindPhoneView extends LoadingView, MessageView {

        void onBindPhoneSuccess(String phone);
    }

    interface PasswordView extends LoadingView, MessageView {

        void onSetPasswordSuccess(String password);
    }

    void sendVerifyCode(String phone);

    void register(String phone, String code, String password);

    void registerWithProfile(String openId, String nickname, String gender, String avatarUrl, String phone);

    void login(String phone, String code, String password, boolean usePwdLogin);

    void updateProfile(Map<String, String> params);

    void resetPassword(String phone, String code, String password);
}
