/*
 * Builds and enqueues OkHttp POST requests, with one client per instance. Each request gets the
 * cached token header when one is present and is tagged with a caller string. cancelByTag later
 * matches that tag to cancel running calls. Responses go asynchronously to the supplied OkHttp
 * callback.
 */
package com.talbetia.brother.net.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.LogUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ApiHttpClient {

    private OkHttpClient client;

    public ApiHttpClient() {
        client = OkHttpFactory.create();
    }

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private String getToken() {
        return CacheUtils.getString("token");
    }

    private Request.Builder buildRequest() {
        Request.Builder builder = new Request.Builder();

        // The token is read from the cache on every request, so a token stored after login is sent
        // from the next call on. An empty or missing token sends no header.
        String token = getToken();
        if (StringUtils.isNotEmpty(token)) {
            builder.addHeader("token", token);
        }

        return builder;
    }

    public void postJson(String url, String json, String tag, Callback responseCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = buildRequest()
                .url(url)
                .tag(tag)
                .post(body)
                .build();
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        client.newCall(request).enqueue(responseCallback);
    }

    public void postForm(String url, Map<String, Object> params,  String tag, Callback responseCallback) {
        FormBody.Builder form_builder = new FormBody.Builder();
        // A null or empty map yields an empty form body rather than an error.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Null values become empty fields and other values use String.valueOf, so the
                // number 5 is sent as "5".
                form_builder.add(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        FormBody form = form_builder.build();
        execute(url, tag, form, responseCallback);
    }

    private void execute(String url, String tag, RequestBody body, Callback responseCallback) {
        Request request = buildRequest()
                .url(url)
                .post(body)
                .tag(tag)
                .build();
        client.newCall(request).enqueue(responseCallback);
    }

    public void cancelByTag(String tag) {
        // runningCalls excludes calls still waiting in the dispatcher queue, so those calls are
        // not cancelled here.
        List<Call> tasks = client.dispatcher().runningCalls();
        if (tasks == null || tasks.size() <= 0)
            return;
        for (Call task : tasks) {
            Object rTag = task.request().tag();
            // Tags are compared by their string form, so a matching tag cancels every running call
            // that carries it.
            if (rTag != null && StringUtils.equals(tag, String.valueOf(rTag))) {
                task.cancel();
                LogUtils.logInfo("ApiHttpClient", "wxn--cancel network request...tag: "+tag);
            }
        }
    }

}
