/*
 * Runs a Task's work on a shared cached thread pool and delivers the outcome back on the main
 * looper. The input is fixed when the task is built and handed to onExecute. When onExecute
 * returns, onPostResult is posted with its result; when it throws an Exception, onError is posted
 * instead.
 */
package org.privirix.core.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * onPrepare on the caller's (main) thread, onExecute in the background, then onPostResult or
 * onError on the main thread.
 */
public class TaskHelper {
    /**
     * A cached pool starts a thread for each task that finds no idle one and reuses idle ones, so
     * simultaneous tasks are not queued behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <I, O> void execute(final Task<I, O> task) {
        task.onPrepare();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Exceptions are caught here; an Error thrown by onExecute reaches
                    // neither callback.
                    final O result = task.onExecute(task.input);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onPostResult(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onError(e);
                        }
                    });
                }
            }
        });
    }

    public static abstract class Task<I, O> {
        private final I input;

        public Task(I input) {
            this.input = input;
        }

        public void onPrepare() {

        }

        public abstract O onExecute(I input) throws Exception;

        public void onError(Exception e) {

        }

        public void onPostResult(O result) {

        }
    }
}
