/*
 * Stand-in for the daily-app server and the feedback server, which cannot be had here. Not part
 * of the app: run it with  java stubs/StandInServer.java <port>  and point the app at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>. JDK only.
 *
 * GET  /dailyapp           the daily app JSON, read from dailyapp.json beside this file
 * GET  /icon.png           the icon PNG, read from dailyapp-icon.png beside this file
 * GET  /click, /display    200, logged
 * POST /feedback           message and api_key logged and appended to feedback.txt beside this file
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    private static Path dir;

    public static void main(String[] args) throws Exception {
        dir = Path.of(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        System.out.println("Stand-in server on 127.0.0.1:" + port + ", files in " + dir);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // Through a proxy setting the request line carries the whole URL; only its path counts.
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        System.out.println(method + " " + exchange.getRequestURI());
        try {
            if (method.equals("GET") && path.equals("/dailyapp")) {
                send(exchange, 200, "application/json", Files.readAllBytes(dir.resolve("dailyapp.json")));
            } else if (method.equals("GET") && path.equals("/icon.png")) {
                send(exchange, 200, "image/png", Files.readAllBytes(dir.resolve("dailyapp-icon.png")));
            } else if (method.equals("GET") && (path.equals("/click") || path.equals("/display"))) {
                System.out.println("  " + path.substring(1) + " hit");
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (method.equals("POST") && path.equals("/feedback")) {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String line = "api_key=" + form.get("api_key") + " message=" + form.get("message");
                System.out.println("  feedback " + line);
                Files.writeString(dir.resolve("feedback.txt"), line + System.lineSeparator(), StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Reads an application/x-www-form-urlencoded body into a map.
     */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
