package com.talbetia.brother.model.api;

/**
 * The envelope of every answer: code 200 is success, any other code is a refusal with its message.
 */
public class BaseApiResponse<T> {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
