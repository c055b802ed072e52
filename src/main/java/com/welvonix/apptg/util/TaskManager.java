/*
 * Runs a Runnable on the Android main looper, in order on one background HandlerThread, on a small
 * thread pool, or on a fresh Thread. Each entry point first calls init, which lazily builds all of
 * these under a class lock; quit drops pending handler work and tears everything down, and the
 * next call rebuilds it.
 */
package com.welvonix.apptg.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 这个类管理3条任务队列，主线程，异步队列与线程池队列
 * <p/>
 * 其中主线程队列与异步队列是Handler，我们可以取消任务。
 * 线程池则不同，我们无法取消一个任务，任务一旦加入执行之后无法取消它的进行
 * <p/>
 * 一般而言，我们对一个异步任务进行自定义，分为以下几步
 * <p/>
 * 1、构造一个异步任务。
 * 2、决定它是否应该执行post操作，如果是，则应该人为地将它构造为Task。
 */
public class TaskManager {

    private static volatile Handler sMainHandler;      //主线程队列，类似于View.postDelay, 可以手动回收任务
    private static Handler sAsyncHandler;     //异步线程队列
    private static ExecutorService sExecutorService;   //异步线程队列任务

    private static HandlerThread sHandlerThread;

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 5;

    private TaskManager() {
    }

    /**
     * Builds everything once, lazily. A non-null sMainHandler marks it as done, so it is set last,
     * and after quit() the next call rebuilds it all.
     */
    private static void init() {
        if (sMainHandler != null) {
            return;
        }
        synchronized (TaskManager.class) {
            if (sMainHandler != null) {
                return;
            }
            sHandlerThread = new HandlerThread(TaskManager.class.getSimpleName());
            sHandlerThread.start();
            sAsyncHandler = new Handler(sHandlerThread.getLooper());
            // Because the queue is unbounded, tasks wait in it once two threads are busy rather
            // than starting more threads.
            sExecutorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void quit() {
        synchronized (TaskManager.class) {
            if (sMainHandler == null) {
                return;
            }
            // A null token removes every pending callback and message.
            sMainHandler.removeCallbacksAndMessages(null);
            sMainHandler = null;
            sAsyncHandler.removeCallbacksAndMessages(null);
            sAsyncHandler = null;
            // quit ends the looper without running queued work; shutdownNow interrupts running
            // pool tasks and discards queued ones.
            sHandlerThread.quit();
            sHandlerThread = null;
            sExecutorService.shutdownNow();
            sExecutorService = null;
        }
    }

    public static void main(Runnable runnable) {
        init();
        postToHandler(sMainHandler, runnable);
    }

    public static void async(Runnable runnable) {
        init();
        // Copied to a local so a concurrent quit nulling the field between the check and submit
        // cannot cause a NullPointerException.
        ExecutorService executorService = sExecutorService;
        if (executorService != null) {
            executorService.submit(runnable);
        }
    }

    public static void asyncSingle(Runnable runnable) {
        init();
        postToHandler(sAsyncHandler, runnable);
    }

    public static void asyncNewThread(Runnable runnable) {
        init();
        // Starts a new thread on every call, outside the managed pool, so quit does not stop it.
        new Thread(runnable).start();
    }

    private static void postToHandler(Handler handler, Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

}
