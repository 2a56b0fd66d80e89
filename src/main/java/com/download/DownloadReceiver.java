/*
 * Handles download broadcasts on a background task. It looks up the local file recorded for the
 * intent's URL. When that file exists and the action matches the expected one, it optionally opens
 * the file. It then removes the task from DownloadDatabase and cancels scheduled work for that
 * URL.
 */
package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.download.database.DownloadDatabase;
import app.download.worker.TaskScheduler;
import app.assets.secure.FileOpener;
import app.message.TaskExecutor;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DownloadReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Work moves to TaskExecutor, so database access happens off the thread that calls
        // onReceive. The final context and intent are captured by the runnable.
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                String action = intent.getAction();
                String downloadUrl = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 51));
                // Defaults to -1 when the extra is absent, which never equals 1, so the file is
                // not opened.
                int downloadSource = intent.getIntExtra(StringDecryptKt.decode(new byte[]{}, 244), -1);
                File downloadFile = DownloadDatabase.getInstance(context).getFile(downloadUrl);

                // A missing file skips everything, including task removal and cancellation.
                if (downloadFile != null && action.equals(StringDecryptKt.decode(new byte[]{}, 159)))
                {
                    // The task id defaults to 0 when the extra is missing, and that value is still
                    // passed to removeTask.
                    int taskId = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 190), 0);

                    // Only source 1 opens the file, while every source still gets cleaned up.
                    if (downloadSource == 1)
                    {
                        FileOpener.openFile(context, downloadFile);
                    }

                    DownloadDatabase.getInstance(context).removeTask(taskId);
                    TaskScheduler.getInstance(context).cancel(downloadUrl);
                }
            }
        });
    }
}
