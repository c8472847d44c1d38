/*
 * Sends HTTP requests that carry a caller-supplied Authorization header. One method streams a GET
 * response body into a local file. The other serializes a traffic profile request to JSON and
 * POSTs it over HTTPS to a fixed path on the given host. Each call opens its own connection and
 * disconnects it when done, so the class keeps no state between calls.
 */
package com.obrazo.sdk.trafficprofile.tcp;

import com.obrazo.sdk.trafficprofile.tcp.models.TrafficProfileRequestModel;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpClient {
  public void downloadFile(String serverUrl, String authToken, String filePath) throws IOException {
    URL url = new URL(serverUrl);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    connection.setRequestMethod("GET");
    connection.setRequestProperty("Authorization", authToken);

    int responseCode = connection.getResponseCode();

    try {
      // On any status other than 200 the file is never opened or created, and the method returns
      // without an error.
      if (responseCode == HttpURLConnection.HTTP_OK) {
        try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
             FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath))) {
          byte[] dataBuffer = new byte[1024];
          int bytesRead;
          while ((bytesRead = inputStream.read(dataBuffer, 0, 1024)) != -1)
            fileOutputStream.write(dataBuffer, 0, bytesRead);
        }
      }
    } finally {
      connection.disconnect();
    }
  }

  public boolean postProfile(TrafficProfileRequestModel model, String serverIp, String authToken) {
    try {
      URL url = new URL("https://" + serverIp + "/profile/downlink/process");

      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Authorization", authToken);

      // Only fields marked @Expose are written, which gives the request model the keys clientPort
      // and profile; fields inside the profile are likewise written only if they carry @Expose.
      String jsonInputString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(model);

      int code;
      try (OutputStream os = new BufferedOutputStream(connection.getOutputStream())) {
        os.write(jsonInputString.getBytes());

        os.flush();

        code = connection.getResponseCode();
      } finally {
        connection.disconnect();
      }

      return code == HttpURLConnection.HTTP_OK;

    } catch (MalformedURLException e) {
      // Both checked exceptions reach the caller unchanged even though none is declared, so a
      // false result means only a status other than 200.
      throw sneakyThrow(e);
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows the checked exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
