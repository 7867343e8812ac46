/*
 * Defines one operation for running a task after a given delay, returning a Future.
 */
package net.calsaren.deduplicatingrunner;

import java.time.Duration;
import java.util.concurrent.Future;

public interface DelayedTaskScheduler {

    Future<?> schedule(Runnable task, Duration delay);
}
