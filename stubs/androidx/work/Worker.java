// Stand-in for WorkManager's Worker (androidx.work), the host that runs workers: no registry here
// serves it. It holds only what TestWorker calls.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context context;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public void onStopped() {
    }

    public abstract Result doWork();

    /**
     * Only success exists here; the real Result also offers failure and retry.
     */
    public enum Result {
        SUCCESS;

        public static Result success() {
            return SUCCESS;
        }
    }
}
