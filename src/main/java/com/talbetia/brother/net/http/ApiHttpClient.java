package com.talbetia.brother.net.http;

import a.aa;
import a.e;
import a.f;
import a.q;
import a.v;
import a.w;
import a.z;

import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.LogUtils;

import java.util.List;
import java.util.Map;

import org.apache.a.a.c;

public class ApiHttpClient {

    private w client;

    public ApiHttpClient() {
        client = OkHttpFactory.create();
    }

    public static final v JSON_MEDIA_TYPE = v.a("application/json; charset=utf-8");

    private String getToken() {
        String token = CacheUtils.getString("token");
        return token;
    }

    private z.a_2 buildRequest() {
        z.a_2 builder = new z.a_2();

        String token = getToken();
        if (c.c(token)) {
            builder.b("token", token);
        }

        return builder;
    }

    public void postJson(String url, String json, String tag, f responseCallback) {
        aa body = aa.a(JSON_MEDIA_TYPE, json);
        z request = buildRequest()
                .a(url)
                .a((Object) tag)
                .a(body)
                .a();
        client.a(request).a(responseCallback);
    }

    public void postForm(String url, Map<String, Object> params,  String tag, f responseCallback) {
        q.a_2 form_builder = new q.a_2();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                value = (value == null) ? "" : String.valueOf(value);
                form_builder.a(entry.getKey(), (String) value);
            }
        }
        q form = form_builder.a();
        execute(url, tag, form, responseCallback);
    }

    private void execute(String url, String tag, aa body, f responseCallback) {
        z request = buildRequest()
                .a(url)
                .a(body)
                .a((Object)tag)
                .a();
        client.a(request).a(responseCallback);
    }

    public void cancelByTag(String tag) {
        List<e> tasks = client.s().b();
        if (tasks == null || tasks.size() <= 0)
            return;
        for (e task : tasks) {
            Object rTag = task.a().e();
            if (rTag != null && c.a(tag, String.valueOf(rTag))) {
                task.b();
                LogUtils.logInfo("ApiHttpClient", "wxn--cancel network request...tag: "+tag);
            }
        }
    }

}
