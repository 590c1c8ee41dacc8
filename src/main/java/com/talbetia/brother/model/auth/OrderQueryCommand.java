/*
 * Posts an ORDER_GET form request carrying the order id and passes the callback one OrderEntity
 * parsed from the reply's order field. Failures reach the callback's onError through the base
 * class.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.OrderEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.JsonUtils;

/**
 * Loads one order by id with a form POST.
 */
public class OrderQueryCommand extends AbstractApiCommand<String> implements ApiCommand {

    public OrderQueryCommand(Context context, long orderId, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.ORDER_GET);
        // The id is sent under the plain key "id".
        request.addParam("id", orderId);
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().postForm(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        String order = JsonUtils.getJsonString(s, "order");
        // The order field is parsed without checking that it exists, so the result for a missing
        // field depends on JsonUtils.fromJson.
        OrderEntity entity = JsonUtils.fromJson(order, OrderEntity.class);
        callback.onSuccess(entity);
    }
}
