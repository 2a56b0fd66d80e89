/*
 * Holds back calls made before an SDK client is available and replays them on the UI thread once
 * start supplies one. start stores the client, posts the client's initSdk call to the UI thread
 * and then calls dispatch; enqueue adds a task and also calls dispatch. dispatch does nothing
 * while the queue is empty or the client is null. Otherwise it posts a UI-thread step that runs
 * one polled task and calls dispatch again, so queued tasks run one per posted step in FIFO order
 * until the queue is empty.
 */
package com.vivo.unionsdk.init.queue;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class InitDispatcher {
    /**
     * Stays null until start runs; dispatch treats null as "not ready" and leaves tasks queued.
     */
    private ISdkClient sdkClient;    // null, get real instance when init sdk
    /**
     * Bounded at 100 entries; offer never blocks, so while 100 tasks are waiting a further task is
     * not added.
     */
    private ArrayBlockingQueue<MethodTask> pendingTasks = new ArrayBlockingQueue<>(100);

    /**
     * The client is assigned before dispatch runs, so tasks enqueued earlier can start draining.
     * The init step is posted before the first drain step.
     */
    public void start(ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> params, final SdkInitCallback callback, final InitCallback initCallback) {
        this.sdkClient = sdkClient;
        initSdkOnUiThread(context, appId, params, callback, initCallback);
        dispatch();
    }

    private void initSdkOnUiThread(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback callback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecryptKt.decryptString(new byte[]{ (byte)93, (byte)26, (byte)122, (byte)45, (byte)122, (byte)98, (byte)-14, (byte)59, (byte)96, (byte)-4, (byte)-104, (byte)-17, (byte)75, (byte)-30 }, 91), StringDecryptKt.decryptString(new byte[]{ (byte)-106, (byte)63, (byte)76, (byte)105, (byte)113, (byte)-103, (byte)17, (byte)113, (byte)-57, (byte)65, (byte)-52 }, 80));
                    // Any Throwable from initSdk is handed to the proxy client's onCrash instead
                    // of escaping the UI-thread task.
                    sdkClient.initSdk(context, appId, params, callback, initCallback);
                } catch (Throwable t) {
                    LOG.e(StringDecoder.decode(new byte[]{ (byte)79, (byte)91, (byte)72, (byte)43, (byte)93, (byte)86, (byte)-55, (byte)-27, (byte)74, (byte)10, (byte)-58 }, 222), StringDecoder.decode(new byte[]{ (byte)16, (byte)-103, (byte)-120, (byte)-94, (byte)11, (byte)-4, (byte)-25, (byte)-107, (byte)10, (byte)121, (byte)-2 }, 222));
                    SdkInitManager.getInstance().getProxyClient().onCrash(t);
                }
            }
        });
    }

    public void enqueue(MethodTask task) {
        pendingTasks.offer(task);
        // Calling dispatch here starts draining right away if start has already provided a client.
        dispatch();
    }

    private void dispatch() {
        LOG.d(StringDecryptKt.decryptString(new byte[]{ (byte)-73, (byte)15, (byte)-27, (byte)82, (byte)-120, (byte)59, (byte)-44, (byte)-39, (byte)-2, (byte)47, (byte)-77, (byte)95, (byte)85, (byte)-32 }, 194), StringDecoder.decode(new byte[]{ (byte)60, (byte)-5, (byte)-109, (byte)-18, (byte)52, (byte)-6, (byte)-17, (byte)-82, (byte)61, (byte)-19, (byte)-72 }, 0));
        // Returning early keeps tasks in the queue; a later enqueue or start triggers dispatch
        // again.
        if (pendingTasks.isEmpty() || sdkClient == null) {
            return;
        }

        LOG.d(StringDecoder.decode(new byte[]{ (byte)119, (byte)-119, (byte)-4, (byte)-22, (byte)110, (byte)74, (byte)-120, (byte)-54, (byte)-63, (byte)59, (byte)-18 }, 25), StringDecoder.decode(new byte[]{ (byte)-37, (byte)-71, (byte)-90, (byte)-56, (byte)22, (byte)56, (byte)-70, (byte)-33, (byte)23, (byte)51, (byte)-72 }, 10));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Checked again because several dispatch calls can each post a step, for example
                // two quick enqueue calls. Each step polls at most one task, so later steps may
                // find the queue already empty.
                if (!pendingTasks.isEmpty()) {
                    (pendingTasks.poll()).invoke(sdkClient);
                }

                // Re-posting after each task, rather than looping, runs one task per UI message
                // until the queue is empty.
                dispatch(); // trigger next run task
            }
        });
    }

}
