// Stand-in for WorkManager's WorkerParameters (androidx.work): no registry here serves it.
package androidx.work;

/**
 * Empty here, with a no-argument constructor the real class lacks.
 */
public class WorkerParameters {
}
