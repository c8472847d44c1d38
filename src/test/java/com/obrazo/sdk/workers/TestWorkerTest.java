/*
 * Tests TestWorker under Robolectric. doWork and onStopped each create j.i_2 from the application
 * context when it is null. doWork keeps an existing instance and returns success.
 */
package com.obrazo.sdk.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContextWrapper;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestWorkerTest {
  private Application application;
  private TestWorker worker;

  @Before
  public void setUp() {
    // The static field outlives each test in the JVM, so it is cleared to make every test start
    // with no shared instance.
    j.i_2 = null;
    application = RuntimeEnvironment.getApplication();
    // WorkManager may hand a worker any context; the shared instance keeps the application's.
    worker = new TestWorker(new ContextWrapper(application), new WorkerParameters());
  }

  @Test
  public void doWorkCreatesSharedInstanceOnceAndSucceeds() {
    assertEquals(Worker.Result.success(), worker.doWork());
    // The worker got a ContextWrapper, so this proves the stored context is the unwrapped
    // application.
    assertSame(application, j.i_2.context);

    Object first = j.i_2;
    worker.doWork();
    assertSame(first, j.i_2);
  }

  @Test
  public void onStoppedCreatesAbsentSharedInstance() {
    worker.onStopped();
    assertSame(application, j.i_2.context);
  }
}
