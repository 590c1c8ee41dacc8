/*
 * Posts an ORDER_LIST form request for one user's orders, paged by index and size, and passes the
 * callback the list parsed from the reply's orderlist field. Failures reach the callback's onError
 * through the base class.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.OrderEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.JsonUtils;

import java.util.ArrayList;

/**
 * Fetches one page of a user's orders by a form POST.
 */
public class OrderListCommand extends AbstractApiCommand<String> implements ApiCommand {

    public OrderListCommand(Context context, long userId, int pageIndex, int pageSize, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.ORDER_LIST);
        request.addParam("userId", userId);
        // Both paging values are sent as given; this class neither checks nor adjusts them, so the
        // page numbering follows whatever the server expects.
        request.addParam("pageIndex", pageIndex);
        request.addParam("pageSize", pageSize);
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().postForm(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        String orderList = JsonUtils.getJsonString(s, "orderlist");
        // No emptiness check comes before the parse, so a reply without orderlist yields whatever
        // JsonUtils.fromJson returns for that input.
        ArrayList<OrderEntity> list = JsonUtils.fromJson(orderList, new TypeToken<ArrayList<OrderEntity>>(){}.getType());
        callback.onSuccess(list);
    }
}
