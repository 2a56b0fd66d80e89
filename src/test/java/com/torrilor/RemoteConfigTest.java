package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.config.remote.RemoteConfig;
import app.stats.ConfigReader;
import app.stats.EventSource;
import app.stats.EventType;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** Keeps a remote config where app.links.RemoteConfig looks for its cached copy, its extra info the given JSON. */
    private static void cacheConfig(UnityGameActivity game, JSONObject extra) throws Exception {
        cacheConfig(game, extra, "[{}]");
    }

    /** The same, with the given sections (a JSON array). */
    static void cacheConfig(UnityGameActivity game, JSONObject extra, String sections) throws Exception {
        JSONObject config = new JSONObject()
                .put(StringDecoder.decode(new byte[]{}, 76), 1).put(StringDecryptKt.decryptString(new byte[]{}, 209), "[{}]")
                .put(StringDecryptKt.decryptString(new byte[]{}, 51), 1).put(StringDecryptKt.decryptString(new byte[]{}, 197), new JSONArray(sections))
                .put(StringDecoder.decode(new byte[]{}, 127), 1).put(StringDecoder.decode(new byte[]{}, 124), "[{}]")
                .put(StringDecryptKt.decryptString(new byte[]{}, 33), 1)
                .put(StringDecoder.decode(new byte[]{}, 6), new JSONObject().put(StringDecryptKt.decryptString(new byte[]{}, 8), extra.toString()).toString());
        String json = config.toString().replace("\"[{}]\"", "[{}]");
        String tag = StringDecoder.decode(new byte[]{}, 26);
        Files.write(new File(game.getFilesDir(), StringDecryptKt.decryptString(new byte[]{}, 67)).toPath(),
                ("<config><" + tag + ">" + json + "</" + tag + "></config>").getBytes());
    }

    @Test
    public void flagsAreSetFromTheConfigSevenSecondsAfterTheStart() throws Exception {
        RemoteConfig.setShowBanner(false);
        RemoteConfig.setBatchSize(0);
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        ConfigReader.getInstance().setValue(StringDecryptKt.decryptString(new byte[]{}, 54), StringDecryptKt.decryptString(new byte[]{}, 242));
        cacheConfig(game, new JSONObject().put(StringDecryptKt.decryptString(new byte[]{}, 79), 5)
                .put(StringDecryptKt.decryptString(new byte[]{}, 76), "https://127.0.0.1/privacy"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertFalse(RemoteConfig.isShowBanner());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(RemoteConfig.isShowBanner());
        assertEquals(5, RemoteConfig.getBatchSize());
        assertEquals("https://127.0.0.1/privacy", RemoteConfig.getPrivacyUrl());
    }

    @Test
    public void readyIsToldOnceAndOnlyWhenAConfigIsRead() throws Exception {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        List<EventType> heard = new ArrayList<>();
        TrackingManager.getInstance().addListener((type, source) -> {
            assertEquals(EventSource.REMOTE_CONFIG, source);
            heard.add(type);
        });

        TrackingManager.getInstance().getConfig();
        assertEquals(0, heard.size());
        cacheConfig(game, new JSONObject());
        TrackingManager.getInstance().getConfig();
        TrackingManager.getInstance().getConfig();
        assertEquals(1, heard.size());
        assertEquals(EventType.READY, heard.get(0));
    }
}
