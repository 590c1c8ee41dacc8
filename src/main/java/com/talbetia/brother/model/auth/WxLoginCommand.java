/*
 * Logs in with a third-party account by POSTing profile fields from the given map, plus the app
 * channel, to LOGIN_THIRD. The raw reply string goes to the callback unparsed.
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

import java.util.Map;

public class WxLoginCommand extends AbstractApiCommand<String> implements ApiCommand {

    public WxLoginCommand(Context context, Map<String, String> map, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.LOGIN_THIRD);
        // With a null map, the channel is the only parameter sent.
        if(map != null) {
            request.addParam("unionId", map.get("unionid"));
            request.addParam("openId", map.get("openid"));
            request.addParam("name", map.get("name"));
            // The map's "gender" value is sent as "sex", and "unionid" and "openid" are sent as
            // "unionId" and "openId".
            request.addParam("sex", map.get("gender"));
            // Joins province and city with a hyphen: "A" and "B" give "A-B". String.format prints
            // a missing key as "null", so a missing province gives "null-B".
            request.addParam("city", String.format("%s-%s", map.get("province"), map.get("city")));
            request.addParam("iconurl", map.get("iconurl"));
        }
        request.addParam("channel", OMApp.getInstance().getChannel());
        this.request = request;
    }
    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().post(request, callBack);
    }
    @Override
    protected void onSuccess(String s) {
        callback.onSuccess(s);
    }
}
