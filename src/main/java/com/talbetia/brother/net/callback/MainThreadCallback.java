/*
 * Wraps a Callback so that each outcome is posted to the Android main thread before it reaches the
 * delegate. Results that arrive on background threads, such as OkHttp responses, can therefore
 * touch the UI directly. Delivery is asynchronous, so the delegate runs after the calling method
 * has returned.
 */
package com.talbetia.brother.net.callback;

import android.os.Handler;
import android.os.Looper;

public class MainThreadCallback<T> implements Callback<T> {

    private Callback<T> delegate;

    /**
     * Bound to the main Looper when the wrapper is built, so posted tasks run on the UI thread in
     * the order they were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadCallback(Callback<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(T data) {
        mainHandler.post(new SuccessTask(data));
    }

    @Override
    public void onFailure(int code, String message) {
        mainHandler.post(new FailureTask(code, message));
    }


    private class SuccessTask implements Runnable {
        private T data;

        public SuccessTask(T data) {
            this.data = data;
        }

        @Override
        public void run() {
            delegate.onSuccess(data);
        }
    }

    private class FailureTask implements Runnable {
        private int code;
        private String message;

        public FailureTask(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {
            delegate.onFailure(code, message);
        }
    }
}
