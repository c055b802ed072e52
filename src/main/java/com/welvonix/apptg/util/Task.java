/*
 * Runs doInBackground on the calling thread, then posts onPostExecute with its result to the main
 * thread via TaskManager.main; a thrown error posts null instead.
 */
package com.welvonix.apptg.util;

/**
 * 一个抽象类，用来简化Task使用
 *
 * @param <Result>
 */
public abstract class Task<Result> implements Runnable {

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {

    }

    @Override
    public final void run() {
        final Result finalRet;
        try {
            finalRet = doInBackground();
        } catch (Throwable e) {
            TaskManager.main(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(null);
                }
            });
            // Rethrown after the null post, so the executing thread still sees the failure.
            throw e;
        }
        TaskManager.main(new Runnable() {
            @Override
            public void run() {
                onPostExecute(finalRet);
            }
        });
    }

}
