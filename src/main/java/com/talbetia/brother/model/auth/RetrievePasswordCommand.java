/*
 * Resets a password by POSTing the phone, verification code and new password to FORGET_PASSWORD,
 * and passes the raw reply string to the callback.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;

public class RetrievePasswordCommand extends AbstractApiCommand<String> implements ApiCommand {

    public RetrievePasswordCommand(Context context, String phone, String code, String password, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.FORGET_PASSWORD);
        request.addParam("phone", phone);
        request.addParam("verification", code);
        // The new password is sent as given under "pwd"; unlike LoginCommand, no MD5 is applied.
        request.addParam("pwd", password);
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().post(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        // The reply is not parsed, so callers receive the response string to read themselves.
        callback.onSuccess(s);
    }
}
