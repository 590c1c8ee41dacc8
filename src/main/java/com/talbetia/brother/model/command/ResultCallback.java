/*
 * Reports a command's outcome: a typed value on success, or an error code and message.
 */
package com.talbetia.brother.model.command;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onError(int errorCode, String errorMsg);

}
