/*
 * Runs doInBackground on whichever thread calls run, then posts onPostExecute with its result to
 * the main thread through TaskManager.main.
 */
package com.welvonix.common.utils;

public abstract class Task<Result> implements Runnable{

    @Override
    public final void run() {
        final Result finalRet;
        try {
            finalRet = doInBackground();
        } catch (Throwable t) {
            // 若在任务中发生异常, 通知到postExecute， 并重新抛出异常
            TaskManager.main(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(null);
                }
            });
            // onPostExecute gets null here as well, so a null result and a failure look the same
            // to it, and the throwable still reaches the running thread.
            throw t;
        }
        TaskManager.main(new Runnable() {
            @Override
            public void run() {
                onPostExecute(finalRet);
            }
        });
    }

    /**
     * 本方法将始终在Thread的线程中执行。
     * 
     * @return
     */
    protected abstract Result doInBackground();

    /**
     * 本方法将利用MainThread的线程调用
     * 
     * @param result
     */
    protected void onPostExecute(Result result) {


    }

}
