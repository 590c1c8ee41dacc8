/*
 * Holds a Handler bound to the main thread's Looper, created when the holder is instantiated.
 */
package com.talbetia.brother.model.dispatch.pool;

import android.os.Handler;
import android.os.Looper;

import com.talbetia.brother.model.dispatch.TaskTag;

public class MainHandlerHolder implements TaskTag {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
}
