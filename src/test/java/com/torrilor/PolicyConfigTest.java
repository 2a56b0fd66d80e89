package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import app.analytics.AnalyticsManager2;
import app.assets.secure.KvStore;
import app.policy.service.RemoteConfig;
import app.stats.ConfigReader;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

@RunWith(RobolectricTestRunner.class)
public class PolicyConfigTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        RemoteConfig.config = null;
        RemoteConfig.loadedKeys.clear();
        AnalyticsManager2.shared().registerCallback("test", (name, extra) -> {
            synchronized (heard) {
                heard.add(String.valueOf(extra));
            }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            byte[] body = "busy".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // the config server's and the keys server's settings
        ConfigReader.getInstance().setValue(StringDecryptKt.decryptString(new byte[]{}, 141), local);
        ConfigReader.getInstance().setValue(StringDecoder.decode(new byte[]{}, 255), local);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void waitFor(List<String> list, String item) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            synchronized (list) {
                if (list.contains(item)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void theConfigIsAskedOfTheSettingsServerWithTheChannelAppIdAndVersion() throws Exception {
        new RemoteConfig().init();

        String expected = "POST /s179vivos12demo-apps165" + Utils.getVersionName() + "s52";
        waitFor(requests, expected);
        waitFor(heard, "s76");
        assertTrue(requests.toString(), requests.contains(expected));
        // an answer came, though not a config: the answer event, and no config kept
        assertTrue(heard.toString(), heard.contains("s76"));
        assertNull(RemoteConfig.config);
    }

    @Test
    public void withNoServerTheRequestFailsAsANetworkFailureAndTheCachedConfigStays() throws Exception {
        server.stop(0);
        KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 150), "{}");

        new RemoteConfig().init();

        assertNotNull(RemoteConfig.config);
        waitFor(heard, "s185");
        assertTrue(heard.toString(), heard.contains("s185"));
    }

    @Test
    public void restoreKeepsTheStoredKeysAndAsksForTheAppsKeyFile() throws Exception {
        KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 206), "a" + StringDecoder.decode(new byte[]{126}, 82) + "b");

        new RemoteConfig().restore();

        assertEquals(2, RemoteConfig.loadedKeys.size());
        assertTrue(RemoteConfig.loadedKeys.containsKey("a") && RemoteConfig.loadedKeys.containsKey("b"));
        waitFor(requests, "GET /demo-apps198");
        assertTrue(requests.toString(), requests.contains("GET /demo-apps198"));
    }
}
