// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.HttpTask;
import org.xutils.http.RequestParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a background thread and reports it on the main thread: onSuccess or
 * onError (onError(ex, true) when onSuccess throws), then always onFinished.
 */
public class HttpManager {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils3, whose get and post are generic over the result type and return a
     * Callback.Cancelable, this stub takes only a String callback and returns nothing, so a
     * request cannot be cancelled and onCancelled is never called.
     */
    public void get(RequestParams params, Callback.CommonCallback<String> callback) {
        request("GET", params, callback);
    }

    public void post(RequestParams params, Callback.CommonCallback<String> callback) {
        request("POST", params, callback);
    }

    private void request(final String method, final RequestParams params, final Callback.CommonCallback<String> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Throwable error = null;
                try {
                    result = HttpTask.execute(method, params);
                } catch (Throwable e) {
                    error = e;
                }
                final String body = result;
                final Throwable failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (failure == null) {
                                try {
                                    callback.onSuccess(body);
                                } catch (Throwable e) {
                                    callback.onError(e, true);
                                }
                            } else {
                                callback.onError(failure, false);
                            }
                        } finally {
                            callback.onFinished();
                        }
                    }
                });
            }
        });
    }
}
