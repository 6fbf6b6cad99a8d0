/*
 * Looks up a country and city with an HTTP GET to a geolocation service and caches the result as
 * one future for the session. lookup returns that shared future and starts a new request only when
 * none exists yet or the last one failed. parse turns the JSON response into a Location. pending
 * and fallback return fixed placeholder locations.
 */
package de.prironor.dreadharvest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

public final class HushwalkerGeoLocation {
    // GET <url> answers JSON {"success":true,"country":"<country>","city":"<city>"}; "success":false (or any other status than 200) is a failure.
    private static final String SERVICE_URL = "https://ipwho.is/";
    private static final String URL_PROPERTY = "dreadharvest.geolocationUrl";
    private static final Location PENDING = new Location("...", "...");
    private static final Location FALLBACK = new Location("Somewhere", "Nearby");
    // Kept in memory for this game session only; never logged or written.
    private static CompletableFuture<Location> cached;

    private HushwalkerGeoLocation() {
    }

    public record Location(String country, String city) {
    }

    public static Location pending() {
        return PENDING;
    }

    public static Location fallback() {
        return FALLBACK;
    }

    public static synchronized CompletableFuture<Location> lookup() {
        // A failed future is retried on the next call, while a running or successful one is shared
        // by every caller. synchronized keeps two threads from starting two requests at once.
        if (cached == null || cached.isCompletedExceptionally()) {
            cached = request();
        }
        return cached;
    }

    private static CompletableFuture<Location> request() {
        try {
            HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
            // The system property, when set, replaces the default service address.
            HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty(URL_PROPERTY, SERVICE_URL)))
                    .timeout(Duration.ofSeconds(8))
                    .GET()
                    .build();
            return client.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                    .thenApply(HushwalkerGeoLocation::parse);
        } catch (RuntimeException exception) {
            // Errors while building the request, such as a malformed URI in the property, become a
            // failed future, so the next lookup tries again.
            return CompletableFuture.failedFuture(exception);
        }
    }

    private static Location parse(HttpResponse<String> response) {
        JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
        // The body is parsed before the status is checked, so a non-JSON error body fails in the
        // parser instead. In both cases the future completes exceptionally.
        if (response.statusCode() != 200 || !json.get("success").getAsBoolean()) {
            throw new IllegalStateException("Geolocation lookup failed (" + response.statusCode() + ")");
        }
        return new Location(json.get("country").getAsString(), json.get("city").getAsString());
    }
}
