/*
 * Binds a phone number to a third-party account by POSTing the phone, verification code and
 * unionId to BIND_PHONE. Failures reach the callback's onError through the base class.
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

public class WxBindPhoneCommand extends AbstractApiCommand<String> implements ApiCommand {

    public WxBindPhoneCommand(Context context, String unionId, String phone, String code,  ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.BIND_PHONE);
        request.addParam("phone", phone);
        request.addParam("verification", code);
        request.addParam("unionId", unionId);
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().post(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        // The reply body is ignored; success is signalled by the call itself, and the callback
        // receives null here.
        callback.onSuccess(null);
    }
}
