/*
 * Creates an OkHttpClient with 20-second connect, read and write timeouts; each ApiHttpClient
 * builds its own client.
 */
package com.talbetia.brother.net.http;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class OkHttpFactory {
    public static final OkHttpClient create() {
        return new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
    }
}
