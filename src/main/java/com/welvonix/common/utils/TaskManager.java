/*
 * Offers several ways to run work: a shared thread pool, one HandlerThread that runs posts in
 * order, a new thread per call, and posting to the main looper. Every entry point calls init
 * first, which lazily builds these; quit tears them down and drops pending work, and the next call
 * builds them again.
 */
package com.welvonix.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {

    private static volatile Handler sMainHandler;
    private static Handler sAsyncHandler;
    private static HandlerThread sHandlerThread;
    private static ExecutorService sExecutorService;

    // ====================================================================== //

    //  线程池的基本大小
    private static final int CORE_POOL_SIZE = 2;
    //  线程池最大数量
    private static final int MAXIMUM_POOL_SIZE = 5;

    private TaskManager() {
    }

    private static void init() {
        // sMainHandler being non-null marks the manager as started, so it is set last; quit()
        // clears it, so the next call creates a new thread and pool.
        if (sMainHandler != null) {
            return;
        }

        // A second check under the lock means two racing callers create only one thread and pool.
        synchronized (TaskManager.class) {
            if (sMainHandler != null) {
                return;
            }

            sHandlerThread = new HandlerThread(TaskManager.class
                    .getSimpleName());
            sHandlerThread.start();
            sAsyncHandler = new Handler(sHandlerThread.getLooper());

            // With an unbounded queue the pool does not grow past the two core threads, and
            // further tasks wait in the queue.
            sExecutorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void quit() {
        synchronized (TaskManager.class) {
            if (sMainHandler == null) {
                return;
            }

            // Pending main and async posts are removed, the HandlerThread's looper stops, and
            // shutdownNow interrupts running pool tasks and discards queued ones.
            sMainHandler.removeCallbacksAndMessages(null);
            sMainHandler = null;
            sAsyncHandler.removeCallbacksAndMessages(null);
            sAsyncHandler = null;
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

    /**
     * 本方法将在线程池中执行任务
     *
     * @param runnable
     */
    public static void async(Runnable runnable) {
        init();
        // A local copy keeps the null check and the submit on the same reference; if quit ran
        // after init, the task is dropped.
        ExecutorService executorService = sExecutorService;
        if (executorService != null) {
            executorService.submit(runnable);
        }
    }

    /**
     * 本方法将在单个线程中执行任务，
     * 注意：非真正意义上的异步任务
     *
     * @param runnable
     */
    public static void asyncSingle(Runnable runnable) {
        init();
        postToHandler(sAsyncHandler, runnable);
    }

    public static void asyncNewThread(Runnable runnable) {
        init();
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private static void postToHandler(Handler h, Runnable r) {
        // The field can be null after a concurrent quit, and the runnable is then dropped without
        // error.
        if (h != null) {
            h.post(r);
        }
    }
}
