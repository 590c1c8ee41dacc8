/*
 * Configures the thread-pool dispatcher with sizes derived from the device's processor count and a
 * 120-second idle timeout.
 */
package com.talbetia.brother.model.dispatch.pool;

import java.util.concurrent.TimeUnit;

public class DefaultDispatcher extends ThreadPoolDispatcher {
    /**
     * Dividing by 0.2 multiplies by five, so 4 processors give 20 core threads and a maximum of
     * 40.
     */
    private static final int CORE_POOL_SIZE = (int) (Runtime.getRuntime().availableProcessors() / 0.2);
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    public DefaultDispatcher() {
        super(CORE_POOL_SIZE, MAX_POOL_SIZE, 120, KEEP_ALIVE_UNIT);
    }
}
