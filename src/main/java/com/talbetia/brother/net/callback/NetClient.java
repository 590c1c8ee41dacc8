/*
 * Network contract: send a request as a form or JSON POST, report through a Callback, and cancel
 * by tag.
 */
package com.talbetia.brother.net.callback;

import com.talbetia.brother.model.api.BaseApiRequest;

public interface NetClient {
    <T> void postForm(BaseApiRequest request, Callback<T> callback);
    <T> void post(BaseApiRequest request, Callback<T> callback);
    void cancel(String taskTag);
}
