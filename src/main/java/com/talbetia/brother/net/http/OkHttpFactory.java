package com.talbetia.brother.net.http;

import a.w;

import java.util.concurrent.TimeUnit;

public class OkHttpFactory {
    public static final w create() {
        w httpClient = new w.a_2()
                .a(20000L, TimeUnit.MILLISECONDS)
                .b(20000L, TimeUnit.MILLISECONDS)
                .c(20000L, TimeUnit.MILLISECONDS)
                .a();
        return httpClient;
    }
}
