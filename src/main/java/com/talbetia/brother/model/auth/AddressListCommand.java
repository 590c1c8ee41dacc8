/*
 * Builds an ADDRESS_LOAD request with no parameters and hands the callback the address list read
 * from the reply. The constructor only prepares the request; it is sent when the command runs. The
 * base class routes the reply either into onSuccess here or to the callback's onError.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.JsonUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

/**
 * Fetches the user's addresses by a form POST. The raw response string is parsed here.
 */
public class AddressListCommand extends AbstractApiCommand<String> implements ApiCommand {

    public AddressListCommand(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.ADDRESS_LOAD);
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().postForm(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        // Stays null when the response or its YmAddresslist field is empty, so in those cases
        // callers get null rather than an empty list.
        ArrayList<AddressEntity> list = null;
        if (StringUtils.isNotEmpty(s)) {
            String address = JsonUtils.getJsonString(s, "YmAddresslist");
            if(StringUtils.isNotEmpty(address)) {
                // The anonymous TypeToken keeps the element type that erasure would drop, so each
                // item parses as an AddressEntity.
                list = JsonUtils.fromJson(address, new TypeToken<ArrayList<AddressEntity>>(){}.getType());
            }
        }
        callback.onSuccess(list);
    }
}
