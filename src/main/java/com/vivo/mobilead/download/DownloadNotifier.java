/*
 * Shows one download-progress notification at a time through a lazily created, process-wide
 * instance. init must run first to supply the Context and NotificationManager, and until it does
 * showProgress returns without effect. showProgress claims the notification for a caller tag and
 * creates a silent notification channel once on API 26+. It reuses one builder, resolves a large
 * icon from the disk cache or a bundled bitmap, and posts under a fixed ID, so each call replaces
 * the previous notification. cancel removes the notification and releases the tag so another
 * caller can claim it.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.util.HashUtils;
import com.xd.mjycmj.vivo.R;

public class DownloadNotifier {

    private Context context;

    private NotificationManager notificationManager;

    private Notification.Builder notificationBuilder;

    private String iconUrl;

    private Bitmap largeIcon;

    private NotificationChannel notificationChannel;

    /**
     * Tag of the caller that currently owns the notification. Empty means unclaimed, and cancel
     * resets it to empty.
     */
    private String ownerTag = "";

    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DownloadNotifier instance;

    private DownloadNotifier() {

    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from creating two instances.
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("10101111", 2)));
        this.context = context;
    }

    public void showProgress(float progress, String icon, String ownerTag) {
        if (notificationManager == null || context == null) {
            return;
        }
        // While one owner holds the notification, calls with any other tag are dropped. For
        // example, after showProgress(10, url, "a"), a call to showProgress(20, url, "b") does
        // nothing until cancel runs.
        if (!TextUtils.isEmpty(this.ownerTag) && !this.ownerTag.equals(ownerTag)) {
            return;
        } else {
            this.ownerTag = ownerTag;
        }
        // The channel is created once per instance, with lights, vibration and sound disabled so
        // that frequent progress updates stay silent.
        if (Build.VERSION.SDK_INT >= 26 && notificationChannel == null) {
            notificationChannel = new NotificationChannel(
                    app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("10110000", 2)),
                    app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("00011101", 2)),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("00101111", 2)));
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The builder is kept across calls, so later updates change only the title, the progress
        // and possibly the icon.
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= 26) {
                notificationBuilder = new Notification.Builder(context, app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("11101100", 2)));
            } else {
                notificationBuilder = new Notification.Builder(context);
            }
            notificationBuilder
                    .setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // The bitmap is reloaded only when a new non-empty URL arrives. Repeating the same URL
        // keeps the bitmap already held.
        if (!TextUtils.isEmpty(icon) && !icon.equals(iconUrl)) {
            iconUrl = icon;
            largeIcon = DiskCache.getInstance().getBitmap(iconUrl);
        }
        // Fallback when no bitmap is held: try the disk cache for the current URL again, then a
        // bitmap loaded through the app context.
        if (largeIcon == null) {
            Bitmap cachedIcon = DiskCache.getInstance().getBitmap(iconUrl);
            if (cachedIcon == null) {
                cachedIcon = HashUtils.loadBitmap(context, app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("11001011", 2)));
            }
            largeIcon = cachedIcon;
            notificationBuilder.setLargeIcon(largeIcon);
        }
        if (notificationBuilder != null && notificationManager != null) {
            // The fraction is truncated, so 42.9 becomes 42 and is drawn as a determinate bar out
            // of MAX_PROGRESS.
            int currentProgress = (int) progress;
            notificationBuilder.setContentTitle(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("11100110", 2)) + currentProgress + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("00110111", 2)));
            notificationBuilder.setProgress(MAX_PROGRESS, currentProgress, false);
            final Notification notification = notificationBuilder.build();
            // The fixed ID makes each post replace the previous notification instead of stacking a
            // new one.
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        // Clearing the tag lets the next showProgress caller claim the notification.
        ownerTag = "";
    }

    private static final int NOTIFICATION_ID = 11;
    private static final int MAX_PROGRESS = 100;
}
