/*
 * Runs work in the background with AsyncTask. executeRunnableAsync wraps a Runnable in a task
 * whose doInBackground calls it, then passes the task to executeAsync, which starts the task and
 * returns it.
 */
package com.solnorix.async;

import android.os.AsyncTask;
import android.os.Build;

import com.solnorix.utils.Logger;

import java.util.concurrent.RejectedExecutionException;

public final class AsyncTaskUtils {

    /**
     * Execute a Runnable in a AsyncTask
     *
     * @return AsyncTask running the given Runnable
     */
    public static AsyncTask<Void, Void, Void> executeRunnableAsync(final Runnable runnable) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                runnable.run();
                return null;
            }
        };
        // A pool that refuses the task throws RejectedExecutionException; it is logged, and the
        // task is still returned, unstarted.
        try {
            executeAsync(task);
        } catch (RejectedExecutionException e) {
            Logger.logError("AsyncTaskUtils", "executeRunnableAsync error", e);
        }
        return task;
    }

    /**
     * Execute an async task with parallel pool of threads instead of single
     * thread
     */
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeAsync(final AsyncTask<Params, Progress, Result> task, final Params... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        } else {
            // On HONEYCOMB and later, plain execute runs tasks one at a time, so the thread pool
            // executor is named to let tasks run in parallel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                task.execute(params);
            }
        }
        return task;
    }

}
