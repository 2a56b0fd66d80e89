/*
 * Answers a yes/no question about the current process through a chain of checks in isMainProcess.
 * Below API 21 it asks the ActivityManager whether the top task's activity belongs to this
 * package. Next it reads a file whose path is formatted from the pid and inspects its text, and
 * when reading fails it falls back to scanning running processes for a foreground one named like
 * the package. A failure at each step is logged and passed on to the next check. Loading the class
 * also stores the value 1 in the shared AppGlobals config.
 */
package app.ads.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import app.sdk.core.base.ads.text.CharsetHolder;
import app.ads.sdk.core.base.ConfigHolder.AppGlobals;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.ListIterator;

public class ProcessChecker
{
    static
    {
        AppGlobals.getInstance().getConfig().putInt(StringDecoder.decode(new byte[]{}, 224), 1);
    }

    public static boolean isMainProcess(Context context)
    {
        // getRunningTasks is consulted only below API 21; any exception there, including the
        // IllegalStateException thrown for a null context or an empty task list, is logged and
        // falls through to the file checks.
        if (android.os.Build.VERSION.SDK_INT < 21)
        {
            try
            {
                return isTopActivityOfApp(context);
            }
            catch (SecurityException ex)
            {
                Logger.logVerbose(StringDecryptKt.decryptString(new byte[]{}, 130));
            }
            catch (Exception ex)
            {
                Logger.logException(ex.getMessage(), ex);
            }
        }

        int pid = android.os.Process.myPid();
        File file = new File(StringDecoder.decode(new byte[]{}, 105));

        // Whether this path exists selects which of the two file formats is parsed, and an
        // IOException from either drops to isAppForeground.
        if (file.exists())
        {
            try
            {
                return checkPidStatus(pid);
            }
            catch (IOException ex)
            {
                Logger.logVerbose(StringDecoder.decode(new byte[]{}, 237));
            }
        }
        else
        {
            try
            {
                return checkPidStatusAlt(pid);
            }
            catch (IOException ex)
            {
                Logger.logVerbose(StringDecryptKt.decryptString(new byte[]{}, 137));
            }
        }

        return isAppForeground(context);
    }

    public static boolean isAppForeground(Context context)
    {
        if (context != null)
        {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 246));
            List procList = am.getRunningAppProcesses();

            if (procList != null && !procList.isEmpty())
            {
                String selfPckg = context.getPackageName();
                ListIterator it = procList.listIterator();
                ActivityManager.RunningAppProcessInfo proc;

                // Scans until a process has IMPORTANCE_FOREGROUND and a process name equal to the
                // package name, returning true, while exhausting the list returns false. Only a
                // process named exactly as the package matches, not one with a ':' suffix.
                do
                {
                    if (!it.hasNext())
                    {
                        return false;
                    }

                    proc = (ActivityManager.RunningAppProcessInfo) it.next();
                }
                while (proc.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || !selfPckg.equals(proc.processName));

                return true;
            }
        }

        return false;
    }

    public static boolean isTopActivityOfApp(Context context) throws IllegalStateException
    {
        if (context == null)
        {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 59));
        }

        ActivityManager aManager = (ActivityManager) context.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 202));
        String selfPackage = context.getPackageName();
        // Only the single most recent task is requested, and its topActivity package is compared
        // with this app's. A null or empty list throws rather than returning false.
        List procList = aManager.getRunningTasks(1);

        if (procList != null && !procList.isEmpty())
        {
            ComponentName componentName = ((ActivityManager.RunningTaskInfo)procList.get(0)).topActivity;
            return componentName != null && selfPackage.equals(componentName.getPackageName());
        }
        else
        {
            throw new IllegalStateException(StringDecryptKt.decryptString(new byte[]{}, 77));
        }
    }

    public static String readFileText(String filePath) throws IOException
    {
        BufferedReader reader = null;

        try
        {
            StringBuilder sb = new StringBuilder();
            // Lines are read with CharsetHolder.CHARSET and rejoined; readLine strips terminators,
            // so the result has no trailing line break. The reader is closed in finally even when
            // reading throws.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), CharsetHolder.CHARSET));

            String line;

            // lines after the first are preceded by a separator
            for (String ns = ""; (line = reader.readLine()) != null; ns = StringDecryptKt.decryptString(new byte[]{}, 128))
            {
                sb.append(ns).append(line);
            }

            return sb.toString();
        }
        finally
        {
            if (reader != null)
            {
                reader.close();
            }
        }
    }

    public static boolean checkPidStatus(int pid) throws IOException
    {
        String statPath = String.format(StringDecryptKt.decryptString(new byte[]{}, 217), pid);
        String result = readFileText(statPath);
        Logger.logFormat(StringDecoder.decode(new byte[]{}, 177), StringDecryptKt.decryptString(new byte[]{}, 175), result);

        if (TextUtils.isEmpty(result))
        {
            throw new IOException(StringDecoder.decode(new byte[]{}, 74));
        }

        // True only when neither decoded marker occurs anywhere in the file text; empty text is
        // treated as a read failure instead.
        return !result.contains(StringDecoder.decode(new byte[]{}, 218)) &&
               !result.contains(StringDecoder.decode(new byte[]{}, 211));
    }

    public static boolean checkPidStatusAlt(int pid) throws IOException
    {
        String statPath = String.format(StringDecryptKt.decryptString(new byte[]{}, 239), pid);
        String result = readFileText(statPath);
        Logger.logFormat(StringDecryptKt.decryptString(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 223), result);

        if (TextUtils.isEmpty(result))
        {
            throw new IOException(StringDecoder.decode(new byte[]{}, 81));
        }
        else
        {
            // After splitting, index 40 (the 41st field) must exist, and an integer value of 0
            // there yields true. Example: 45 fields with fields[40] equal to "0" gives true, while
            // 40 fields throws IOException.
            String[] fields = result.split(StringDecoder.decode(new byte[]{}, 27));

            if (fields != null && fields.length > 40)
            {
                return Integer.parseInt(fields[40]) == 0;
            }
            else
            {
                throw new IOException(StringDecryptKt.decryptString(new byte[]{}, 96));
            }
        }
    }
}
