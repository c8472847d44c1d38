/*
 * A WorkManager worker that fills the static field j.i_2 with an instance built from the
 * application context if it is still null, both when it runs and when it is stopped.
 */
package com.obrazo.sdk.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrazo.sdk.utils.b;

public class TestWorker extends Worker {

    public TestWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public void onStopped() {
        // Lazily create the shared instance if it does not exist yet
        if (j.i_2 == null) {
            j.i_2 = new b(getApplicationContext());
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        if (j.i_2 == null) {
            j.i_2 = new b(getApplicationContext());
        }

        // Success is reported whether the field was just set or already held a value, so
        // WorkManager does not retry this work.
        return Result.success();
    }
}
