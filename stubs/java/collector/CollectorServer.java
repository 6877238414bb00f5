/* Stand-in for the device-info collector server: on loopback, GET /engine/collectInfo?info=<URL-safe
 * base64> decodes the info, prints its name=value pairs and answers 200; 400 when info is missing
 * or can't be decoded. Run: java stubs/java/collector/CollectorServer.java [port] */
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollectorServer {
    private final HttpServer server;
    /** The decoded info of each accepted request, in order. */
    public final List<String> received = new CopyOnWriteArrayList<String>();

    public CollectorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/engine/collectInfo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = collect(exchange.getRequestURI().getRawQuery()) ? 200 : 400;
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
    }

    private boolean collect(String query) {
        String info = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("info=")) {
                info = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
        }
        if (info == null || info.isEmpty()) {
            return false;
        }
        String text;
        try {
            text = new String(Base64.getUrlDecoder().decode(info.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        received.add(text);
        System.out.println("[collector] info received:");
        for (String field : text.split(",")) {
            System.out.println("[collector]   " + field);
        }
        return true;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CollectorServer server = new CollectorServer(args.length > 0 ? Integer.parseInt(args[0]) : 5000);
        System.out.println("[collector] listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
