/*
 * Keeps process-wide cached identifier strings read through ProviderClient, counts how often each
 * was served with or without a value, and periodically writes those counts back through the same
 * store. Callers get the singleton from getInstance or getEnabledInstance, the latter first
 * running a reflective check. Fetch methods post a request to a dedicated HandlerThread and wait
 * on the shared lock for up to two seconds while its handler queries the store, updates a cache
 * and notifies. SettingsObserver instances, registered on a first miss, later post the same
 * requests without waiting. A scheduled task drains the twelve counters.
 */
package com.vivo.mobilead.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ReportManager {

    /**
     * Not volatile; it is set only by checkEnabled, which runs only while this is false, so once
     * it becomes true it stays true.
     */
    private static boolean enabled;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static volatile ReportManager instance;

    /**
     * Monitor shared by the wait in sendAndWait and the notify in the worker handler; both sides
     * must use this same object for a waiting fetch to wake early.
     */
    private static Object lock = new Object();

    /**
     * One observer per mode, each created at most once by registerObserver; the shown code never
     * unregisters them.
     */
    private static SettingsObserver generalObserver;
    private static SettingsObserver pageObserver;
    private static SettingsObserver slotObserver;

    /**
     * Set by the first getInstance call that has a non-null context; contexts passed to later
     * calls are ignored.
     */
    private static Context appContext;

    /**
     * Per-event tallies: the Data counter grows when the served value is non-null and the Empty
     * counter when it is null; events 0 and 1 come from fetch calls, and 8 to 10 from worker
     * replies through report.
     */
    private static int zeroDataCount, zeroEmptyCount, oneDataCount, oneEmptyCount,
            twoDataCount, twoEmptyCount, eightDataCount, eightEmptyCount,
            nineDataCount, nineEmptyCount, tenDataCount, tenEmptyCount;

    private static final int ACTION_NEW = 11;

    /**
     * Request modes carried in the message bundle; 0 to 5 have handler branches, while 6 only
     * decides whether postRequest attaches a tag.
     */
    private static final int MODE_GENERAL = 0;
    private static final int MODE_PAGE = 1;
    private static final int MODE_TAG_TYPE = 2;
    private static final int MODE_SIMPLE = 3;
    private static final int MODE_AID = 4;
    private static final int MODE_DISTRIBUTE = 5;
    private static final int MODE_SNAP = 6;

    private static volatile ProviderClient store;
    /**
     * Written by the worker thread; fetch methods read them after the wait in sendAndWait returns.
     */
    private static String cachedIdA;
    private static String cachedIdB;
    private static String cachedIdC;
    private static String cachedIdD;

    /**
     * Runs once under the class lock in getInstance, so appContext is already set when the worker
     * and the ProviderClient are created; the version code read here is not kept.
     */
    private ReportManager() {
        initWorker();
        store = new ProviderClient(appContext);
        getAppVersionCode(appContext);
    }

    /**
     * Each request posted through postRequest is handled on this one looper thread, one at a time
     * and in arrival order.
     */
    private static void initWorker() {
        workerThread = new HandlerThread(StringDecryptKt.decryptString(new byte[]{}, 114));
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Other message types are logged and return before the notify at the end, so no
                // waiting caller is released for them.
                if (msg.what != 11) {
                    DebugLog.logError(StringDecryptKt.decryptString(new byte[]{}, 15), StringDecryptKt.decryptString(new byte[]{}, 79));
                    return;
                }

                // The mode picks both the store query and the cache to update; tag is null when
                // the bundle holds no string under this key, because Bundle.getString returns null
                // then.
                int mode = msg.getData().getInt(StringDecoder.decryptString(new byte[]{}, 239));
                String tag = msg.getData().getString(StringDecoder.decryptString(new byte[]{}, 29));

                try {
                    String idx = store.queryValue(mode, tag);
                    switch (mode) {
                        // Overwrites cache A even with null, so a failed query clears an earlier
                        // value; the outcome is counted as event 8.
                        case MODE_GENERAL:
                            setCachedIdA(idx);
                            report(8, getCachedIdA());
                            break;
                        // On a null result the previous cache B is kept, yet the current cached
                        // value is still counted as event 9, so an older value counts as data.
                        case MODE_PAGE:
                            if (idx != null)
                                setCachedIdB(idx);
                            else DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 42), StringDecoder.decryptString(new byte[]{}, 18));
                            report(9, getCachedIdB());
                            break;
                        case MODE_TAG_TYPE:
                            if (idx != null)
                                setCachedIdC(idx);
                            else DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 223), StringDecoder.decryptString(new byte[]{}, 51));
                            report(10, getCachedIdC());
                            break;
                        // These two modes only pass the value to identity helpers whose return is
                        // discarded, so nothing is cached.
                        case MODE_SIMPLE:
                            if (idx != null)
                                passValue(idx);
                            else DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 12), StringDecryptKt.decryptString(new byte[]{}, 47));
                            break;
                        // Always overwrites cache D, null included, and records no count.
                        case MODE_AID:
                            setCachedIdD(idx);
                            break;
                        case MODE_DISTRIBUTE:
                            if (idx != null)
                                passText(idx);
                            else DebugLog.logError(StringDecryptKt.decryptString(new byte[]{}, 249), StringDecryptKt.decryptString(new byte[]{}, 101));
                            break;
                    }
                } catch (Exception e) {
                    DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 164),
                            StringDecryptKt.decryptString(new byte[]{}, 32) + e.toString());
                }

                // Wake up the caller waiting in sendAndWait
                synchronized (getLock()) {
                    getLock().notify();
                }
            }
        };
    }

    /**
     * Tries a first key and expected string, and on a mismatch a second pair; only an exact match
     * enables reporting, and a reflection failure yields the fallback, which is compared like any
     * other result.
     */
    private static void checkEnabled() {
        String checkPkg = callHelper(StringDecoder.decryptString(new byte[]{}, 82),
                StringDecryptKt.decryptString(new byte[]{}, 101));

        boolean isGood = StringDecryptKt.decryptString(new byte[]{}, 222).equals(checkPkg);

        if (!isGood) {
            checkPkg = callHelper(StringDecryptKt.decryptString(new byte[]{}, 245),
                    StringDecryptKt.decryptString(new byte[]{}, 210));
            isGood = StringDecoder.decryptString(new byte[]{}, 156).equals(checkPkg);
        }

        enabled = isGood;
    }

    /**
     * Returns null when isEnabled fails, without creating the singleton or its worker thread.
     */
    public static ReportManager getEnabledInstance(Context context) {
        if (isEnabled())
            return getInstance(context);
        return null;
    }

    /**
     * Returns the version code of a fixed package, or 0 when that package is not installed.
     */
    private static int getAppVersionCode(Context context) {
        int code = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo pkg = manager.getPackageInfo(StringDecryptKt.decryptString(new byte[]{}, 94), 0);
            code = pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * A hit returns at once; a miss blocks up to two seconds on the worker, registers the observer
     * once and can still return null if no answer came. Both paths count event 0.
     */
    public String fetchCachedIdA() {
        if (cachedIdA != null) {
            recordCount(MODE_GENERAL, cachedIdA);
        } else {
            sendAndWait(MODE_GENERAL, null);
            if (generalObserver == null)
                registerObserver(appContext, MODE_GENERAL, null);
            recordCount(MODE_GENERAL, cachedIdA);
        }
        return cachedIdA;
    }

    /**
     * Same flow as fetchCachedIdA for mode 1, counting event 1; the worker keeps the old cache B
     * when a query returns null.
     */
    public String fetchCachedIdB() {
        if (cachedIdB != null) {
            recordCount(MODE_PAGE, cachedIdB);
        } else {
            sendAndWait(MODE_PAGE, StringDecoder.decryptString(new byte[]{}, 82));
            if (pageObserver == null)
                registerObserver(appContext, MODE_PAGE, StringDecryptKt.decryptString(new byte[]{}, 210));
            recordCount(MODE_PAGE, cachedIdB);
        }
        return cachedIdB;
    }

    /**
     * Returns null only when no context has ever been supplied; double-checked locking on the
     * class with the volatile instance field gives one constructor run and one scheduled task per
     * process.
     */
    public static ReportManager getInstance(Context context) {
        if (appContext == null) {
            if (context != null) {
                Context ctx = context.getApplicationContext();
                appContext = ctx != null ? ctx : context;
            } else return null;
        }

        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                    instance.scheduleReport();
                }
            }
        }
        return instance;
    }

    /**
     * Checks no cache: every call makes a fresh blocking query and returns whatever cache D holds
     * after the wait, which can be an earlier value if this call timed out.
     */
    public String fetchCachedIdD() {
        sendAndWait(MODE_AID, null);
        return cachedIdD;
    }

    /**
     * Used by the worker for events 8 to 10; event codes that recordCount has no case for are
     * ignored.
     */
    public static void report(int event, String data) {
        recordCount(event, data);
    }

    /**
     * Static synchronized, so concurrent first misses create at most one observer per mode. Mode 0
     * watches its URI and all descendants; modes 1 and 2 watch one exact URI formed by appending
     * the tag or the app package name; other modes do nothing.
     */
    private static synchronized void registerObserver(Context context, final int mode, final String tag) {
        ContentResolver resolver;
        switch (mode) {
            case MODE_GENERAL:
                if (generalObserver == null) {
                    generalObserver = new SettingsObserver(instance, MODE_GENERAL, null);
                    resolver = context.getContentResolver();
                    resolver.registerContentObserver((Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 95))), true, generalObserver);
                }
                break;
            case MODE_PAGE:
                if (pageObserver == null) {
                    pageObserver = new SettingsObserver(instance, MODE_PAGE, tag);
                    resolver = context.getContentResolver();
                    resolver.registerContentObserver(Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 142) + tag), false, pageObserver);
                }
                break;
            case MODE_TAG_TYPE:
                if (slotObserver == null) {
                    slotObserver = new SettingsObserver(instance, MODE_TAG_TYPE, tag);
                    resolver = context.getContentResolver();
                    resolver.registerContentObserver(Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 129) + context.getPackageName()), false, slotObserver);
                }
                break;
        }
    }

    // Posts a request to the worker thread and waits up to two seconds for its answer
    private void sendAndWait(int mode, String tag) {
        // Posting while holding the lock and then calling wait, which releases it, lets the
        // handler's notify arrive only once this thread waits. Example: a reply after 300 ms wakes
        // the caller then; with no reply it returns after about 2000 ms and logs the timeout.
        synchronized (lock) {
            postRequest(mode, tag);
            long startMs = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                DebugLog.logError(StringDecryptKt.decryptString(new byte[]{}, 10), StringDecoder.decryptString(new byte[]{}, 222));
            }

            // uptimeMillis is monotonic, so wall-clock changes do not affect this check; an early
            // notify or an interrupt skips the log.
            if (SystemClock.uptimeMillis() - startMs >= 2000) {
                DebugLog.logInfo(StringDecoder.decryptString(new byte[]{}, 148), StringDecryptKt.decryptString(new byte[]{}, 181));
            }
        }
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * While disabled, every call repeats the reflective check; once it succeeds the result is
     * kept.
     */
    public static boolean isEnabled() {
        if (!enabled)
            checkEnabled();
        return enabled;
    }

    /**
     * Identity helpers that the worker calls and whose results it ignores.
     */
    public static String passValue(String result) {
        return result;
    }

    public static String passText(String result) {
        return result;
    }

    // Calls a static (String, String) method found by reflection; returns the fallback if that fails
    private static String callHelper(String key, String fallback) {
        // The key goes in as the first argument and a fixed decoded string as the second; the
        // Class passed as receiver has no effect, since invoke ignores it for a static method, and
        // a null result is returned as is.
        try {
            Class<?> helperClass = Class.forName(StringDecoder.decryptString(new byte[]{}, 100));
            Method reflectMethod = helperClass.getMethod(
                    StringDecryptKt.decryptString(new byte[]{}, 192), String.class, String.class
            );
            return (String) reflectMethod.invoke(helperClass, key, StringDecoder.decryptString(new byte[]{}, 243));
        } catch (Throwable t) {
            try {
                DebugLog.logError(StringDecryptKt.decryptString(new byte[]{}, 100),
                        StringDecryptKt.decryptString(new byte[]{}, 63) + t.getMessage());
            } catch (Throwable ignored) {
            }
        }
        return fallback;
    }

    /**
     * Uses its own single-thread pool: the first run is 600 seconds after construction, and each
     * later run starts 600 seconds after the previous one ends.
     */
    private void scheduleReport() {
        ScheduledExecutorService pool = Executors.newScheduledThreadPool(1);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Sum of all twelve counters; when nothing was counted since the last reset, the
                // run writes nothing.
                int totalCount = getZeroDataCount() + getZeroEmptyCount() + getEightDataCount()
                        + getEightEmptyCount() + getOneDataCount() + getOneEmptyCount()
                        + getNineDataCount() + getNineEmptyCount() + getTwoDataCount()
                        + getTwoEmptyCount() + getTenDataCount() + getTenEmptyCount();

                if (totalCount <= 0) return;

                ContentValues[] values = new ContentValues[1];

                ContentValues valueSet = new ContentValues();

                // Each entry pairs a fetch-side event with a worker-side one: 0 with 8, 1 with 9,
                // 2 with 10. Example: counts 3, 1, 2 and 0 are joined in that order with three
                // separator strings between them.
                String item = formatCounts(ReportManager.this, getZeroDataCount(), getZeroEmptyCount(),
                        getEightDataCount(), getEightEmptyCount());
                valueSet.put(StringDecoder.decryptString(new byte[]{}, 193), item);

                item = formatCounts(ReportManager.this, getOneDataCount(), getOneEmptyCount(),
                        getNineDataCount(), getNineEmptyCount());
                valueSet.put(StringDecoder.decryptString(new byte[]{}, 254), item);

                item = formatCounts(ReportManager.this, getTwoDataCount(), getTwoEmptyCount(),
                        getTenDataCount(), getTenEmptyCount());
                valueSet.put(StringDecoder.decryptString(new byte[]{}, 177), item);

                values[0] = valueSet;

                // All three entries go as one ContentValues row in a single insert to the store
                // under code 7.
                store.insertValues(7, StringDecryptKt.decryptString(new byte[]{}, 211), values);

                // Reset after the insert, so the next run reports only counts gathered since this
                // one.
                setZeroDataCount(0);
                setZeroEmptyCount(0);
                setOneDataCount(0);
                setOneEmptyCount(0);
                setTwoDataCount(0);
                setTwoEmptyCount(0);

                setEightDataCount(0);
                setEightEmptyCount(0);
                setNineDataCount(0);
                setNineEmptyCount(0);
                setTenDataCount(0);
                setTenEmptyCount(0);
            }
        };

        pool.scheduleWithFixedDelay(task, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * Only event codes 0 to 2 and 8 to 10 have counters; any other code, such as 4 or 5, changes
     * nothing.
     */
    private static void recordCount(int event, String data) {
        switch (event) {
            case MODE_GENERAL:
                if (data == null) zeroEmptyCount++;
                else zeroDataCount++;
                break;
            case MODE_PAGE:
                if (data == null) oneEmptyCount++;
                else oneDataCount++;
                break;
            case MODE_TAG_TYPE:
                if (data == null) twoEmptyCount++;
                else twoDataCount++;
                break;
            case 8:
                if (data == null) eightEmptyCount++;
                else eightDataCount++;
                break;
            case 9:
                if (data == null) nineEmptyCount++;
                else nineDataCount++;
                break;
            case 10:
                if (data == null) tenEmptyCount++;
                else tenDataCount++;
                break;
        }
    }

    /**
     * Field order is fixed: first event's data and empty counts, then the second event's data and
     * empty counts.
     */
    private String joinCounts(int count1, int empty1, int count2, int empty2) {
        return new StringBuffer().append(count1).append(StringDecoder.decryptString(new byte[]{}, 107))
                .append(empty1).append(StringDecryptKt.decryptString(new byte[]{}, 228))
                .append(count2).append(StringDecryptKt.decryptString(new byte[]{}, 81))
                .append(empty2).toString();
    }

    /**
     * Static bridge to joinCounts, called from the scheduled Runnable.
     */
    public static String formatCounts(ReportManager manager, int count1, int empty1, int count2, int empty2) {
        return manager.joinCounts(count1, empty1, count2, empty2);
    }

    /**
     * Only enqueues the message, so SettingsObserver can call it without blocking; workerHandler
     * exists once getInstance has built the instance. The tag is attached only for modes 1, 2 and
     * 6.
     */
    public void postRequest(int mode, String tag) {
        Message msg = workerHandler.obtainMessage();
        msg.what = ACTION_NEW;
        Bundle data = new Bundle();
        data.putInt(StringDecryptKt.decryptString(new byte[]{}, 143), mode);
        if (mode == MODE_PAGE || mode == MODE_TAG_TYPE || mode == MODE_SNAP) {
            data.putString(StringDecryptKt.decryptString(new byte[]{}, 97), tag);
        }
        msg.setData(data);
        workerHandler.sendMessage(msg);
    }

    public static ProviderClient getStore() {
        return store;
    }

    public static String getCachedIdA() {
        return cachedIdA;
    }

    public static String getCachedIdB() {
        return cachedIdB;
    }

    public static String getCachedIdC() {
        return cachedIdC;
    }

    /**
     * Each setter returns its argument unchanged.
     */
    public static String setCachedIdA(String id) {
        cachedIdA = id;
        return id;
    }

    public static String setCachedIdB(String id) {
        cachedIdB = id;
        return id;
    }

    public static String setCachedIdC(String id) {
        cachedIdC = id;
        return id;
    }

    public static String setCachedIdD(String id) {
        cachedIdD = id;
        return id;
    }

    public static int getZeroDataCount() {
        return zeroDataCount;
    }

    public static int getZeroEmptyCount() {
        return zeroEmptyCount;
    }

    public static int getOneDataCount() {
        return oneDataCount;
    }

    public static int getOneEmptyCount() {
        return oneEmptyCount;
    }

    public static int getTwoDataCount() {
        return twoDataCount;
    }

    public static int getTwoEmptyCount() {
        return twoEmptyCount;
    }

    public static int getEightDataCount() {
        return eightDataCount;
    }

    public static int getEightEmptyCount() {
        return eightEmptyCount;
    }

    public static int getNineDataCount() {
        return nineDataCount;
    }

    public static int getNineEmptyCount() {
        return nineEmptyCount;
    }

    public static int getTenDataCount() {
        return tenDataCount;
    }

    public static int getTenEmptyCount() {
        return tenEmptyCount;
    }

    public static int setZeroDataCount(int count) {
        zeroDataCount = count;
        return count;
    }

    public static int setZeroEmptyCount(int count) {
        zeroEmptyCount = count;
        return count;
    }

    public static int setOneDataCount(int count) {
        oneDataCount = count;
        return count;
    }

    public static int setOneEmptyCount(int count) {
        oneEmptyCount = count;
        return count;
    }

    public static int setTwoDataCount(int count) {
        twoDataCount = count;
        return count;
    }

    public static int setTwoEmptyCount(int count) {
        twoEmptyCount = count;
        return count;
    }

    public static int setEightDataCount(int count) {
        eightDataCount = count;
        return count;
    }

    public static int setEightEmptyCount(int count) {
        eightEmptyCount = count;
        return count;
    }

    public static int setNineDataCount(int count) {
        nineDataCount = count;
        return count;
    }

    public static int setNineEmptyCount(int count) {
        nineEmptyCount = count;
        return count;
    }

    public static int setTenDataCount(int count) {
        tenDataCount = count;
        return count;
    }

    public static int setTenEmptyCount(int count) {
        tenEmptyCount = count;
        return count;
    }
}
