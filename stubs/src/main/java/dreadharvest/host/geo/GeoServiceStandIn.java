// Stand-in for the internet geolocation service HushwalkerGeoLocation asks: an HTTP server on 127.0.0.1 answering from a table file.
package dreadharvest.host.geo;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

// GET <url> locates the caller's address (the request's remote address) in the table (lines: address<TAB>country<TAB>city)
// and answers 200 {"success":true,"country":...,"city":...}, or 200 {"success":false,"message":...} for an unknown address
// (the format of /work/notes/geo-format.md, as ipwho.is answers).
public final class GeoServiceStandIn {
    private final HttpServer server;
    private final Map<String, String[]> table;
    private final AtomicInteger requests = new AtomicInteger();

    private GeoServiceStandIn(Map<String, String[]> table, int port) throws IOException {
        this.table = table;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static GeoServiceStandIn start(Path tableFile, int port) throws IOException {
        Map<String, String[]> table = new HashMap<>();
        for (String line : Files.readAllLines(tableFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cols = line.split("\t");
            if (cols.length != 3) throw new IllegalArgumentException("Table line is not address<TAB>country<TAB>city: " + line);
            table.put(cols[0].trim(), new String[] {cols[1].trim(), cols[2].trim()});
        }
        return new GeoServiceStandIn(table, port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] place = table.get(address);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", place != null);
        if (place != null) {
            reply.addProperty("country", place[0]);
            reply.addProperty("city", place[1]);
        } else {
            reply.addProperty("message", "Address " + address + " is not in the table");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("Usage: java -cp <stubs classpath> dreadharvest.host.geo.GeoServiceStandIn <table.tsv> [port]");
            System.exit(2);
        }
        GeoServiceStandIn service = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Geolocation stand-in serving " + service.url() + " (run the game with -Ddreadharvest.geolocationUrl=" + service.url() + ")");
    }
}
