/*
 * Searches for the number of threads that can ping a list of hosts at once without changing how
 * many pings get a reply. For each candidate count it pings every host that many times one after
 * another, then the same number of times from a pool of that size, and compares how many results
 * are above zero. The search state lives in the threadCount and bestThreadCount fields, so each
 * instance runs a single search and findOptimalThreadCount changes these fields as it recurses.
 */
package com.obrazo.sdk.utils;

import com.obrazo.sdk.ping.AndroidPing;
import com.obrazo.sdk.ping.Ping;
import com.obrazo.sdk.ping.PingResult;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ParallelLatencyNetworkChecker {
  private final List<String> hosts;
  private final int pingCount;
  private int threadCount = Runtime.getRuntime().availableProcessors();
  private int bestThreadCount = 0;

  public ParallelLatencyNetworkChecker(List<String> hosts, int pingCount) {
    this.hosts = hosts;
    this.pingCount = pingCount;
  }

  public int findOptimalThreadCount() {
    List<Integer> sequentialLatencies = pingAllSequentially(hosts, threadCount);
    List<Integer> parallelLatencies = pingAllInParallel(hosts, threadCount);

    int parallelPositiveCount = countPositive(parallelLatencies);
    int sequentialPositiveCount = countPositive(sequentialLatencies);

    // A mismatch returns the last count that matched if there is one, and otherwise halves the
    // count. With 8 processors, for example, 8 mismatches and drops to 4, 4 matches and records 4
    // as best, 5 mismatches, and 4 is returned.
    if (sequentialPositiveCount != parallelPositiveCount) {
      if (bestThreadCount > 0 && bestThreadCount < threadCount) {
        return bestThreadCount;
      }

      threadCount /= 2;

      if (threadCount > 1) {
        return findOptimalThreadCount();
      }

      return 1;
    } else {
      if (threadCount == Runtime.getRuntime().availableProcessors()) {
        return threadCount;
      }

      bestThreadCount = threadCount;
      threadCount++;
      return findOptimalThreadCount();
    }
  }

  private int countPositive(List<Integer> list) {
    int count = 0;

    for (Integer element : list) {
      if (element > 0) {
        count++;
      }
    }

    return count;
  }

  List<Integer> pingAllSequentially(List<String> hosts, int threadCount) {
    List<Integer> latencies = new ArrayList<>();

    for (int i = 0; i < threadCount; ++i) {
      for (String host : hosts) {
        latencies.add(measureLatency(host));
      }
    }

    return latencies;
  }

  List<Integer> pingAllInParallel(List<String> hosts, int threadCount) {
    // Tasks add results from pool threads, hence the synchronized list; entries arrive in
    // completion order, which countPositive does not depend on.
    List<Integer> latencies = Collections.synchronizedList(new ArrayList<>());
    ExecutorService executorService = Executors.newFixedThreadPool(threadCount);
    List<Future<Void>> futures = new ArrayList<>();

    for (int i = 0; i < threadCount; ++i) {
      for (String host : hosts) {
        Future<Void> future = executorService.submit(() -> {
          int latency = measureLatency(host);
          latencies.add(latency);
          return null;
        });
        futures.add(future);
      }
    }

    for (Future<Void> future : futures) {
      try {
        future.get();
      } catch (Exception e) {
      }
    }

    executorService.shutdown();
    return latencies;
  }

  int measureLatency(String host) {
    // Stays zero if resolving or pinging throws, and countPositive counts only values above zero
    // as replies.
    int latency = 0;

    try {
      InetAddress inetAddress = InetAddress.getByName(host);

      PingResult pingResult = Ping
              .onAddress(inetAddress)
              .setTimes(pingCount)
              .doPing();

      if (pingResult.getTimeTaken() > 0) {
        latency = (int) pingResult.getTimeTaken();
      } else {
        // Fall back to the system ping when no latency was measured
        AndroidPing androidPing = new AndroidPing(inetAddress);
        androidPing.setTimeout(1000);
        androidPing.run();

        latency = (int) androidPing.latency;
      }
    } catch (Exception ignored) {
    }

    return latency;
  }
}
