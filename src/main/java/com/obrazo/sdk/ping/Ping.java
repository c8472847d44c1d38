/*
 * Times repeated InetAddress.isReachable checks against one address, each waiting up to 1000 ms,
 * and averages the answered ones into a PingResult. Build it with onAddress, optionally call
 * setTimes (default 1), then doPing.
 */
package com.obrazo.sdk.ping;

import java.io.IOException;
import java.net.InetAddress;

public class Ping {
  private static final int TIMEOUT_MS = 1000;

  private final InetAddress address;
  private int times = 1;

  private Ping(InetAddress address) {
    this.address = address;
  }

  public static Ping onAddress(InetAddress address) {
    return new Ping(address);
  }

  public Ping setTimes(int times) {
    this.times = times;
    return this;
  }

  /** Pings the address the given number of times; only answered pings are timed. */
  public PingResult doPing() throws IOException {
    float totalMs = 0;
    int answered = 0;

    // With times of 0 or less the loop is skipped and the result is 0; answers of 2 ms and 4 ms
    // plus one miss give 3 ms.
    for (int i = 0; i < times; ++i) {
      long start = System.nanoTime();
      if (address.isReachable(TIMEOUT_MS)) {
        // Nanoseconds are divided as a float, so sub-millisecond times are kept.
        totalMs += (System.nanoTime() - start) / 1_000_000f;
        answered++;
      }
    }

    return new PingResult(answered > 0 ? totalMs / answered : 0);
  }
}
