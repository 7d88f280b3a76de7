// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils.common;

/**
 * Request callbacks, called on the main thread.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when the error was thrown by onSuccess itself
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
