/*
 * Posts a CITY_LOAD form request for the children of one parent id and passes the callback the
 * list parsed from the reply's characterlist field. Failures reach the callback's onError through
 * the base class.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.CityEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.JsonUtils;

import java.util.ArrayList;

/**
 * Lists the cities under parentId by a form POST.
 */
public class CityListCommand extends AbstractApiCommand<String> implements ApiCommand {

    public CityListCommand(Context context, long parentId, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.CITY_LOAD);
        request.addParam("parentId", parentId);
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().postForm(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        String cityList = JsonUtils.getJsonString(s, "characterlist");
        // Unlike the address list, nothing checks for an empty response or field first, so what an
        // absent characterlist yields depends on JsonUtils.fromJson.
        ArrayList<CityEntity> list = JsonUtils.fromJson(cityList, new TypeToken<ArrayList<CityEntity>>(){}.getType());
        callback.onSuccess(list);
    }
}
