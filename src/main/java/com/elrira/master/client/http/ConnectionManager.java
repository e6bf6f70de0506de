/*
 * Runs request tasks on one shared pool of five threads, which getInstance creates on first use;
 * push queues a task and stop shuts the pool down.
 */
package com.elrira.master.client.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * connection线程类<br/>
 * 1.控制connection的线程数<br/>
 * 2.提交和停止请求任务
 *
 */
public class ConnectionManager {
    private ExecutorService executorService;

    //线程数量
    private static final int THREAD_NUM = 5;

    private static ConnectionManager INSTANCE;

    public static ConnectionManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        } else {
            return INSTANCE = new ConnectionManager();
        }
    }

    /**
     * 私有构造方法
     */
    private ConnectionManager() {
        executorService = Executors.newFixedThreadPool(THREAD_NUM);
    }

    public void push(Runnable task) {
        executorService.submit(task);
    }

    public boolean isCurrentTaskStop() {
        //线程池是否已经关闭
        return executorService.isShutdown();
    }

    /**
     * After shutdown the pool rejects new submissions, so push must not be called once stop has
     * run; tasks already queued still finish.
     */
    public void stop() {
        executorService.shutdown();

    }
}
