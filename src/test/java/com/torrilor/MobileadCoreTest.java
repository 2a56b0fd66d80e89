package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.app.bridge2.SdkBridge;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.deviceinfo.DeviceIdInfo;
import com.vivo.mobilead.antifraud.deviceinfo.DeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceinfo.IdentityManager;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.cache.disk.DiskCacheManager;
import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.download.AppDownloadTask;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.network.CacheableRequest;
import com.vivo.mobilead.network.DeviceInfoParams;
import com.vivo.mobilead.network.ErrorCallback;
import com.vivo.mobilead.network.ReportTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.Response2;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.SettingsManager;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.BroadcastManager;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.image.load.callback.LoadCallback;
import com.vivo.mobilead.util.imageload.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.vivo.VivoAdInitializer;

/** The vivo ad SDK's core, started by the engine's settings: cache, image loader, ad request, downloads, ids, broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MobileadCoreTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        SdkBridge.submitRequest("{\"platform\":\"vivo\",\"uid\":\"app-1\"}");
        // the ad hub keeps the Application of the JVM's first test; the SDK follows this test's
        AdManager2.getInstance().init(activity.getApplication(), "app-1");
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static class Loaded implements LoadCallback {
        final List<Object> results = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            results.add(bitmap);
        }

        @Override
        public void onDataLoaded(String url, byte[] data, File file) {
            results.add(data);
        }

        @Override
        public void onFail(VivoAdError error) {
            results.add(error);
        }
    }

    @Test
    public void theEnginesSettingsStartTheSdkManagerAndItsDownloadManager() {
        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
        assertEquals("app-1", AdManager2.getInstance().getAppId());
        assertTrue(DownloadManager.getInstance().isInit());
    }

    @Test
    public void anImageStopsAtTheHiddenRequestMethodThenIsServedFromTheCacheOnceStored() throws Exception {
        String url = "http://localhost:1/ad.png";
        Loaded first = new Loaded();
        ImageLoader.getInstance().loadImageWithCallback(url, first);
        runUntil(() -> !first.results.isEmpty());
        assertEquals(40214, ((VivoAdError) first.results.get(0)).getCode());

        // the fetched answer goes into the cache; the stream is committed, then closing it stops at cache.IoUtils'
        // hidden charset names
        try {
            new CacheableRequest(url, null).parse(new Response2(new ByteArrayInputStream(png()), new HashMap<>()));
            fail();
        } catch (Error stopsAtHiddenCharset) {
            assertTrue(DiskCache.getInstance().containsData(url));
        }
        Loaded second = new Loaded();
        ImageLoader.getInstance().loadImageWithCallback(url, second);
        runUntil(() -> !second.results.isEmpty());
        assertEquals(8, ((Bitmap) second.results.get(0)).getWidth());
    }

    @Test
    public void anEmptyCachedAnswerIsReadToItsEnd() throws Exception {
        String url = "http://localhost:1/empty.mp4";
        try {
            DiskCache.getInstance().putData(url, new ByteArrayInputStream(new byte[0]));
        } catch (Error stopsAtHiddenCharset) {
            // committed before the close
        }
        Thread reader = new Thread(() -> {
            try {
                DiskCache.getInstance().getBytes(url);
            } catch (Error stopsAtHiddenCharset) {
                // read, then the close stops at cache.IoUtils' hidden charset names
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertFalse(reader.isAlive());
    }

    @Test
    public void anEmptyImageAddressFailsAtOnce() throws Exception {
        Loaded loaded = new Loaded();
        ImageLoader.getInstance().loadImageWithCallback("", loaded);
        runUntil(() -> !loaded.results.isEmpty());
        assertEquals(40219, ((VivoAdError) loaded.results.get(0)).getCode());
    }

    @Test
    public void aNativeAdsRequestIsBuiltAndParsedAndThePlainAdShows() throws Exception {
        List<NativeResponse> shown = new ArrayList<>();
        new VivoNativeAd(activity, new NativeAdParams.Builder("pos-1").build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                shown.addAll(list);
            }

            @Override
            public void onNoAD(AdError error) {
            }

            @Override
            public void onClick(NativeResponse response) {
            }

            @Override
            public void onAdShow(NativeResponse response) {
            }

            @Override
            public void onAdClose() {
            }
        }).loadAd();
        runUntil(() -> !shown.isEmpty());
        assertEquals("Ad pos-1", shown.get(0).getTitle());
    }

    @Test
    public void theAdListParserReadsTheAdsAndTurnsServerCodesIntoErrors() throws Exception {
        JSONObject ok = new JSONObject().put("s209", 1).put("s166", new JSONArray().put(new JSONObject().put("id", "a1")));
        List<?> ads = (List<?>) new AdListParser(3, 0).parse(ok);
        assertEquals("a1", ((AdModel) ads.get(0)).getId());

        try {
            new AdListParser(3, 0).parse(new JSONObject().put("s209", 1));
            fail();
        } catch (RequestException noList) {
            assertEquals(402121, noList.getCode());
        }
        try {
            new AdListParser(5, 43).parse(new JSONObject().put("s209", 20240401).put("s35", "off"));
            fail();
        } catch (RequestException refused) {
            assertFalse(ExitFloatController.getInstance().isEnabled());
        }
    }

    @Test
    public void theRequestsDeviceInfoKeepsOneDefaultIdentifier() {
        Map<String, String> first = new HashMap<>();
        Map<String, String> second = new HashMap<>();
        DeviceInfoParams.fillDeviceInfo(first);
        DeviceInfoParams.fillDeviceInfo(second);
        assertNotNull(first.get("s103"));
        assertEquals(first.get("s103"), second.get("s103"));
    }

    @Test
    public void theOaidIsReadOnceAndNoneIsReadOnThisMachine() throws Exception {
        DeviceIdHelper.getInstance().setContext(activity.getApplication());
        assertNull(DeviceIdHelper.getInstance().getOaid());
        Thread.sleep(300);
        assertNull(DeviceIdHelper.getInstance().getOaid());
        assertEquals(-1, DeviceIdHelper.getInstance().getDeviceType());
    }

    @Test
    public void theAntiFraudDeviceIdIsTheFingerprintUntilAnIdIsKeptThenTheKeptOne() throws Exception {
        AppContextHolder.serverId = null;
        // no id kept and no Android id here: the id is the fingerprint payload, hex-encoded
        assertTrue(SettingsManager.getInstance().getDeviceId().startsWith("s218"));

        DeviceIdProvider.getInstance().saveAll("dev-1");
        assertEquals("s149dev-1", SettingsManager.getInstance().getDeviceId());
        assertEquals("s192dev-1", IdentityManager.getInstance().getDeviceId());

        // the sources past the first hidden file name were never made: they read as none
        DeviceIdInfo info = new DeviceIdInfo();
        DeviceIdProvider.getInstance().fillInfo(info);
        assertEquals("", info.fileId);
        assertEquals("dev-1", info.packageId);
    }

    @Test
    public void anAppAdsDownloadStartsShowsProgressAndIsCancelled() throws Exception {
        AdModel ad = new AdModel(new JSONObject().put("id", "ad-9")
                .put("app", new JSONObject().put("name", "Plain App").put("title", "Plain").put("packageName", "com.plain.app")));
        AppDownloadTask task = new AppDownloadTask(ad);
        DownloadButton button = new DownloadButton(activity);
        task.addView(button);
        task.onProgressEvent(9, 1);
        runUntil(() -> !DownloadManager.getInstance().queryDownloads(null, new String[]{"Plain App"}, null).isEmpty());
        assertEquals(1, DownloadManager.getInstance().queryDownloads(null, new String[]{"Plain App"}, null).size());

        task.onProgress(50, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s171", button.getText().toString());

        task.cancelDownload();
        runUntil(() -> DownloadManager.getInstance().queryDownloads(null, new String[]{"Plain App"}, null).isEmpty());
        assertTrue(DownloadManager.getInstance().queryDownloads(null, new String[]{"Plain App"}, null).isEmpty());
    }

    @Test
    public void theApkCacheEvictsTheOldestOnlyWhileOverItsLimit() throws Exception {
        Field field = DiskCacheManager.class.getDeclaredField("entries");
        field.setAccessible(true);
        Map<?, ?> entries = (Map<?, ?>) field.get(DiskCacheManager.getInstance());
        entries.clear();
        DiskCacheManager.getInstance().setMaxSize(1); // 1024
        // every url's file name stops at the hidden charset name ("s173"): each put moves the same staged file
        long[] sizes = {600, 600, 100, 100};
        for (int i = 0; i < sizes.length; i++) {
            new File(activity.getCacheDir() + "s58s173").createNewFile();
            new File(activity.getCacheDir() + "s235s173").createNewFile();
            assertTrue(DiskCacheManager.getInstance().put(activity, "http://localhost:1/app-" + i + ".apk", sizes[i]));
        }
        DiskCacheManager.getInstance().setMaxSize(3000);
        // 1200 evicted the first; 700 with the fourth stays under the limit
        assertEquals(3, entries.size());
    }

    @Test
    public void anAdStateBroadcastStopsAtItsHiddenActionThenReachesOnlyThatAdsListener() throws Exception {
        controller.pause().resume(); // the SDK's activity tracker sees the game in front
        assertTrue(ActivityTracker.getInstance().isForeground());
        List<Integer> heard = new ArrayList<>();
        List<Integer> other = new ArrayList<>();
        BroadcastListener listener = message -> heard.add(message.getType());
        BroadcastManager.getInstance().addListener("ad-1", listener);
        BroadcastManager.getInstance().addListener("ad-2", message -> other.add(message.getType()));
        BroadcastManager.getInstance().ensureReceiverFor("ad-1");
        activity.sendBroadcast(new Intent("s158").putExtra("s157", 1).putExtra("s99", "ad-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());

        // the receiver registered for one hidden action and checks for another: the relay starts at its onReceive
        Field field = BroadcastManager.class.getDeclaredField("receiver");
        field.setAccessible(true);
        BroadcastManager.MessageReceiver receiver = (BroadcastManager.MessageReceiver) field.get(BroadcastManager.getInstance());
        receiver.onReceive(activity, new Intent("s226").putExtra("s157", 2).putExtra("s99", "ad-1"));
        assertEquals(Collections.singletonList(2), heard);
        assertTrue(other.isEmpty());

        // paused: held, and on return replayed with the states before it
        controller.pause();
        assertFalse(ActivityTracker.getInstance().isForeground());
        receiver.onReceive(activity, new Intent("s226").putExtra("s157", 3).putExtra("s99", "ad-1"));
        assertEquals(1, heard.size());
        controller.resume();
        assertEquals(java.util.Arrays.asList(2, 1, 2, 3), heard);
        BroadcastManager.getInstance().removeListenerFromAll(listener);
        BroadcastManager.getInstance().removeListener("ad-2");
    }

    @Test
    public void aReportTaskCachesItsUrlOrSaysWhyNot() throws Exception {
        List<Object> results = new ArrayList<>();
        ErrorCallback callback = new ErrorCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(AdError error) {
                results.add(error.getErrorCode());
            }
        };
        assertEquals(1, (int) new ReportTask("", null, callback).call());
        assertEquals(1, (int) new ReportTask("", "http://localhost:1/v.mp4", callback).call());
        try {
            DiskCache.getInstance().putData("http://localhost:1/c.mp4", new ByteArrayInputStream(new byte[]{1}));
        } catch (Error stopsAtHiddenCharset) {
            // committed before the close
        }
        assertEquals(0, (int) new ReportTask("", "http://localhost:1/c.mp4", callback).call());
        assertEquals(java.util.Arrays.asList(402122, 40216, "ok"), results);
    }
}
