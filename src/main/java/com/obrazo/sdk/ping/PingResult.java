/*
 * Holds one mean ping time; only classes in this package can create one.
 */
package com.obrazo.sdk.ping;

public class PingResult {
  private final float timeTaken;

  PingResult(float timeTaken) {
    this.timeTaken = timeTaken;
  }

  /** The mean time of the answered pings in milliseconds, 0 when none answered. */
  public float getTimeTaken() {
    return timeTaken;
  }
}
