/*
 * Sends an address in a POST, creating it or updating it by id. On success it makes the returned
 * user the current one and passes that user's address to the callback. The reply also changes
 * shared state: the user id is written to preferences and the data manager's current user is
 * replaced.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.AddressEntity;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.JsonUtils;

public class AddressSaveCommand extends AbstractApiCommand<String> implements ApiCommand {

    public AddressSaveCommand(Context context, AddressEntity addressEntity, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.addParam("name", addressEntity.getName());
        request.addParam("phone", addressEntity.getPhone());
        request.addParam("cityId", addressEntity.getCityId());
        request.addParam("detailed", addressEntity.getAddress());
        request.addParam("sex", addressEntity.getSex());
        // An id above zero marks an existing address, so the id is sent along with the update URL;
        // an id of zero or less creates a new address.
        if(addressEntity.getId() > 0) {
            request.addParam("id", "" + addressEntity.getId());
            request.setUrl(ApiConstants.ADDRESS_UPDATE);
        } else {
            request.setUrl(ApiConstants.ADDRESS_SAVE);
        }
        // This is appended after the URL is chosen, so both branches get it: ADDRESS_SAVE, for
        // example, becomes ADDRESS_SAVE followed by "?option=1".
        request.setUrl(request.getUrl() + "?option=1");
        this.request = request;
    }
    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().post(request, callBack);//地址相关api
    }

    @Override
    protected void onSuccess(String s) {
        String user = JsonUtils.getJsonString(s, "user");
        UserEntity userEntity = JsonUtils.fromJson(user, UserEntity.class);
        AddressEntity entity = null;
        // Only a parsed user with a positive id updates the cache and the current user; in every
        // other case the callback receives null.
        if(userEntity != null && userEntity.getUserId() > 0) {
            CacheUtils.putLong("user_id", userEntity.getUserId());
            OMApp.getDataManager().setCurrentUser(userEntity);//这里存模块数据
            entity = userEntity.getAddressInfo();
        }
        callback.onSuccess(entity);
    }
}
