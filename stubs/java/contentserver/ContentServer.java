package contentserver;

// Stand-in for the horoscope content server (a JSON database over HTTP) that the app reads through
// remote config's dburl, time_url and dbsecret: it keeps in memory the JSON text PUT at a path and
// answers GETs of that path from the store; GET /time answers the server's current time in ms.
// Start (see README): java contentserver.ContentServer [port] [secret]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer {

    public static final int DEFAULT_PORT = 8089;
    /** The same secret as dbsecret in src/main/res/xml/remote_config_defaults.xml. */
    public static final String DEFAULT_SECRET = "localsecret";

    private final Map<String, String> store = new ConcurrentHashMap<>();
    private final String secret;
    private final HttpServer server;

    private ContentServer(int port, String secret) throws IOException {
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start(int port, String secret) {
        try {
            return new ContentServer(port, secret);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if ("GET".equals(exchange.getRequestMethod()) && "/time".equals(path)) {
            body = Long.toString(System.currentTimeMillis());
        } else if (!secret.equals(authParam(exchange.getRequestURI().getRawQuery()))) {
            body = "{\"error\" : \"Permission denied\"}";
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            store.put(path, body);
        } else {
            body = store.getOrDefault(path, "null");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String authParam(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("auth=")) {
                    return URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String secret = args.length > 1 ? args[1] : DEFAULT_SECRET;
        ContentServer contentServer = start(port, secret);
        System.out.println("ContentServer listening on http://localhost:" + contentServer.port() + "/ (auth=" + secret + ")");
    }
}
