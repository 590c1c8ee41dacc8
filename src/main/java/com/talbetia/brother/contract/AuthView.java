/*
 * Declares the authentication contract as request methods plus nested callback interfaces, each of
 * which also extends LoadingView and MessageView to show progress and messages. bindPhone,
 * register and resetPassword each take a phone together with a verification code, and login takes
 * one as an alternative to a password. The register, bind and password callbacks hand a phone
 * string back.
 */
package com.talbetia.brother.contract;

import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.ui.view2.LoadingView;
import com.talbetia.brother.ui.view2.MessageView;

import java.util.Map;

public interface AuthView {

    interface TakeCodeView extends LoadingView, MessageView {

        void onTakeCodeSuccess();
    }

    interface LoginView extends LoadingView, MessageView {

        void onLoginSuccess(UserEntity userEntity);

        /**
         * Third-party login also hands back the profile's unionid (its openid when that is empty),
         * which bindPhone takes as its first argument.
         */
        void onThirdLoginSuccess(UserEntity userEntity, String unionId);
    }

    interface RegisterView extends LoadingView, MessageView {

        void onRegisterSuccess(String phone);
    }

    interface BindPhoneView extends LoadingView, MessageView {

        void onBindPhoneSuccess(String phone);
    }

    interface PasswordView extends LoadingView, MessageView {

        void onSetPasswordSuccess(String phone);
    }

    void sendVerifyCode(String phone);

    void bindPhone(String unionId, String phone, String code);

    void register(String name, String sex, String phone, String code, String password);

    /**
     * Both a password and a code are passed, and the codeLogin flag says which of the two applies.
     */
    void login(String phone, String password, String code, boolean codeLogin);

    void wxLogin(Map<String, String> profile);

    void resetPassword(String phone, String code, String password);
}
