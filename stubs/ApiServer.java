/*
 * Stand-in for the news API server (JDK only): `java stubs/ApiServer.java <port>` from the project
 * root. GET /uuid gives out a new device id; GET /start echoes its query for an id given out, else
 * 404; any other GET /<path> answers stubs/api/<path>.json, else 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiServer {
    public final HttpServer server;
    public final Set<String> ids = ConcurrentHashMap.newKeySet();
    public final List<URI> requests = new CopyOnWriteArrayList<>();

    public ApiServer(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        this.requests.add(uri);
        String path = uri.getPath().substring(1), body;
        int status = 200;
        if (path.equals("uuid")) {
            String id = UUID.randomUUID().toString();
            this.ids.add(id);
            body = "{\"uuid\": " + quote(id) + "}";
        } else if (path.equals("start")) {
            StringBuilder json = new StringBuilder();
            String id = null;
            for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                String value = URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
                id = parts[0].equals("uuid") ? value : id;
                json.append(json.length() == 0 ? "{" : ", ").append(quote(parts[0])).append(": ").append(quote(value));
            }
            status = this.ids.contains(id) ? 200 : 404;
            body = status == 200 ? json.append("}").toString() : "Unknown device id: " + id;
        } else {
            Path file = Path.of("stubs/api", path + ".json");
            status = Files.isRegularFile(file) ? 200 : 404;
            body = status == 200 ? Files.readString(file) : "Not found: /" + path;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        System.out.println("News API stand-in at " + new ApiServer(Integer.parseInt(args[0])).baseUrl());
    }
}
