/*
 * Serves on the loopback address for tests. The handler records the Authorization header and body
 * of each request, then replies 200 with whatever answer holds at that moment, so a test can
 * change the answer between requests.
 */
package helper.extracash.myhelper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A server on this machine that answers every request with one body and keeps the last request. */
class LocalServer {

    final HttpServer http;
    String answer = "{}";
    /**
     * These are volatile because the server thread writes them and the test thread reads them.
     */
    volatile String lastBody, lastAuthorization;

    LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back, and a backlog of 0
        // takes the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }
}
