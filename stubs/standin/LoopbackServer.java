// Part of the stand-ins for servers that can't be had here (YouTube Data API, FCM send): a plain
// HTTP server on this machine's loopback, on the port of the URL the app's setting names. A test
// (or main()) starts it on demand; a port still held by another run is waited for.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

abstract class LoopbackServer {
    private HttpServer server;

    /** Serves one request; answers with send(). */
    abstract void handle(HttpExchange exchange) throws IOException;

    synchronized void listen(String url) throws IOException, InterruptedException {
        if (server != null) return;
        int port = URI.create(url).getPort();
        for (int attempt = 0; ; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (BindException e) {
                if (attempt == 60) throw e;
                Thread.sleep(500);
            }
        }
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    synchronized void shutdown() {
        if (server != null) server.stop(0);
        server = null;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
