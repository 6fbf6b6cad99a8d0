/*
 * Checks the signs the mod places around the player. Their lower lines first read a pending text,
 * then switch to the country and city looked up from a local HTTP service, or to a fallback. Each
 * test points the mod at a service URL through a system property, places the signs, and ticks
 * until they leave the pending text. It then reads and removes the signs, so the next placement
 * starts from an empty area. Name order matters because the last test expects the first answer to
 * be remembered for the session.
 */
package de.prironor.dreadharvest;

import static org.junit.jupiter.api.Assertions.*;

import dreadharvest.host.geo.GeoServiceStandIn;
import java.net.ServerSocket;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.MethodName.class)
class GeoLocationSignsTest {
    /**
     * Each sign's four lines are joined by slashes, and the two sorted signs are joined by " | ".
     */
    static final String PENDING = "Do you live/here?/.../ | I'm coming/for you/.../";
    static final String FALLBACK = "Do you live/here?/Somewhere/ | I'm coming/for you/Nearby/";
    static TestGame game;

    @BeforeAll
    static void boot() {
        game = TestGame.start(5);
    }

    static String service(String address) throws Exception {
        // A one-row, tab-separated table maps the address to a country and city, and it is served
        // on a free port.
        Path table = Files.createTempFile("geo", ".tsv");
        Files.writeString(table, address + "\tUnited Kingdom of Great Britain\tSaint Petersburg\n");
        int port = freePort();
        new GeoServiceStandIn(table, port);
        return "http://127.0.0.1:" + port + "/";
    }

    static int freePort() throws Exception {
        // Port 0 lets the system choose any free port; closing the socket releases it for the
        // caller, but nothing reserves it afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The texts of the signs around the player, sorted; remove takes the signs away. */
    static String signs(boolean remove) {
        List<String> texts = new ArrayList<>();
        BlockPos center = game.host.player.m_20183_();
        // Scans 19 by 19 columns in 9 layers: x and z span -9..9 and y spans -4..4. Index 361 is
        // the first block of the second layer, at (-9, -3, -9).
        for (int index = 0; index < 19 * 19 * 9; index++) {
            BlockPos position = center.m_7918_(index % 19 - 9, index / 361 - 4, index / 19 % 19 - 9);
            if (game.host.player.m_284548_().m_7702_(position) instanceof SignBlockEntity sign) {
                StringBuilder text = new StringBuilder();
                for (int line = 0; line < 4; line++) {
                    text.append(line > 0 ? "/" : "").append(sign.m_277142_().getMessage(line, false).getString());
                }
                texts.add(text.toString());
                if (remove) {
                    game.host.player.m_284548_().m_7731_(position, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        Collections.sort(texts);
        return String.join(" | ", texts);
    }

    // Places the signs against the service at serviceUrl; returns what they read at first and once the answer came.
    static String[] scare(String serviceUrl) throws Exception {
        System.setProperty("dreadharvest.geolocationUrl", serviceUrl);
        // Uses the command when the server's check on the player's profile passes, else calls the
        // placement method directly.
        if (game.host.server.m_7779_(game.host.player.m_36316_())) {
            game.host.type("/dreadharvest sign");
        } else {
            DreadHarvestEvents.placeGeoLocationSigns(game.host.player);
        }
        String first = signs(false);
        String last = first;
        // Polls at most 150 times, 20 ms and one tick apart (about three seconds), while the signs
        // still read pending.
        for (int attempt = 0; attempt < 150 && last.equals(PENDING); attempt++) {
            Thread.sleep(20);
            game.tick(1);
            last = signs(false);
        }
        // Five extra ticks let a last change land before the signs are read and removed.
        game.tick(5);
        return new String[] {first, signs(true)};
    }

    @Test
    void aFallbackWhenServiceStoppedOrAddressUnknown() throws Exception {
        assertArrayEquals(new String[] {PENDING, FALLBACK}, scare("http://127.0.0.1:" + freePort() + "/"));
        // An unreachable service and a table that does not list the caller's address both end at
        // the fallback.
        assertArrayEquals(new String[] {PENDING, FALLBACK}, scare(service("10.1.2.3")));
    }

    @Test
    void bNoRequestWhenDisabledOrNotSingleplayer() throws Exception {
        String serviceUrl = service("127.0.0.1");
        DreadHarvestClientConfig.ENABLE_GEOLOCATION_SIGNS.set(false);
        // With the option off, the signs read the fallback from the start and never show the
        // pending text.
        assertArrayEquals(new String[] {FALLBACK, FALLBACK}, scare(serviceUrl));
        DreadHarvestClientConfig.ENABLE_GEOLOCATION_SIGNS.set(true);
        // Clearing the singleplayer profile makes the world stop counting as singleplayer. The
        // profile is restored before the assertion, so a failure does not leak into the next test.
        game.host.server.setSingleplayerProfile(null);
        String[] signs = scare(serviceUrl);
        game.host.server.setSingleplayerProfile(game.host.player.m_36316_());
        assertArrayEquals(new String[] {FALLBACK, FALLBACK}, signs);
    }

    @Test
    void cSignsNameCountryAndCityOnceASession() throws Exception {
        // A long country name is cut with "..." to fit its line, and the city is split across two
        // lines.
        String answer = "Do you live/here?/United Kingdom/of Great Bri... | I'm coming/for you/Saint/Petersburg";
        assertArrayEquals(new String[] {PENDING, answer}, scare(service("127.0.0.1")));
        // A dead port still yields the same answer, so the first lookup is reused for the rest of
        // the session.
        assertArrayEquals(new String[] {PENDING, answer}, scare("http://127.0.0.1:" + freePort() + "/"));
    }
}
