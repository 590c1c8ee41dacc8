/*
 * Builds an account-registration POST when the command is constructed and sends it through the
 * shared API service. The caller receives the returned string through the ResultCallback.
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

public class RegisterRequest extends AbstractApiCommand<String> implements ApiCommand {


    /**
     * All fields, including the app channel read from the OMApp singleton, are captured here, so
     * later changes to them do not affect this request.
     */
    public RegisterRequest(Context context, String userName, String sex, String phoneNum, String validateCode, String password, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.REGISTER);
        request.addParam("phone", phoneNum);
        request.addParam("password", password);
        request.addParam("verification", validateCode);
        request.addParam("name", userName);
        request.addParam("sex", sex);
        request.addParam("channel", OMApp.getInstance().getChannel());
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callback) {
        // The callback comes from the base command, which routes a successful result to onSuccess
        // below.
        OMApp.getDataManager().getApiService().post(request, callback);
    }

    @Override
    protected void onSuccess(String data) {
        // The raw response string is passed on unchanged and is not parsed here.
        this.callback.onSuccess(data);
    }
}
