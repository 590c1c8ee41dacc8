/*
 * Receives one request outcome: data on success, or a numeric code and message on failure.
 */
package com.talbetia.brother.net.callback;

public interface Callback<T> {
    void onSuccess(T data);
    void onFailure(int code, String message);
}
