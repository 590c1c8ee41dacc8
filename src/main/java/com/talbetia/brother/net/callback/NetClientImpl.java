/*
 * Bridges API request objects to ApiHttpClient and turns OkHttp responses into Callback results.
 * postForm and post enqueue the request's form or JSON body under the request's tag.
 * ResponseCallback then parses the envelope's code, message and data fields and reports through a
 * MainThreadCallback, so results reach the caller on the main thread. A 401 envelope code also
 * logs the user out and posts the user-changed event.
 */
package com.talbetia.brother.net.callback;

import okhttp3.Call;
import okhttp3.Response;

import com.talbetia.brother.net.http.ApiHttpClient;
import com.talbetia.brother.model.api.BaseApiRequest;
import com.talbetia.brother.model.api.BaseApiResponse;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.JsonUtils;
import com.talbetia.brother.util.LogUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NetClientImpl implements NetClient {

    private ApiHttpClient apiClient;

    public NetClientImpl() {
        apiClient = new ApiHttpClient();
    }

    @Override
    public <T> void postForm(BaseApiRequest request, Callback<T> callback) {
        String url = request.getUrl();
        LogUtils.logInfo("NetClient", String.format(" request: (url=%s), %s",url, JsonUtils.toJson(request)));
        // Form fields come from getParams, and ApiHttpClient turns null values into empty strings.
        Map<String, Object> params = request.getParams();
        apiClient.postForm(url, params, request.getTag(),
                new ResponseCallback(callback, request));
    }

    @Override
    public <T> void post(BaseApiRequest request, Callback<T> callback) {

        // The JSON body is taken verbatim from getBodyParams and is only logged here, not parsed.
        String params = request.getBodyParams();
        LogUtils.logInfo("NetClient", "wxn--request url: " + request.getUrl());
        LogUtils.logInfo("NetClient", "wxn--request param: " + params);
        apiClient.postJson(request.getUrl(), params, request.getTag(),
                new ResponseCallback(callback, request));
    }

    @Override
    public void cancel(String tag) {
        // Only calls that are already running are cancelled, and each one then fails through
        // ResponseCallback.onFailure.
        apiClient.cancelByTag(tag);
    }

    private class ResponseCallback implements okhttp3.Callback {

        protected BaseApiRequest request;
        protected Callback callback;

        public ResponseCallback(Callback callback, BaseApiRequest request) {
            this.callback = callback;
            this.request = request;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Transport failures such as timeouts, no network or cancellation are reported with
            // code -1000 and the exception message.
            notifyFailure(-1000, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read once up front, so both branches log and parse the same text.
            String bodyStr = response.body().string();
            if (response.isSuccessful()) {//http is success
                LogUtils.logInfo("NetClient", "wxn--response: "+bodyStr);
                try {
                    JSONObject responseJson = new JSONObject(bodyStr);
                    BaseApiResponse<Object> apiResponse = new BaseApiResponse<>();
                    // optInt and optString return 0 and an empty string for missing fields, so an
                    // envelope without a code reaches isSuccess with code 0.
                    apiResponse.setCode(responseJson.optInt("code"));
                    apiResponse.setMessage(responseJson.optString("message"));
                    boolean success = apiResponse.isSuccess();
                    if (success) {
                        // data is passed on as text: an object becomes its JSON string and a
                        // missing field becomes an empty string, whatever type T the caller
                        // declared.
                        String data = responseJson.optString("data");
                        new MainThreadCallback(callback).onSuccess(data);
                    } else {
                        // 401: the session is no longer valid, clear the user
                        if (apiResponse.getCode() == 401) {
                            // The logout and the user-changed event come before the failure
                            // report, which still carries code 401.
                            OMApp.getDataManager().logout();
                            EventBus.getDefault().post("event_user_changed");
                        }
                        notifyFailure(apiResponse.getCode(), apiResponse.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object is reported as code -1001.
                    notifyFailure(-1001, e.getMessage());
                } finally {
                    response.body().close();
                }
            } else {// http error status
                LogUtils.logInfo("NetClient", "wxn--response failure: "+bodyStr);
                try {
                    // A JSON message in an error body takes priority: a 500 response whose body
                    // has code 9 and message "busy" is reported as (9, "busy").
                    JSONObject json = new JSONObject(bodyStr);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (StringUtils.isNoneEmpty(message)) {
                        notifyFailure(code, message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Falls back to the HTTP status and reason phrase when the body isn't JSON or its
                // message is empty.
                notifyFailure(response.code(), response.message());
            }
        }

        protected void notifyFailure(int code, String msg) {
            // Building a new main-thread wrapper for each failure keeps failures on the UI thread,
            // the same as successes.
            new MainThreadCallback(callback).onFailure(code, msg);
        }

    }


}
