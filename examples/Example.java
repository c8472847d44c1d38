/*
 * Runs the SDK's network calls in order from the command line. It downloads a file with the token
 * as authorization and reports its size, then posts an empty traffic profile for a client port and
 * prints the result or exception, and finally prints a thread count measured over the remaining
 * hosts. Arguments are positional, so fewer than five fail before any network call.
 */
import com.obrazo.sdk.trafficprofile.models.TrafficProfile;
import com.obrazo.sdk.trafficprofile.tcp.HttpClient;
import com.obrazo.sdk.trafficprofile.tcp.models.TrafficProfileRequestModel;
import com.obrazo.sdk.utils.ParallelLatencyNetworkChecker;

import java.io.File;
import java.util.Arrays;

/** Usage: Example TOKEN FILE_URL PATH SERVER_HOST:PORT CLIENT_PORT HOST... */
public class Example {
  public static void main(String[] args) throws Exception {
    HttpClient client = new HttpClient();

    // The order is URL, token, target path, so the arguments are reordered here; a non-200 reply
    // writes no file, hence the existence check.
    client.downloadFile(args[1], args[0], args[2]);
    File file = new File(args[2]);
    System.out.println("download: " + (file.exists() ? file.length() + " bytes" : "no file"));

    TrafficProfileRequestModel model = new TrafficProfileRequestModel();
    model.clientPort = Integer.parseInt(args[4]);
    model.profile = new TrafficProfile();
    // postProfile answers false for a non-200 status but throws IOException when the server cannot
    // be reached; catching it lets the latency check still run.
    try {
      System.out.println("post profile: " + client.postProfile(model, args[3], args[0]));
    } catch (Exception e) {
      System.out.println("post profile: " + e);
    }

    ParallelLatencyNetworkChecker checker =
        new ParallelLatencyNetworkChecker(Arrays.asList(args).subList(5, args.length), 3);
    System.out.println("optimal thread count: " + checker.findOptimalThreadCount());
  }
}
