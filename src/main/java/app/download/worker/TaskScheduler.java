/*
 * Turns download requests into WorkManager jobs and keeps per-task state in shared maps.
 * `schedule` records per-name flags and fills in a missing request id, then `enqueue` builds a
 * target path, derives a numeric id from a hash of the name and submits a one-time
 * `DownloadWorker` request that is tagged and uniquely named by that id. `cancel(url)` maps a name
 * back to its id and clears the WorkManager work, the listener and the map entries. The
 * constructor registers the instance with the default EventBus, so each `DownloadEvent` reaches
 * the listener stored under the event's task id on the main thread.
 */
package app.download.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import app.download.database.DownloadDatabase;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskScheduler {

    /**
     * Keep-alive flag per task name, written by `schedule` and removed by `cancel(url)`.
     */
    public HashMap<String, Boolean> uniqueFlags;

    /**
     * Persistent flag per task name. `cancel(url)` reads it to decide whether the
     * `DownloadDatabase` entry is cancelled too.
     */
    public HashMap<String, Boolean> cacheEnabled;

    /**
     * Params of each enqueued task, keyed by its hash-derived id. `cancel(url)` scans this map to
     * turn a name back into an id.
     */
    public HashMap<Long, TaskParams> pendingTasks;

    /**
     * Listeners keyed by task id. `onMessageEvent` dispatches to them, and both cancel paths
     * remove them.
     */
    public HashMap<Long, TaskListener> listeners;

    public Context context;

    public static TaskScheduler instance;

    /**
     * Creates the shared instance on first call. Later calls return that instance and ignore their
     * context argument.
     */
    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new TaskScheduler(context);
        }
        return instance;
    }

    public TaskScheduler(Context context) {
        this.context = context;
        pendingTasks = new HashMap<>();
        uniqueFlags = new HashMap<>();
        cacheEnabled = new HashMap<>();
        listeners = new HashMap<>();
        EventBus.getDefault().register(this);
    }

    /**
     * Requires a non-null name, because `indexOf` is called on it. Returns the id that serves as
     * tag, unique work name and key in `pendingTasks` and `listeners`.
     */
    public final long enqueue(TaskParams paramsO) {

        String requestId = TaskParams.getRequestId(paramsO);
        String group = TaskParams.getGroup(paramsO);
        String name = TaskParams.getName(paramsO);
        //提取文件名
        String fileName = "";
        // `fileName` stays empty unless the name contains the first marker. When the second marker
        // is absent, `lastIndexOf` gives -1, so `substring(0)` keeps the whole name.
        if (name.indexOf(StringDecoder.decode(new byte[]{}, 75)) != -1)
            fileName = name.substring(name.lastIndexOf(StringDecoder.decode(new byte[]{}, 183)) + 1);
        if (fileName.contains(StringDecoder.decode(new byte[]{}, 137))) {
            // `replaceAll` treats the decoded pattern as a regular expression and removes every
            // match.
            fileName = fileName.replaceAll(StringDecryptKt.decode(new byte[]{}, 81), "");
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 248) + fileName);

        File targetFile;
        // A non-empty group is used as the parent directory path. Otherwise the path comes from
        // `getDiskCachePath`.
        if (!TextUtils.isEmpty(group)) {
            // 设置指定数据存储目录
            targetFile = new File(group, fileName);
        } else {
            targetFile = new File(getDiskCachePath(context), fileName);
        }

        // When the target path is missing, it is created as a directory together with any missing
        // parents. The result of `mkdirs` is not checked.
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        // 由name的哈希值得到任务id
        long id = (int) (DownloadDatabase.getInstance(context).hash(name.getBytes()) & 0xffffffffL);
        // When a name is enqueued again, its earlier work and listener are cancelled before the
        // new params replace the map entry.
        if (pendingTasks.containsKey(id)) {
            cancelTask(id);
        }
        pendingTasks.put(id, paramsO);

        Data inputData = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 171), name)
                .putString(StringDecryptKt.decode(new byte[]{}, 43), targetFile.getPath())
                .putLong(StringDecoder.decode(new byte[]{}, 250), id)
                .putBoolean(StringDecryptKt.decode(new byte[]{}, 33), TaskParams.isPersistent(paramsO))
                .putInt(StringDecryptKt.decode(new byte[]{}, 80), TaskParams.getPriority(paramsO))
                .putInt(StringDecryptKt.decode(new byte[]{}, 28), TaskParams.getCount(paramsO))
                .putBoolean(StringDecryptKt.decode(new byte[]{}, 64), TaskParams.isKeepAlive(paramsO))
                .putString(StringDecoder.decode(new byte[]{}, 136), requestId)
                .putString(StringDecryptKt.decode(new byte[]{}, 43), TaskParams.getRemark(paramsO))
                .build();

        // The tag is the id string, which `cancelTask` and `cancel(url)` pass to
        // `cancelAllWorkByTag`.
        OneTimeWorkRequest downloadWork = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(inputData)
                .build();

        // With `KEEP`, WorkManager keeps any unfinished work already registered under this unique
        // name and ignores the new request.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, downloadWork);
        // Writes the latest id, as a string, to preferences.
        PrefUtils.putString2(StringDecryptKt.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 65), String.valueOf(id));
        return id;
    }

    /**
     * Removes only the WorkManager work and the listener. The `pendingTasks` entry stays, and
     * `enqueue` overwrites it right after calling this.
     */
    public final void cancelTask(long uid) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(uid));
        if (listeners != null && listeners.containsKey(uid)) {
            listeners.remove(uid);
        }
    }

    /**
     * Uses the external cache directory, or the internal one when `getExternalCacheDir` returns
     * null. The decoded suffix is appended with no separator added.
     */
    public final String getDiskCachePath(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        String cachePath;
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = cache.getPath();
        }
        String fileName = StringDecryptKt.decode(new byte[]{}, 29);
        sb.append(cachePath).append(fileName);
        return sb.toString();
    }

    /**
     * Returns 0 for null params without touching any state.
     */
    public long schedule(TaskParams paramsO) {
        long taskId = 0;
        if (paramsO != null) {
            String name = TaskParams.getName(paramsO);
            uniqueFlags.put(name, TaskParams.isKeepAlive(paramsO));
            cacheEnabled.put(name, TaskParams.isPersistent(paramsO));
            // An empty request id is replaced by the current time in milliseconds. This mutates
            // the caller's params object.
            if (TextUtils.isEmpty(TaskParams.getRequestId(paramsO))) {
                paramsO.setRequestId(String.valueOf(System.currentTimeMillis()));
            }
            taskId = enqueue(paramsO);
        }
        return taskId;
    }

    /**
     * Replaces any earlier listener for the same id.
     */
    public void addListener(long taskId, TaskListener listener) {
        listeners.put(taskId, listener);
    }

    public void cancel(String url) {
        // `id` stays 0 when no pending name equals `url`. That 0 is then used for the tag cancel
        // and for the map removals.
        long id = 0;
        try {
            if (pendingTasks != null) {
                for (Long taskId : pendingTasks.keySet()) {
                    String taskUrl = TaskParams.getName(pendingTasks.get(taskId));
                    if (!TextUtils.isEmpty(taskUrl) && url.equals(taskUrl)) {
                        id = taskId;
                        break;
                    }
                }
            }
            if (cacheEnabled != null) {
                // Only names scheduled with `persistent` true are also cancelled in
                // `DownloadDatabase`.
                if (cacheEnabled.containsKey(url) && cacheEnabled.get(url)) {
                    DownloadDatabase.getInstance(context).cancel(url);
                }
            }

            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));

            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }
            if (pendingTasks != null && pendingTasks.containsKey(id)) {
                pendingTasks.remove(id);
            }
            if (uniqueFlags != null && uniqueFlags.containsKey(url)) {
                uniqueFlags.remove((url));
            }
            if (cacheEnabled != null && cacheEnabled.containsKey(url)) {
                cacheEnabled.remove(url);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Runs on the main thread. Events whose task id has no listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        if (event != null) {
            TaskListener listener = listeners.get(event.getTaskId());
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    public interface TaskListener {
        void onEvent(DownloadEvent event);
    }

    /**
     * Builder-style description of one request. The defaults are empty group (meaning the cache
     * dir), priority 1, count 1 and empty remark. The static getters read the fields directly.
     */
    public static class TaskParams {
        public String group = "";

        public String name;

        public int priority = 1;

        public int count = 1;

        public String remark = "";

        public String requestId;

        public boolean keepAlive;

        public boolean persistent;

        public TaskParams(String name) {
            this.name = name;
        }

        public static boolean isPersistent(TaskParams params) {
            return params.persistent;
        }

        public static boolean isKeepAlive(TaskParams params) {
            return params.keepAlive;
        }

        public static int getPriority(TaskParams params) {
            return params.priority;
        }

        public static int getCount(TaskParams params) {
            return params.count;
        }

        public static String getGroup(TaskParams params) {
            return params.group;
        }

        public static String getName(TaskParams params) {
            return params.name;
        }

        public static String getRemark(TaskParams params) {
            return params.remark;
        }

        public static String getRequestId(TaskParams params) {
            return params.requestId;
        }

        public TaskParams setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public TaskParams setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskParams setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public TaskParams setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public TaskParams setCount(int count) {
            this.count = count;
            return this;
        }

        public TaskParams setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }
    }
}
