/*
 * Tests HttpClient against a JDK HttpServer or HttpsServer on a free local port. start installs
 * one handler for every path that records the last exchange and its body, then answers with the
 * status field and a fixed body. Each test therefore sets status before a call and reads request
 * afterwards. It checks that a download is written only on 200 and sends the token. It checks that
 * a profile post uses the right method, path, headers and JSON, maps status to a boolean, and
 * throws IOException once the server is stopped.
 */
package com.obrazo.sdk.trafficprofile.tcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obrazo.sdk.trafficprofile.models.TrafficProfile;
import com.obrazo.sdk.trafficprofile.tcp.models.TrafficProfileRequestModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import javax.net.ssl.HttpsURLConnection;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpClientTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * These are written on the server's thread during a call and read by the test after the call
   * returns.
   */
  private int status;
  private HttpExchange request;
  private String requestBody;

  private String start(HttpServer server, byte[] body) {
    server.createContext("/", exchange -> {
      request = exchange;
      // The body is read before answering, so it is captured for any method.
      requestBody = new String(exchange.getRequestBody().readAllBytes());
      // For the empty body of the post test, a length of 0 makes the JDK server use chunked
      // encoding, which close then ends.
      exchange.sendResponseHeaders(status, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return "localhost:" + server.getAddress().getPort();
  }

  @Test
  public void downloadFileWritesBodyOnlyOn200() throws Exception {
    // Port 0 lets the system pick a free port.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    byte[] body = "file contents".getBytes();
    String url = "http://" + start(server, body) + "/file";
    File file = new File(folder.getRoot(), "download");

    // The 404 call must come first: after a 200 the file would already exist and the absence check
    // would prove nothing.
    status = 404;
    new HttpClient().downloadFile(url, "token-1", file.getPath());
    assertFalse(file.exists());

    status = 200;
    new HttpClient().downloadFile(url, "token-1", file.getPath());
    assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    // The token is sent exactly as given, with no prefix added.
    assertEquals("token-1", request.getRequestHeaders().getFirst("Authorization"));
    server.stop(0);
  }

  /**
   * The expected JSON below lacks this public field, so the client must serialize only clientPort
   * and profile, not every public field.
   */
  static class ModelWithHiddenField extends TrafficProfileRequestModel {
    public String hidden = "not exposed";
  }

  @Test
  public void postProfileSendsExposedJsonOverHttps() throws Exception {
    // A self-signed certificate for localhost is made trusted through the default socket factory,
    // which changes HTTPS trust for the whole JVM and not just this test.
    HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
        .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
    HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(
        new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
    String serverIp = start(server, new byte[0]);

    ModelWithHiddenField model = new ModelWithHiddenField();
    model.clientPort = 5000;
    model.profile = new TrafficProfile();

    status = 200;
    assertTrue(new HttpClient().postProfile(model, serverIp, "token-2"));
    assertEquals("POST /profile/downlink/process", request.getRequestMethod() + " " + request.getRequestURI());
    assertEquals("application/json", request.getRequestHeaders().getFirst("Content-Type"));
    assertEquals("token-2", request.getRequestHeaders().getFirst("Authorization"));
    // Fields appear as clientPort then profile, and the empty profile serializes as {}.
    assertEquals("{\"clientPort\":5000,\"profile\":{}}", requestBody);

    status = 500;
    assertFalse(new HttpClient().postProfile(model, serverIp, "token-2"));

    server.stop(0);
    // With the server stopped, the connection fails and postProfile throws instead of returning
    // false.
    assertThrows(IOException.class, () -> new HttpClient().postProfile(model, serverIp, "token-2"));
  }
}
