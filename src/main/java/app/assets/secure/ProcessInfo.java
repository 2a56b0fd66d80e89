/*
 * Finds the current process name from three sources in turn: a reflective static call, a file
 * read, and a search for this pid in ActivityManager's running-process list. getProcessName stops
 * at the first non-empty result, and isMainProcess compares that result with the package name. The
 * reflective and file sources catch their own errors and return "", so the chain can move on.
 */
package app.assets.secure;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessInfo {
    public static String readCmdlineProcessName() {
        String cmdlinePath = StringDecryptKt.decryptString(new byte[]{}, 255 - 46);
        FileInputStream fileInputStream = null;
        try {
            // The path comes from StringDecryptKt; any open or read error is printed and the
            // method falls through to "".
            fileInputStream = new FileInputStream(cmdlinePath);
            byte[] buffer = new byte[256];
            int c, totalRead = 0;
            // Reads up to the first zero byte or 256 bytes
            while ((c = fileInputStream.read()) > 0 && totalRead < buffer.length) {
                buffer[totalRead++] = (byte) c;
            }
            // An empty file, or one whose first byte is zero, leaves totalRead at 0 and returns
            // "".
            if (totalRead > 0) {
                return new String(buffer, 0, totalRead, StringDecoder.decode(new byte[]{}, 255 - 0));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Closing in finally runs on both the return path and the error path.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    public static String findRunningProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // A null service from this lookup makes the next line throw; a null process list returns
        // "".
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 255 - 75));
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return "";
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // The length check rejects an empty name, so "" never counts as the main process.
        return packageName.equals(processName) && processName.length() > 0;
    }

    public static String getProcessName(Context context) {
        String processNameByReflect = getProcessNameByReflection(context);
        // The file read runs only when reflection gave "", and the list search runs only when both
        // earlier sources gave "".
        if (processNameByReflect.isEmpty()) {
            processNameByReflect = readCmdlineProcessName();
            if (processNameByReflect.isEmpty())
                processNameByReflect = findRunningProcessName(context);

        }
        return processNameByReflect;
    }

    public static String getProcessNameByReflection(Context context) {
        String processClassName = StringDecryptKt.decryptString(new byte[]{}, 255 - 204);
        try {
            // Loads the class without initializing it, through the class loader that loaded
            // Application.
            Class<?> processClass = Class.forName(processClassName, false, Application.class.getClassLoader());
            String methodName = StringDecryptKt.decryptString(new byte[]{}, 255 - 111);
            Method currentProcessNameMethod = processClass.getDeclaredMethod(methodName);
            currentProcessNameMethod.setAccessible(true);
            // invoke(null) works only for a static method; a non-String result or any thrown error
            // gives "".
            Object currentPNameObject = currentProcessNameMethod.invoke(null);
            if (currentPNameObject instanceof String) {
                return (String) currentPNameObject;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

}
