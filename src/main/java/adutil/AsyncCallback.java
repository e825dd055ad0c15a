/*
 * Subclasses override only the steps they need; doInBackground is required and every other step is
 * empty by default.
 */
package adutil;

import android.os.Handler;
import android.os.Looper;

/**
 * A background job of the ad SDK: execute() calls onStart and onPreExecute on the caller's
 * thread, doInBackground(null) on a new thread, then onPostExecute with its result on the main
 * thread. An exception of doInBackground goes to onError on the main thread instead.
 */
public abstract class AsyncCallback {

    public void onStart() {
    }

    public void onPreExecute() {
    }

    public abstract Object doInBackground(Object data);

    public void onPostExecute(Object result) {
    }

    public void onError(Exception ex) {
    }

    /**
     * Nothing stops a second call: each call runs onStart and onPreExecute again and starts
     * another thread.
     */
    public void execute() {
        onStart();
        onPreExecute();
        // The handler is bound to the main looper, so results reach the main thread even when
        // execute is called from another thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = doInBackground(null);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                } catch (final Exception ex) {
                    // Only Exception is caught, so an Error thrown in doInBackground ends the
                    // thread without calling onPostExecute or onError.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(ex);
                        }
                    });
                }
            }
        }, "AdSdk").start();
    }
}
