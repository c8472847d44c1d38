/*
 * Tests ParallelLatencyNetworkChecker, partly with real loopback pings and partly by overriding
 * its package-private ping methods with fixed lists. The overrides show that
 * findOptimalThreadCount compares list sizes, not values. Sequential [5] and parallel [7], both of
 * size 1, give the processor count. An empty parallel list never matches and gives 1.
 */
package com.obrazo.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrazo.sdk.ping.AndroidPing;
import com.obrazo.sdk.ping.Ping;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ParallelLatencyNetworkCheckerTest {
  private static final int PROCESSORS = Runtime.getRuntime().availableProcessors();

  @Test
  public void findsThreadCountForLocalHosts() {
    int count = new ParallelLatencyNetworkChecker(List.of("localhost", "127.0.0.1"), 1)
        .findOptimalThreadCount();

    // Real hosts only bound the result between 1 and the processor count.
    assertTrue(count >= 1 && count <= PROCESSORS);
  }

  @Test
  public void pingsMeasureLoopback() throws Exception {
    InetAddress loopback = InetAddress.getByName("127.0.0.1");
    // A positive mean needs at least one answered isReachable call on loopback.
    assertTrue(Ping.onAddress(loopback).setTimes(2).doPing().getTimeTaken() > 0);

    AndroidPing androidPing = new AndroidPing(loopback);
    androidPing.setTimeout(1000);
    // This needs a ping executable on the path and output containing time=.
    androidPing.run();
    assertTrue(androidPing.latency > 0);
  }

  @Test
  public void matchingCountsReturnProcessorCount() {
    assertEquals(PROCESSORS, checker(List.of(5), List.of(7)).findOptimalThreadCount());
  }

  @Test
  public void neverMatchingCountsHalveDownToOne() {
    assertEquals(1, checker(List.of(5), Collections.emptyList()).findOptimalThreadCount());
  }

  /**
   * The host list and the 1 only satisfy the constructor; the overrides decide every measurement.
   */
  private static ParallelLatencyNetworkChecker checker(List<Integer> sequential, List<Integer> parallel) {
    return new ParallelLatencyNetworkChecker(List.of("host"), 1) {
      @Override
      List<Integer> pingAllSequentially(List<String> hosts, int threadCount) {
        return sequential;
      }

      @Override
      List<Integer> pingAllInParallel(List<String> hosts, int threadCount) {
        return parallel;
      }
    };
  }
}
