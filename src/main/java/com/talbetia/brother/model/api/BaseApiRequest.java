package com.talbetia.brother.model.api;

import com.talbetia.brother.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One API call: its url, the tag it is cancelled by, and its parameters (sent as a form by
 * NetClient.postForm and as a JSON body by NetClient.post).
 */
public class BaseApiRequest {

    private String url;
    private String tag;
    private Map<String, Object> params = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getBodyParams() {
        return JsonUtils.toJson(params);
    }
}
