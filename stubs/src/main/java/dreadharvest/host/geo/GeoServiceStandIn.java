// Stand-in for the geolocation web service: HTTP on 127.0.0.1, answers from a table.
package dreadharvest.host.geo;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

// Table lines: address<TAB>country<TAB>city. GET locates the caller's address and answers as ipwho.is does.
public final class GeoServiceStandIn {
    private final HttpServer server;
    private final Map<String, String[]> table = new HashMap<>();

    public GeoServiceStandIn(Path tableFile, int port) throws IOException {
        for (String line : Files.readAllLines(tableFile)) {
            String[] columns = line.trim().split("\\s*\t\\s*");
            if (columns.length == 3) {
                table.put(columns[0], columns);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        // The request path is ignored, so the answer is always for the caller's own address,
        // unlike ipwho.is, which locates an address given in the path.
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] place = table.get(address);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", place != null);
        if (place != null) {
            reply.addProperty("country", place[1]);
            reply.addProperty("city", place[2]);
        } else {
            reply.addProperty("message", address + " is not in the table");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    // Args: table.tsv [port]; the game then runs with -Ddreadharvest.geolocationUrl=<url>.
    public static void main(String[] args) throws IOException {
        GeoServiceStandIn service = new GeoServiceStandIn(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Geolocation stand-in at http://127.0.0.1:" + service.server.getAddress().getPort() + "/");
    }
}
