/*
 * Manages one ad-driven app download, keyed by package name, from enqueueing through install.
 * Callers drive it with onProgressEvent, startOrResume, pauseDownload and resumeDownload, which
 * act on jobs in the shared DownloadManager, and with computeStatus, which folds the raw status
 * into a small state code. Every registered DownloadButton gets its label changed on the UI
 * thread, and ReportUtil receives start, resume, result and install events tagged with this task's
 * traceId. After the installer is launched, a 3-second poll and a 10-minute expiry check are
 * posted; the expiry check decides whether the app got installed and unregisters the task from
 * DownloadTaskManager.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppMiniInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.disk.DiskCacheManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.AutoInstallManager;
import com.vivo.mobilead.unified.base.view.DownloadButton;
import com.vivo.mobilead.util.KeyUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AppDownloadTask {

    /**
     * onProgressEvent sets pauseRequested when it resumes a paused job and cancelRequested when it
     * pauses a running one. onStatusChanged clears both, so each action fires at most once per
     * status update.
     */
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean cancelRequested = new AtomicBoolean(false);
    /**
     * Copy-on-write, so UI-thread loops over the views cannot fail while other threads add, remove
     * or clear entries.
     */
    private final CopyOnWriteArrayList<DownloadButton> adViews = new CopyOnWriteArrayList<>();
    /**
     * Makes showCompleteState send the installed report only once. startOrResume clears it when it
     * enqueues a fresh job.
     */
    private boolean completeReported;
    /**
     * True from installApk until the poll task, cancelPendingCheck or checkInstalledState consumes
     * it. Only the first of these sends a reportInstallCheck.
     */
    private boolean installPending;
    private AdModel adModel;
    /**
     * 0 means not installed, 1 means the installer was launched (installApk) and 2 means the
     * install was confirmed (showCompleteState). computeStatus maps these to 4, 6 and 7.
     */
    private int downloadMode = 0;
    private String appIcon;
    private String appName;
    private String appTitle;
    private String packageName;
    private String traceId;
    /**
     * A value of 1 or less counts as unknown. pauseDownload and resumeDownload then look the id up
     * by app name and package first.
     */
    private long downloadId;

    /**
     * Defaults used in reports until onProgressEvent overwrites them with the caller's values.
     */
    private int reportType = 9;
    private int sourceType = 1;

    /**
     * One-shot guards for the report methods, volatile because those methods are called from
     * several threads.
     */
    private volatile boolean startReported = false;
    private volatile boolean pauseReported = false;
    private volatile boolean resumeReported = false;


    /**
     * Raw download status, checked with Downloads.Impl predicates. A value of 1 means no job has
     * started or the task was reset.
     */
    private int status = 1;
    /**
     * Also true from construction if the cache already holds a file of the expected size.
     * checkInstalledState relies on it so it does not launch the installer a second time.
     */
    private boolean installStarted = false;
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Armed 15 seconds after each beginDownload. The retryCount values 1 to 4 each re-enqueue the
     * job; on the fifth run incrementAndGet returns 5, so the task gives up. The task does not
     * reschedule itself.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (retryCount.incrementAndGet() <= 4) {
                retryDownload();
            } else {
                ThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (DownloadButton view : adViews) {
                            view.setInstallText(StringDecoder.decryptString(new byte[]{}, 10));
                        }
                        showToast(appTitle);
                    }
                });
                // Giving up resets status to idle and cancels the job, which also zeroes
                // retryCount. It then drops all views and unregisters the task.
                status = 1;
                cancelDownload();
                adViews.clear();
                DownloadTaskManager.getInstance().removeTask(packageName);
            }

        }
    };

    private final AtomicBoolean startRequested = new AtomicBoolean(false);

    /**
     * Both runnables hold only a weak reference to this task, so posting them does not keep it
     * alive; if it has been collected they do nothing.
     */
    private final Runnable pollTask = new ProgressCheckTask(this);
    private final Runnable expiryTask = new ExpiryTask(this);

    /**
     * A null model leaves every field unset, including traceId. Each task gets its own traceId,
     * which tags all of its reports.
     */
    public AppDownloadTask(AdModel adModel) {
        if (adModel == null)
            return;
        this.adModel = adModel;
        AppMiniInfo app = adModel.getAppMiniInfo();
        if (app != null) {
            this.appName = app.getAppName();
            this.appIcon = app.getAppIcon();
            this.appTitle = app.getAppTitle();
            this.packageName = app.getPackageName();
            long fileSize = app.getFileSize();
            if (DiskCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), this.packageName, fileSize)) {
                this.installStarted = true;
            }
        }
        this.traceId = KeyUtils.generateTraceId();
    }

    /**
     * Called only after the installer is launched: the poll runs after 3 seconds and the expiry
     * check after 600000 ms, which is 10 minutes.
     */
    private void scheduleChecks() {
        ThreadUtils.postDelayed(pollTask, 3000L);
        ThreadUtils.postDelayed(expiryTask, 10 * 60 * 1000L);
    }

    /**
     * Moves enqueueDownload off the calling thread, since the timeout task calls this.
     */
    public void retryDownload() {
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * Starts a new job described by app name, package name (plain and Base64) and fixed values,
     * and keeps its id. Any exception is swallowed and leaves downloadId as it was.
     */
    private void enqueueDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecryptKt.decryptString(new byte[]{}, 104), appName);
            values.put(StringDecoder.decryptString(new byte[]{}, 32), StringDecoder.decryptString(new byte[]{}, 84));
            values.put(StringDecryptKt.decryptString(new byte[]{}, 144), DownloadUtils.base64Encode(this.packageName));
            values.put(StringDecoder.decryptString(new byte[]{}, 232), 3);
            values.put(StringDecryptKt.decryptString(new byte[]{}, 8), packageName);
            downloadId = DownloadManager.getInstance().start(values);

        } catch (Exception exception) {

        }
    }

    /**
     * Sends the start report at most once per task.
     */
    public void reportStart() {
        if (startReported) return;
        startReported = true;
        ReportUtil.reportDownloadStart(this.adModel, reportType, sourceType, traceId);
    }

    /**
     * Sends a result report with codes 1 and -1, guarded by resumeReported, so it goes out at most
     * once.
     */
    public void reportPause() {
        if (resumeReported) return;
        resumeReported = true;
        ReportUtil.reportDownloadResult(this.adModel, 1, -1, traceId);
    }

    /**
     * Does nothing when the cached file is complete and the status is success. Otherwise the
     * resume runs on a worker thread, while the resume report is sent at once on the calling
     * thread.
     */
    public void resumeDownload() {
        if (isCompletedState(status)) return;

        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1L) {
                    downloadId = DownloadUtils.getDownloadId(appName, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        ReportUtil.reportDownloadResume(adModel, reportType, traceId);
    }

    public boolean isIdle() {
        return status == 1;
    }

    /**
     * True for idle, paused or successful statuses, which are all the states in which no transfer
     * is running.
     */
    public boolean isDownloadFinished() {
        return status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * DownloadUtils returns -1 when no existing job matches this name and package. An existing job
     * is resumed and marked 192 so labels refresh; otherwise a new job is enqueued and a toast
     * naming the app is shown.
     */
    public void startOrResume() {
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.getDownloadId(appName, packageName);
                if (downloadId != -1) {
                    resumeDownload();
                    onStatusChanged(192);
                } else {
                    completeReported = false;
                    enqueueDownload();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(appTitle);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same guard and id lookup as resumeDownload, but no report is sent.
     */
    public void pauseDownload() {
        if (isCompletedState(status)) return;

        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1L) {
                    downloadId = DownloadUtils.getDownloadId(appName, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });

    }

    /**
     * Sends a result report with code 0 and the given type, at most once per task because
     * pauseReported is never cleared.
     */
    public void reportState(int type) {
        if (pauseReported) return;
        pauseReported = true;
        ReportUtil.reportDownloadResult(this.adModel, 0, type, traceId);
    }

    /**
     * packageName is left as it is, so the task keeps the key it is registered under in
     * DownloadTaskManager.
     */
    public void updateModel(AdModel adModel) {
        if (adModel == null || adModel.getAppMiniInfo() == null) return;
        this.adModel = adModel;
        AppMiniInfo app = adModel.getAppMiniInfo();
        this.appName = app.getAppName();
        this.appIcon = app.getAppIcon();
        this.appTitle = app.getAppTitle();
    }

    /**
     * Ignored while the current status is paused, so a late update cannot overwrite a pause.
     */
    public void updateStatus(int status1) {
        if (Downloads.Impl.isStatusPause(this.status)) return;
        this.status = status1;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : adViews) {
                    view.setInstallText(StringDecryptKt.decryptString(new byte[]{}, 71));
                }
            }
        });
        ReportUtil.reportStatusChange(adModel, traceId);
    }

    /**
     * Refreshes status from DownloadUtils before mapping. A complete cached file wins over any
     * download status; for example, a cached file with downloadMode 1 returns 6 even if the status
     * is an error. A success status with no cached file and a downloadMode outside 0 to 2 returns
     * 1.
     */
    public int computeStatus() {
        status = DownloadUtils.getDownloadStatus(this.packageName);
        AppMiniInfo miniInfo = null;
        if (adModel != null) {
            miniInfo = adModel.getAppMiniInfo();
        }
        if (miniInfo != null
                && DiskCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), this.packageName, miniInfo.getFileSize())) {
            return downloadMode == 2 ? 7 :
                    downloadMode == 1 ? 6 : 4;
        } else if (Downloads.Impl.isStatusSuccess(status)) {
            return downloadMode == 2 ? 7 :
                    downloadMode == 1 ? 6 :
                            downloadMode == 0 ? 4 : 1;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;

    }

    /**
     * From API 24 a file path URI passed to another app throws FileUriExposedException, so the
     * FileProvider path is used there. An exception before scheduleChecks is swallowed and leaves
     * installStarted false.
     */
    public void installApk() {
        try {
            status = 200;
            final String path = DownloadUtils.getFilePath(AdManager2.getInstance().getContext(), this.packageName);
            ThreadUtils.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (DownloadButton listener : adViews) {
                        listener.setInstallText(StringDecryptKt.decryptString(new byte[]{}, 59));
                    }
                }
            });
            ReportUtil.reportInstallStart(this.adModel);
            downloadMode = 1;
            installPending = true;
            if (Build.VERSION.SDK_INT >= 24) {
                installApkFile(AdManager2.getInstance().getContext(), path);
            } else {
                openInstaller(AdManager2.getInstance().getContext(), path);
            }
            scheduleChecks();
            installStarted = true;
        } catch (Exception ignored) { }
    }

    /**
     * Removes only the poll task and reports check code 1; the expiry check stays scheduled.
     */
    public void cancelPendingCheck() {
        if (installPending) {
            installPending = false;
            ThreadUtils.removeCallbacks(pollTask);
            ReportUtil.reportInstallCheck(adModel, 1);
        }
    }

    /**
     * If the app is missing but a complete file is cached and the installer has not been launched
     * yet, the installer is launched now.
     */
    public void checkInstalledState() {
        installPending = false;
        if (PackageUtils.isAppInstalled(AdManager2.getInstance().getContext(), packageName)) {
            showCompleteState();
        } else {
            if (adModel != null && adModel.getAppMiniInfo() != null) {
                if (DiskCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), this.packageName, adModel.getAppMiniInfo().getFileSize())
                        && !installStarted) {
                    installApk();
                }
            }
        }
    }

    /**
     * Null and duplicate views are ignored, so each button is updated once per loop.
     */
    public void addView(DownloadButton listener) {
        if (listener == null) {
            return;
        }
        if (adViews.contains(listener)) {
            return;
        }
        adViews.add(listener);
    }

    public void removeView(DownloadButton listener) {
        if (listener == null) {
            return;
        }
        adViews.remove(listener);
    }

    /**
     * Zeroes retryCount so a later beginDownload gets a full four retries. The job is cancelled on
     * a worker thread and the notification on the UI thread.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * A label is rewritten only when its current text differs from one fixed string. For example,
     * progress 512 of total 2048 shows 25 percent; a total of 0 or less skips the notification and
     * so avoids dividing by zero.
     */
    public void onProgress(final long progress, final long total) {
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : adViews) {
                    String s = view.getText().toString();
                    if (!StringDecoder.decryptString(new byte[]{}, 16).equals(s)) {
                        view.setInstallText(StringDecryptKt.decryptString(new byte[]{}, 171));
                    }
                }
                if (total <= 0) {
                    return;
                }
                DownloadNotifier.getInstance().showProgress(100 * progress / total, appIcon, packageName);
            }
        });

    }

    /**
     * Used on failure, as with 495 from checkAndStart. It stores the status, clears the
     * notification, cancels the job through DownloadUtils and arms the 15-second retry timeout.
     */
    public void beginDownload(final int status) {
        this.status = status;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : adViews) {
                    view.setInstallText(StringDecryptKt.decryptString(new byte[]{}, 116));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });
        DownloadUtils.cancelDownload(this.packageName);
        ThreadUtils.scheduleDelayed(timeoutTask, 15 * 1000L);
    }

    /**
     * If the file named apkName fails the size check, or cannot be recorded in the cache for this
     * package, a failed download is started and false is returned. With no model or app info the
     * checks are skipped.
     */
    public boolean checkAndStart(int status, final String apkName) {
        final String pkg = this.packageName;
        AdModel adModel = this.adModel;

        if (adModel != null) {
            AppMiniInfo miniInfo = adModel.getAppMiniInfo();
            if (miniInfo != null) {
                long totalSize = miniInfo.getFileSize();
                if (!DiskCacheManager.getInstance().validateFile(AdManager2.getInstance().getContext(), apkName, totalSize)
                        || !DiskCacheManager.getInstance().put(AdManager2.getInstance().getContext(), pkg, totalSize)) {
                    beginDownload(495);
                    return false;
                }
            }
        }
        this.status = status;

        AutoInstallManager downloadHandle = AutoInstallManager.getInstance();

        // Installs right away only when auto-install is on; otherwise the completed file waits for
        // a later installApk.
        if (downloadHandle.isAutoInstall()) {
            installApk();
        }

        // Clears the finished job and its notification, and zeroes retryCount.
        cancelDownload();
        return true;

    }

    /**
     * Clears the three one-shot request flags, so the next onProgressEvent may act on the new
     * status.
     */
    public void onStatusChanged(final int st) {
        startRequested.set(false);
        pauseRequested.set(false);
        cancelRequested.set(false);
        status = st;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (st == 192) {
                    for (DownloadButton view : adViews) {
                        view.setInstallText(StringDecoder.decryptString(new byte[]{}, 5));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (DownloadButton view : adViews) {
                        view.setInstallText(StringDecryptKt.decryptString(new byte[]{}, 89));
                    }
                }
            }
        });
    }

    public void onProgressEvent(int reportType, int source) {
        if (Downloads.Impl.isStatusPause(status)) {                        // 下载暂停的时候，触发恢复下载事件
            if (!pauseRequested.get()) {                                                         // 仅允许一次
                pauseRequested.set(true);
                this.reportType = reportType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {            // 处于下载中状态的时候，有且仅允许触发一次暂停事件
            // A report type of 14 never pauses a running download.
            if (reportType == 14) return;
            if (!cancelRequested.get()) {
                cancelRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadButton listener : adViews) {
                        listener.setInstallText(StringDecryptKt.decryptString(new byte[]{}, 3));
                    }
                }
            });

        } else {
            // Any other status starts or resumes the job once. status is reset to idle first, and
            // reportType is stored before startOrResume runs.
            if (!startRequested.get()) {
                this.status = 1;
                startRequested.set(true);
                this.reportType = reportType;
                startOrResume();
                this.sourceType = source;
            }
        }
    }

    /**
     * True only when a cached file of the expected size exists and the given status is success.
     * Without model info it is always false.
     */
    public boolean isCompletedState(int statusNow) {
        boolean downloadComplete = false;
        if (adModel != null && adModel.getAppMiniInfo() != null) {
            downloadComplete = DiskCacheManager.getInstance().isCached(AdManager2.getInstance().getContext(), this.packageName, adModel.getAppMiniInfo().getFileSize());
        }
        return downloadComplete && Downloads.Impl.isStatusSuccess(statusNow);
    }

    /**
     * Run by the expiry check. An installed app moves the task to its final state; otherwise the
     * task resets to idle. Both paths unregister the task.
     */
    private void handleFinish(Runnable task) {
        ThreadUtils.removeCallbacks(task);
        if (PackageUtils.isAppInstalled(AdManager2.getInstance().getContext(), this.packageName)) {
            status = 200;
            showCompleteState();
        } else {
            status = 1;
            resetDownload();
        }
    }

    /**
     * Sets downloadMode to 2 so computeStatus returns 7, then drops all views and unregisters the
     * task.
     */
    private void showCompleteState() {
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : adViews) {
                    view.setInstallText(StringDecryptKt.decryptString(new byte[]{}, 188));
                }
            }
        });

        if (!completeReported) {
            completeReported = true;
            ReportUtil.reportInstallState(this.adModel, 1);
        }
        this.downloadMode = 2;
        adViews.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    /**
     * Sends the not-installed report every time, unlike showCompleteState, and then unregisters
     * the task.
     */
    private void resetDownload() {
        downloadMode = 0;
        ThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (DownloadButton view : adViews) {
                    view.setInstallText(StringDecoder.decryptString(new byte[]{}, 99));
                }
            }
        });
        ReportUtil.reportInstallState(this.adModel, 0);
        adViews.clear();
        DownloadTaskManager.getInstance().removeTask(packageName);
    }

    private void openInstaller(Context context, String path) {
        Intent intent1 = new Intent(StringDecryptKt.decryptString(new byte[]{}, 218));
        intent1.setDataAndType(Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 144) + path),
                StringDecryptKt.decryptString(new byte[]{}, 72));
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity
        // from a non-activity context.
        intent1.addFlags(268435456);
        context.startActivity(intent1);
    }

    /**
     * Builds a content URI through FileProvider, using an authority made from the host package
     * name plus a suffix. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read
     * that URI.
     */
    public void installApkFile(Context context, String path) {
        Uri photoURI = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + StringDecryptKt.decryptString(new byte[]{}, 95), new File(path));
        Intent intent1 = new Intent(StringDecoder.decryptString(new byte[]{}, 146));
        intent1.setFlags(268435456);

        intent1.addFlags(1);
        intent1.setDataAndType(photoURI, StringDecoder.decryptString(new byte[]{}, 168));
        context.startActivity(intent1);

    }

    /**
     * Run by the poll task. If no other check has consumed installPending yet, it reports check
     * code 0.
     */
    private void removeTask(ProgressCheckTask task) {
        ThreadUtils.removeCallbacks(task);
        if (!installPending) {
            return;
        }
        installPending = false;
        ReportUtil.reportInstallCheck(adModel, 0);
    }

    /**
     * Does nothing for an empty title or when there is no context.
     */
    public void showErrorToast(String title) {
        Context context = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(title) || context == null) return;
        Toast.makeText(context, StringDecryptKt.decryptString(new byte[]{}, 150) + title, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String title) {
        Context context = AdManager2.getInstance().getContext();
        if (TextUtils.isEmpty(title) || context == null) return;
        Toast.makeText(context, title + StringDecryptKt.decryptString(new byte[]{}, 102), Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the task weakly and forwards to removeTask, which cancels itself and reports the
     * check.
     */
    public static class ProgressCheckTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> ref;

        public ProgressCheckTask(AppDownloadTask task) {
            this.ref = new WeakReference<AppDownloadTask>(task);
        }

        @Override
        public void safelyRun() {
            AppDownloadTask task = ref.get();
            if (task == null) return;
            task.removeTask(ProgressCheckTask.this);
        }
    }

    /**
     * Holds the task weakly and forwards to handleFinish, which decides between the installed
     * state and a reset.
     */
    public static class ExpiryTask extends SafeRunnable {
        private WeakReference<AppDownloadTask> ref;

        public ExpiryTask(AppDownloadTask task) {
            this.ref = new WeakReference<AppDownloadTask>(task);
        }

        @Override
        public void safelyRun() {
            AppDownloadTask task = ref.get();
            if (task == null) return;
            task.handleFinish(ExpiryTask.this);
        }
    }

}
