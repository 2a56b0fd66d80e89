/*
 * Static helpers for shutting the app down, checking connectivity, sleeping and reading integer
 * feature flags. Each readFeatureFlag method goes through isConfigEnabled to getConfigInt.
 * getConfigInt uses the ConfigStore held by TrackingManager or, when that is null, rebuilds one
 * from an XML file in the app's files directory via readConfigValue. A flag is enabled only when
 * its value parses to a positive integer. exitApp finishes the app's tasks, kills the other listed
 * processes, finishes the activity and then kills its own process, and exitWithCallback runs a
 * callback first.
 */
package app.exit.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import app.assets.secure.Logger;
import app.links.ConfigStore;
import app.stats.TrackingManager;
import app.exit.api.ExitCallback;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AppExitHelper {
    private static final String logTag = null;

    /**
     * 读取本地配置文件中指定标签的值
     */
    private static String readConfigValue(String key) {
        // The file name is decoded on every call; if TrackingManager's context is null this line
        // throws, because it sits outside the try block.
        String filePath = TrackingManager.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder.decryptString(new byte[]{
        }, 33);
        File file = new File(filePath);
        String value = null;
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        try {
            FileInputStream fs = new FileInputStream(file);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(fs);
            Element root = doc.getDocumentElement();
            // Only the first element with the requested tag is read; a missing file, a parse error
            // or an absent tag all leave the result null.
            Element target = (Element) root.getElementsByTagName(key).item(0);
            value = target != null ? target.getTextContent() : null;
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean readFeatureFlagA() {
        // Each readFeatureFlag method checks one fixed decoded key and logs the result before
        // returning it; the four differ only in that key and in their log strings.
        boolean flag = isConfigEnabled(StringDecoder.decryptString(new byte[]{
        }, 172));
        Logger.i(StringDecoder.decryptString(new byte[]{
        }, 115), StringDecryptKt.decryptString(new byte[]{
        }, 17) + flag);
        return flag;
    }

    /**
     * 退出应用
     */
    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecryptKt.decryptString(new byte[]{
        }, 32));

        // Listing AppTasks needs API 21; each task is finished and removed from recents before any
        // process is killed.
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    Logger.d(StringDecoder.decryptString(new byte[]{
                    }, 136), StringDecoder.decryptString(new byte[]{
                    }, 154) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        // Every listed process except the caller's own is killed here, so the current process
        // survives until its activity has been finished.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            Logger.i(StringDecryptKt.decryptString(new byte[]{
            }, 133), StringDecoder.decryptString(new byte[]{
            }, 138) + process.processName);
            if (process.pid != Process.myPid()) {
                Logger.i(StringDecryptKt.decryptString(new byte[]{
                }, 80), StringDecryptKt.decryptString(new byte[]{
                }, 252) + process.processName);
                Process.killProcess(process.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // The process kills itself after finishing the activity; System.exit(0) is reached only if
        // that kill has not already ended the process.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static boolean readFeatureFlagB() {
        boolean flag = isConfigEnabled(StringDecoder.decryptString(new byte[]{
        }, 9));
        Logger.i(StringDecryptKt.decryptString(new byte[]{
        }, 190), StringDecoder.decryptString(new byte[]{
        }, 32) + flag);
        return flag;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        boolean result = false;
        if (null != context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decryptString(new byte[]{
            }, 49));
            NetworkInfo net_info = connectivityManager.getActiveNetworkInfo();
            if (net_info != null) {
                result = net_info.isAvailable();
            }
        }
        return result;
    }

    /**
     * 挂起当前线程
     *
     * @param value 挂起时长
     */
    public static void sleepQuietly(int value) {
        // An interruption is printed and swallowed, so the sleep may end early, and the thread's
        // interrupt flag stays cleared.
        try {
            Thread.sleep(value);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static boolean isConfigEnabled(String key) {
        // Zero, negative values and the -1 error result all count as disabled; for example "3" is
        // enabled and "0" is not.
        return getConfigInt(key) > 0;
    }

    public static boolean readFeatureFlagC() {
        boolean result = isConfigEnabled(StringDecoder.decryptString(new byte[]{
        }, 136));
        Logger.i(StringDecryptKt.decryptString(new byte[]{
        }, 233), StringDecoder.decryptString(new byte[]{
        }, 165) + result);
        return result;
    }

    public static int getConfigInt(String key) {
        // 内存中没有配置时，从本地文件读取并解析
        ConfigStore userInfo = TrackingManager.getInstance().getUserInfo();
        String sharedPcf = null;
        // The file is read only when the in-memory store is null; the rebuilt store serves this
        // call alone and is not put back into TrackingManager here.
        if (userInfo == null) {
            String fileValue = readConfigValue(StringDecoder.decryptString(new byte[]{
            }, 23));
            if (fileValue != null && fileValue.length() > 0) {
                userInfo = ConfigStore.fromString(fileValue);
            }
        }
        if (userInfo != null) {
            sharedPcf = userInfo.getString(key, "");
            Logger.i(StringDecryptKt.decryptString(new byte[]{
            }, 160), StringDecryptKt.decryptString(new byte[]{
            }, 22) + key + StringDecryptKt.decryptString(new byte[]{
            }, 253) + sharedPcf);
        }
        // A missing or empty value and non-numeric text such as "abc" both yield -1, so callers
        // treat them as disabled.
        if (TextUtils.isEmpty(sharedPcf)) {
            return -1;
        }
        try {
            return Integer.parseInt(sharedPcf);
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean readFeatureFlagD() {
        boolean flag = isConfigEnabled(StringDecoder.decryptString(new byte[]{
        }, 194));
        Logger.i(StringDecoder.decryptString(new byte[]{
        }, 88), StringDecoder.decryptString(new byte[]{
        }, 85) + flag);
        return flag;
    }

    public static void exitWithCallback(Activity activity, ExitCallback callback) {
        // The callback runs synchronously on the caller's thread before any task or process is
        // torn down; a null callback is skipped.
        if (callback != null) {
            callback.onExit();
        }
        exitApp(activity);
    }
}
