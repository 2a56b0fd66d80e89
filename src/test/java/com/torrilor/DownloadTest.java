package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.download.DownloadReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.assets.secure.PrefUtils;
import app.download.database.DownloadDatabase;
import app.download.worker.DownloadEvent;
import app.download.worker.DownloadWorker;
import app.download.worker.TaskScheduler;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private Application app;
    private HttpServer server;
    private final List<String> ranges = new ArrayList<>();
    private int status = 206;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // WorkManager and the download singletons outlive a test; each test starts them anew
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        Field db = DownloadDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        TaskScheduler.instance = null;
        PrefUtils.prefs = null;
        PrefUtils.init(app);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ranges.add(exchange.getRequestHeaders().getFirst(StringDecryptKt.decryptString(new byte[]{}, 1)));
            byte[] body = "-rest".getBytes();
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkInfo.State state(UUID id) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(id).get().getState();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private List<WorkInfo> byTag(String tag) {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void downloadAppSchedulesTheUrlsWorkUnderItsTaskId() throws Exception {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        String url = url("/game.apk");
        game.downloadApp(url);

        String taskId = String.valueOf((int) (DownloadDatabase.getInstance(app).hash(url.getBytes()) & 0xffffffffL));
        runUntil(() -> !byTag(taskId).isEmpty() && byTag(taskId).get(0).getState().isFinished());
        // the worker reads the url under another hidden key than the scheduler writes it (s73, s171):
        // under the stand-in decoder it finds none, and the work fails before it reaches the server
        assertEquals(WorkInfo.State.FAILED, byTag(taskId).get(0).getState());
        assertEquals(0, ranges.size());
    }

    private Data input(String url, File path, long taskId, boolean history) {
        return new Data.Builder()
                .putString(StringDecryptKt.decryptString(new byte[]{}, 73), url)
                .putString(StringDecryptKt.decryptString(new byte[]{}, 182), path.getPath())
                .putBoolean(StringDecoder.decryptString(new byte[]{}, 42), history)
                .putLong(StringDecoder.decryptString(new byte[]{}, 97), taskId)
                .putBoolean(StringDecoder.decryptString(new byte[]{}, 173), false)
                .putString(StringDecryptKt.decryptString(new byte[]{}, 199), "game.apk")
                .build();
    }

    @Test
    public void workerAsksFromWhatIsOnDiskAndStopsAtTheHiddenFileMode() throws Exception {
        List<DownloadEvent> events = new ArrayList<>();
        TaskScheduler.getInstance(app).addListener(7, events::add);
        String url = url("/game.apk");
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(input(url, new File(app.getCacheDir(), "game"), 7, true)).build();
        WorkManager.getInstance(app).enqueue(work);
        runUntil(() -> !events.isEmpty());

        // nothing on disk: a Range from byte 0; the part's answer is announced as started
        assertEquals(StringDecoder.decryptString(new byte[]{}, 67) + 0 + StringDecoder.decryptString(new byte[]{}, 79), ranges.get(0));
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getState());
        // the file is then opened under a hidden mode (s159) that RandomAccessFile refuses, so the
        // work stays running until it is stopped
        assertEquals(WorkInfo.State.RUNNING, state(work.getId()));
        WorkManager.getInstance(app).cancelWorkById(work.getId());
        runUntil(() -> state(work.getId()).isFinished());
        assertEquals(WorkInfo.State.CANCELLED, state(work.getId()));
    }

    @Test
    public void aWholeAnswerIsTakenLikeAPart() throws Exception {
        status = 200;
        List<DownloadEvent> events = new ArrayList<>();
        TaskScheduler.getInstance(app).addListener(9, events::add);
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(input(url("/all.apk"), new File(app.getCacheDir(), "all"), 9, true)).build();
        WorkManager.getInstance(app).enqueue(work);
        runUntil(() -> !events.isEmpty());

        // a server that ignores the range sends the whole file: started, not failed
        assertEquals(0, events.get(0).getState());
        WorkManager.getInstance(app).cancelWorkById(work.getId());
    }

    @Test
    public void anAnswerThatIsNoFileFailsTheWorkAndKeepsNoHistory() throws Exception {
        status = 404;
        List<DownloadEvent> events = new ArrayList<>();
        TaskScheduler.getInstance(app).addListener(8, events::add);
        String url = url("/whole.apk");
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(input(url, new File(app.getCacheDir(), "whole"), 8, true)).build();
        WorkManager.getInstance(app).enqueue(work);
        runUntil(() -> state(work.getId()).isFinished());

        assertEquals(WorkInfo.State.FAILED, state(work.getId()));
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).getState());
        assertNull(DownloadDatabase.getInstance(app).getFile(url));
    }

    @Test
    public void finishedBroadcastOpensTheFileAndClearsItsTask() throws Exception {
        String url = url("/done.apk");
        File file = new File(app.getCacheDir(), "done.apk");
        Files.write(file.toPath(), "apk".getBytes());
        DownloadDatabase db = DownloadDatabase.getInstance(app);
        db.insertRecord("done.apk", "", url, 0, 1);
        db.saveFile(file, url);
        int taskId = (int) (db.hash(url.getBytes()) & 0xffffffffL);

        Intent intent = new Intent(StringDecryptKt.decode(new byte[]{}, 159)).setPackage(app.getPackageName())
                .putExtra(StringDecoder.decode(new byte[]{}, 51), url)
                .putExtra(StringDecryptKt.decode(new byte[]{}, 244), 1)
                .putExtra(StringDecoder.decode(new byte[]{}, 190), taskId);
        app.sendBroadcast(intent);
        runUntil(() -> db.getFile(url) == null);

        assertNull(db.getFile(url));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StringDecoder.decode(new byte[]{}, 44), opened.getAction());
        assertEquals("content", opened.getData().getScheme());
        assertEquals(1, shadowOf(app).getReceiversForIntent(intent).size());
        assertEquals(DownloadReceiver.class.getName(), shadowOf(app).getReceiversForIntent(intent).get(0).getClass().getName());
    }
}
