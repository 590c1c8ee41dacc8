/*
 * Runs submitted commands on a ThreadPoolExecutor that is built once per instance. The work queue
 * is static, so every instance shares it.
 */
package com.talbetia.brother.model.dispatch.pool;

import com.talbetia.brother.model.command.Command;
import com.talbetia.brother.model.dispatch.RequestDispatcher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolDispatcher implements RequestDispatcher {

    /**
     * Because this LinkedBlockingQueue is unbounded, the executor queues tasks once its core
     * threads are busy instead of growing toward maxSize.
     */
    private static final BlockingQueue<Runnable> TASK_QUEUE = new LinkedBlockingQueue<>();

    private ThreadPoolExecutor executor;

    protected ThreadPoolDispatcher(int coreSize, int maxSize, long keepAliveTime, TimeUnit unit) {
        executor = new ThreadPoolExecutor(coreSize, maxSize, keepAliveTime, unit, TASK_QUEUE);
    }

    @Override
    public void execute(Command task) {
        // submit wraps the task in a Future that is discarded here, so an exception thrown by the
        // task is stored in that Future and not reported.
        executor.submit(task);
    }
}
