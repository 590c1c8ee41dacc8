/*
 * Builds a POST that asks the SMS service to send a verification code to one phone number. The
 * resulting string is handed to the caller's ResultCallback.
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

public class SmsCodeRequest extends AbstractApiCommand<String> implements ApiCommand {

    public SmsCodeRequest(Context context, String phoneNum, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.VALIDATE_CODE_TAKE);
        request.addParam("phone", phoneNum);
        // The signature and templateCode values are fixed and are sent with every request,
        // whatever the phone number.
        request.addParam("signature", 2);
        request.addParam("templateCode", 1);
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callback) {
        // The request is posted through the same shared API service used by the other commands.
        OMApp.getDataManager().getApiService().post(request, callback);
    }

    @Override
    protected void onSuccess(String data) {
        this.callback.onSuccess(data);
    }
}
