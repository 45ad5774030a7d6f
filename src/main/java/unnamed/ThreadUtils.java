/*
 * Runs work from any thread on the main Looper through one Handler, created when the class loads
 * and shared by all callers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread, after what is already queued there.
     */
    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
