package com.talbetia.brother.model.auth;

import android.content.Context;

import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.JsonUtils;

import org.apache.a.a.c;

/**
 * Asks for the latest edition for the "android" platform, sending the running versionCode.
 */
public class VersionCheckCommand extends AbstractApiCommand<String> implements ApiCommand {

    public VersionCheckCommand(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl("https://www.homeservice.example/api/version-api/edition/getLastEditionByPlatform");
        request.addParam("versionNumber", OMApp.versionCode);
        request.addParam("platform", "android");
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getHttpClient().post(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        String data = JsonUtils.getJsonString(s, "Edition");
        // Stays null unless the "Edition" field passes the check. Callers must treat null as a
        // possible result.
        VersionEntity entity = null;
        if(c.c(data)) {
            entity = JsonUtils.fromJson(data, VersionEntity.class);
        }
        callback.onSuccess(entity);
    }
}
