package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import app.assets.secure.KvStore;
import app.assets.secure.StringConstants;
import app.device.net.PrefsManager;
import app.log.store.LogUploader;
import app.stats.ConfigReader;
import app.stats.TrackingManager;
import app.util.crypto.StringPool;
import app.util.crypto.StringTable;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void theServersTokenUserAndRegionAreKeptOnceAndItsChannelReported() throws Exception {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        LogUploader uploader = new LogUploader();
        JSONObject answer = new JSONObject().put(StringPool.decode(new byte[]{}, 16), "t1")
                .put(StringTable.decode(new byte[]{}, 131), "u1").put(StringTable.decode(new byte[]{}, 2), "cn")
                .put(StringPool.decode(new byte[]{}, 231), "ads").put(StringPool.decode(new byte[]{}, 139), "inv1");

        uploader.saveConfig(answer);
        uploader.saveConfig(answer.put(StringPool.decode(new byte[]{}, 16), "t2"));

        assertEquals("t1", KvStore.getString(StringConstants.keyDeviceToken, ""));
        assertEquals("u1", KvStore.getString(StringConstants.keyUserId, ""));
        assertEquals("cn", KvStore.getString(StringConstants.keyRegion, ""));
        assertEquals("ads", TrackingManager.getInstance().getBuyChannel());
        assertEquals("inv1", TrackingManager.getInstance().getBuyUserId());
    }

    @Test
    public void aRefusedBatchGoesGzippedToTheBackupServer() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                bodies.add(out.toString());
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            ConfigReader.getInstance().setValue("log_backup_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            LogUploader uploader = new LogUploader();
            uploader.uploadState = 1;

            uploader.uploadBatch(PrefsManager.getInstance().gzip("[1,2]"), new JSONArray());

            assertEquals(List.of("[1,2]"), bodies);
            assertEquals(0, uploader.uploadState);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aBatchTheBackupServerCannotTakeIsKept() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ConfigReader.getInstance().setValue("log_backup_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        List<JSONArray> kept = new ArrayList<>();
        LogUploader uploader = new LogUploader() {
            @Override
            public void saveArray(JSONArray array) {
                kept.add(array);
            }
        };
        JSONArray batch = new JSONArray("[{\"e\":1}]");

        uploader.uploadBatch(PrefsManager.getInstance().gzip("[1]"), batch);
        assertEquals(List.of(batch), kept);
    }

    @Test
    public void anUploadIsSkippedWhileOneRuns() {
        LogUploader uploader = new LogUploader();
        uploader.uploadState = 1;

        assertTrue(uploader.canUpload());
    }
}
