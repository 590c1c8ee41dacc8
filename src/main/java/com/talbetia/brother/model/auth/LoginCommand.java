/*
 * Logs a user in either with a verification code or with a password. It then caches the returned
 * token and passes the callback the parsed user. The isVerificationLogin flag fixes the endpoint
 * and parameters at construction.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.JsonUtils;
import com.talbetia.brother.util.Md5Utils;

import org.apache.commons.lang3.StringUtils;

public class LoginCommand extends AbstractApiCommand<String> implements ApiCommand {
    private boolean verificationLogin;
    public LoginCommand(Context context, String phone, String pwd, String verification, boolean isVerificationLogin, ResultCallback callback) {
        super(context);
        this.callback = callback;
        verificationLogin = isVerificationLogin;
        BaseApiRequest request = new BaseApiRequest();
        // The code path also sends the app channel; the password path sends only the phone and the
        // hashed password.
        if(isVerificationLogin) {
            request.setUrl(ApiConstants.LOGIN_CODE);
            request.addParam("phone", phone);
            request.addParam("channel", OMApp.getInstance().getChannel());
            request.addParam("phone", phone);
            request.addParam("verification", verification);
        } else {
            request.setUrl(ApiConstants.LOGIN_PASSWORD);
            request.addParam("phone", phone);
            // The password is sent as the output of Md5Utils.md5, not as typed.
            request.addParam("password", Md5Utils.md5(pwd));
        }
        this.request = request;
    }
    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().post(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        String token = JsonUtils.getJsonString(s, "token");
        // The token is written before the user is parsed and whether or not a user field exists,
        // so every successful reply replaces the cached token.
        CacheUtils.putString("token", token);
        String user = JsonUtils.getJsonString(s, "user");
        UserEntity userEntity = null;
        // An empty user field leaves userEntity null, and the callback receives that null.
        if(StringUtils.isNotEmpty(user)) {
            userEntity = JsonUtils.fromJson(user, UserEntity.class);
        }
        callback.onSuccess(userEntity);
    }


}
