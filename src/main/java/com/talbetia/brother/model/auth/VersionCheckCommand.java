/*
 * POSTs this build's version code and the platform name to APP_VERSION. The callback receives a
 * VersionEntity parsed from the reply's Edition field, or null.
 */
package com.talbetia.brother.model.auth;

import android.content.Context;

import com.talbetia.brother.model.api.ApiConstants;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.command.AbstractApiCommand;
import com.talbetia.brother.model.command.ApiCommand;
import com.talbetia.brother.model.command.ResultCallback;
import com.talbetia.brother.model.entity.VersionEntity;
import com.talbetia.brother.net.callback.Callback;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.JsonUtils;

import org.apache.commons.lang3.StringUtils;

public class VersionCheckCommand extends AbstractApiCommand<String> implements ApiCommand {

    public VersionCheckCommand(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
        BaseApiRequest request = new BaseApiRequest();
        request.setUrl(ApiConstants.APP_VERSION);
        request.addParam("versionNumber", OMApp.versionCode);
        request.addParam("platform", "android");
        this.request = request;
    }

    @Override
    protected void execute(Callback<String> callBack) {
        OMApp.getDataManager().getApiService().post(request, callBack);
    }

    @Override
    protected void onSuccess(String s) {
        String data = JsonUtils.getJsonString(s, "Edition");
        // Stays null when Edition is empty or absent, so callers must read null as "no version
        // data" and not as a failure, which arrives through onError instead.
        VersionEntity entity = null;
        if(StringUtils.isNotEmpty(data)) {
            entity = JsonUtils.fromJson(data, VersionEntity.class);
        }
        callback.onSuccess(entity);
    }
}
