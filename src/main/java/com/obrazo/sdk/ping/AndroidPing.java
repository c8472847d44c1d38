/*
 * Runs the system ping command once against an address and stores the parsed round-trip time in
 * latency. Set the timeout before run, since run reads it when it builds the command line. The
 * output is merged and read to the end before waiting for the process.
 */
package com.obrazo.sdk.ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pings once with the system's ping command. */
public class AndroidPing {
  /**
   * A line such as "time=0.045 ms" yields 0.045; only digits and dots are captured.
   */
  private static final Pattern TIME = Pattern.compile("time=([0-9.]+)");

  private final InetAddress address;
  private int timeout;

  /** The round-trip time in milliseconds, 0 when there was no reply. */
  public float latency;

  public AndroidPing(InetAddress address) {
    this.address = address;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * The timeout in milliseconds is turned into seconds by integer division with a floor of 1: 1500
   * gives 1, 500 gives 0 and is raised to 1, and an unset 0 also becomes 1.
   */
  public void run() throws IOException, InterruptedException {
    // ping's -W takes whole seconds.
    Process process = new ProcessBuilder("ping", "-c", "1", "-W",
        String.valueOf(Math.max(1, timeout / 1000)), address.getHostAddress())
        .redirectErrorStream(true)
        .start();

    // Every matching line overwrites latency, so with several time= lines the last one wins.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        Matcher matcher = TIME.matcher(line);
        if (matcher.find()) {
          latency = Float.parseFloat(matcher.group(1));
        }
      }
    }
    // The exit code is not checked, so a failed ping shows only as latency left unchanged.
    process.waitFor();
  }
}
