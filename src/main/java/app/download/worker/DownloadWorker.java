/*
 * Runs one resumable file download as a WorkManager job. startWork wraps runDownload in a future,
 * and runDownload reads the task settings from the input data and hands them to download, which
 * enqueues an OkHttp request carrying the length already on disk. The response is streamed into a
 * RandomAccessFile, progress is posted on the EventBus and, with history on, stored in
 * DownloadDatabase, and finishFile records and may open the result. Both outcomes reach the future
 * through the Callback built in runDownload, and onStopped cancels the shared call field.
 */
package app.download.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.assets.secure.FileOpener;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.download.database.DownloadDatabase;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {

    /**
     * Set either when an existing partial file is opened or in the response handler, so both paths
     * share one handle.
     */
    public RandomAccessFile file;
    /**
     * Length of the partial file found before the request; 0 when there is none.
     */
    public long bytesDownloaded;
    /**
     * Highest percent already posted, so each percent is reported once per worker.
     */
    public int progress;

    public OkHttpClient client;
    /**
     * Kept so onStopped can cancel the in-flight request.
     */
    public Call call;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StringDecryptKt.decryptString(new byte[]{}, 95);
    }

    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        // The future completes only when runDownload's callback calls set or setException; the
        // object runDownload returns serves only as a debug label for the future.
        return CallbackToFutureAdapter.getFuture(completer -> runDownload(completer));
    }

    private Object runDownload(CallbackToFutureAdapter.Completer<Result> completer) {

        // Bridges OkHttp results to the future: any failure becomes an exceptional result, any
        // completed download becomes success. It ignores its Call argument, so download may pass
        // null.
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                completer.set(Result.success());
            }
        };

        // Missing values fall back to defaults: history false, resId 1, priority 1, taskId -1,
        // openOnFinish true; the string settings become null.
        Data data = getInputData();
        String url = data.getString(StringDecryptKt.decryptString(new byte[]{}, 73));
        String path = data.getString(StringDecryptKt.decryptString(new byte[]{}, 182));
        boolean history = data.getBoolean(StringDecoder.decryptString(new byte[]{}, 42), false);
        int resId = data.getInt(StringDecryptKt.decryptString(new byte[]{}, 87), 1);
        int priority = data.getInt(StringDecoder.decryptString(new byte[]{}, 238), 1);
        long taskId = data.getLong(StringDecoder.decryptString(new byte[]{}, 97), -1);
        boolean openOnFinish = data.getBoolean(StringDecoder.decryptString(new byte[]{}, 173), true);
        String fileName = data.getString(StringDecryptKt.decryptString(new byte[]{}, 199));
        String title = data.getString(StringDecryptKt.decryptString(new byte[]{}, 217));
        download(url,path,taskId,fileName,title,history,openOnFinish,resId,priority,callback);
        return callback;
    }

    public void download(String url, String path, long taskId, String fileName, String title, boolean history, boolean openOnFinish, int resId, int priority, Callback callback) {
        // The bytes go to a file named by the given path plus a fixed suffix, not to the path
        // itself.
        File downloadFile = new File(path + StringDecryptKt.decryptString(new byte[]{}, 90));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 49), StringDecryptKt.decryptString(new byte[]{}, 45) + downloadFile.getPath());
        // A missing target, or a directory in its place, starts the download at byte 0; an
        // existing file is opened and its length becomes the resume offset.
        if (!downloadFile.exists() || downloadFile.isDirectory()) {
            bytesDownloaded = 0;
        } else {
            try {
                file = new RandomAccessFile(downloadFile, StringDecoder.decryptString(new byte[]{}, 119));
                bytesDownloaded = file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException ex) {
                callback.onFailure(null, ex);
            }
        }
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 191), StringDecryptKt.decryptString(new byte[]{}, 34) + bytesDownloaded);
        client = new OkHttpClient();
        // The header value embeds bytesDownloaded, so the server learns how much is already
        // stored.
        Request request = new Request.Builder().url(url).header(StringDecryptKt.decryptString(new byte[]{}, 1),
                StringDecoder.decryptString(new byte[]{}, 67) + bytesDownloaded + StringDecoder.decryptString(new byte[]{}, 79)).build();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                int code = response.code();
                Logger.log(StringDecoder.decryptString(new byte[]{}, 7), StringDecryptKt.decryptString(new byte[]{}, 125) + code);
                // Only 200 and 206 stream data; every other code is turned into an IOException
                // carrying the response message.
                if (code == 206 || code == 200) {
                    InputStream inputStream = null;
                    try {
                        long contentLength = response.body().contentLength();
                        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 108), StringDecryptKt.decryptString(new byte[]{}, 162) + contentLength);
                        // The history record is inserted before any bytes are written, so it
                        // exists even if streaming then fails.
                        recordDownload(history, fileName, title, resId, priority, url);
                        float length = (float) contentLength;
                        postEvent(new DownloadEvent(taskId, 0, 0, (int) (1.0f * length / length * 100)));
                        inputStream = response.body().byteStream();
                        byte[] buffer = new byte[2048];
                        // Opened here only when no partial file was opened before the request.
                        if (file == null) {
                            file = new RandomAccessFile(downloadFile, StringDecryptKt.decryptString(new byte[]{}, 159));
                        }
                        // a whole answer (200, the range ignored) is written from the start
                        long bytesDownloaded = code == 206 ? DownloadWorker.this.bytesDownloaded : 0;
                        // Total size counts the kept bytes plus this body. Example: 400 bytes on
                        // disk and a 206 body of 600 give 1000; after 100 more bytes are written,
                        // percent is 500 / 1000 * 100 = 50.
                        long contentLength2 = bytesDownloaded + contentLength;
                        // Writing starts at the offset chosen above, overwriting from 0 for a 200
                        // reply.
                        file.seek(bytesDownloaded);
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            bytesDownloaded += read;
                            file.write(buffer, 0, read);
                            int percent = (int) (bytesDownloaded * 1.0f / contentLength2 * 100);
                            // Notifications, database updates and events happen only when the
                            // integer percent rises, not on every 2048-byte read.
                            if (percent > progress) {
                                progress = percent;
                                long filePointer = file.getFilePointer();
                                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 198), StringDecoder.decryptString(new byte[]{}, 85) + percent);
                                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 106), StringDecoder.decryptString(new byte[]{}, 3) + filePointer);
                                updateNotification(percent, url, history);
                                postEvent(new DownloadEvent(taskId, 1, percent, filePointer));
                            }
                        }
                        // Reached only after the stream ends; the finished event carries the file
                        // path as its message, and the future then succeeds.
                        finishFile(downloadFile.getPath(),url,history,openOnFinish);
                        postEvent(new DownloadEvent(taskId, 2, downloadFile.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Both stream and file are closed on every outcome; errors while closing
                        // are dropped so they cannot replace the result already sent.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 223), StringDecoder.decryptString(new byte[]{}, 244) + body);
                    }
                    IOException iOException = new IOException(response.message());
                    postEvent(new DownloadEvent(taskId, 3, (int) taskId, iOException.getMessage()));
                    callback.onFailure(call, iOException);
                }
            }
        });
    }

    /**
     * With history on, the file is saved in the database; the url-to-path mapping is stored in
     * preferences in every case, and the file is opened only when openOnFinish is set.
     */
    public final void finishFile(String path, String url, boolean history, boolean openOnFinish) {
        File file = new File(path);
        if (history) {
            DownloadDatabase.getInstance(getApplicationContext()).saveFile(file, url);
        }
        PrefUtils.putString2(StringDecoder.decryptString(new byte[]{}, 131), url, path);
        if (openOnFinish){
            FileOpener.openFile(getApplicationContext(),file);
        }
    }
    /**
     * Stores the percent for the given url, only for downloads tracked in history.
     */
    public final void updateNotification(int i, String str, boolean z) {
        if (z) {
            DownloadDatabase.getInstance(getApplicationContext()).updateProgress(i, str);
        }
    }

    /**
     * Inserts the history row, and only when tracking is enabled.
     */
    public final void recordDownload(boolean z, String str, String str2, int i, int i2, String str3) {
        if (z) {
            DownloadDatabase.getInstance(getApplicationContext()).insertRecord(str, str2, str3, i, i2);
        }
    }

    /**
     * Delivers the event to every subscriber registered on the default EventBus.
     */
    public void postEvent(DownloadEvent event){
        EventBus.getDefault().post(event);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStopped() {
        super.onStopped();
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 16), StringDecryptKt.decryptString(new byte[]{}, 99));
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

}
