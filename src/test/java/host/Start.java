package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.app.bridge2.SdkBridge;
import com.torrilor.UnityGameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.http.registry.ServiceLocator;
import gameserver.GameServer;

/**
 * The program's start, with Unity's part played from a calls file: Robolectric starts the
 * Application from the manifest and UnityGameActivity through its lifecycle, then each line of the
 * file (a public method of the activity, or SdkBridge.method for the ad engine's calls, and its
 * arguments) is called on the main thread.
 * Run: mvn -q test-compile exec:java -Dexec.args=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\{.*\\})|(\\S+)");

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stdout"); // the log from the Application's start on
        System.setProperty("calls", args[0]);
        for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        createProviders();
        startGameServer(Paths.get(System.getProperty("calls")).toAbsolutePath().getParent().toFile());
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        System.out.println("started " + activity.getApplication().getClass().getName() + ", " + activity.getClass().getName());
        for (Field field : ServiceLocator.class.getFields()) {
            if (field.get(null) != null) {
                System.out.println("service " + field.getName() + ": " + field.get(null).getClass().getName());
            }
        }
        Session session = new Session(activity);
        session.report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                session.call(line);
            }
        }
    }

    /**
     * Does what Android does when the process starts and Robolectric leaves out: names the process
     * after the package (WorkManager runs work only in that process) and creates the manifest's
     * content providers (Robolectric makes each only when it is first asked for; androidx.startup's
     * provider starts WorkManager).
     */
    public static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** Starts the game server's stand-in at the manifest's game_server address, serving folder's files. */
    public static void startGameServer(File folder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String address = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("game_server");
        GameServer.start(Uri.parse(address).getPort(), folder);
    }

    /** Calls the activity and prints what came back. */
    public static class Session {
        private final UnityGameActivity activity;
        private Dialog lastDialog;
        private Toast lastToast;

        public Session(UnityGameActivity activity) {
            this.activity = activity;
        }

        public Object call(String line) {
            List<String> args = new ArrayList<>();
            Matcher m = TOKEN.matcher(line.trim());
            while (m.find()) {
                args.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
            }
            String name = args.remove(0);
            Class<?> target = UnityGameActivity.class;
            if (name.startsWith("SdkBridge.")) { // the ad engine's part: a static method of SdkBridge
                target = SdkBridge.class;
                name = name.substring("SdkBridge.".length());
            }
            if (name.equals("wait")) { // wait N: lets N ms pass, on the clock and on the main looper
                long millis = Long.parseLong(args.get(0));
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException ignored) {
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
                report();
                return null;
            }
            Object result = null;
            try {
                Method method = null;
                Object[] values = null;
                for (Method candidate : candidates(target, name, args.size())) {
                    values = convert(candidate.getParameterTypes(), args);
                    if (values != null) {
                        method = candidate;
                        break;
                    }
                }
                if (method == null) {
                    System.out.println("no method " + name + " for " + args);
                    return null;
                }
                result = method.invoke(activity, values); // SdkBridge's static methods ignore the activity
                if (method.getReturnType() != void.class) {
                    System.out.println("returned " + show(result));
                }
            } catch (InvocationTargetException e) {
                printException(e.getCause());
            } catch (Exception e) {
                printException(e);
            }
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                printException(e);
            }
            report();
            return result;
        }

        void report() {
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("activity started " + started);
                open(started);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog) {
                lastDialog = dialog;
                System.out.println("dialog " + dialog.getClass().getName() + " showing=" + dialog.isShowing());
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
        }

        /** Opens a started screen of the program, as Android would, and says whether it stayed. */
        @SuppressWarnings("unchecked")
        private void open(Intent intent) {
            if (intent.getComponent() == null) {
                return;
            }
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (Activity.class.isAssignableFrom(type)) {
                    Activity screen = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
                    System.out.println("activity shown " + type.getName() + (screen.isFinishing() ? ", finished" : ""));
                }
            } catch (Throwable e) {
                printException(e);
            }
        }

        private List<Method> candidates(Class<?> target, String name, int count) {
            List<Method> found = new ArrayList<>();
            for (Method method : target.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == count) {
                    found.add(method);
                }
            }
            // typed parameters first, so that "5" reaches an int before a String
            found.sort(Comparator.comparingLong(method -> Arrays.stream(method.getParameterTypes())
                    .filter(type -> type == String.class).count()));
            return found;
        }

        private static Object[] convert(Class<?>[] types, List<String> args) {
            Object[] values = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(types[i], args.get(i));
                }
            } catch (Exception e) {
                return null;
            }
            return values;
        }

        private static Object convert(Class<?> type, String arg) throws Exception {
            if (type == String.class) {
                return arg.equals("null") ? null : arg;
            } else if (type == int.class) {
                return Integer.parseInt(arg);
            } else if (type == long.class) {
                return Long.parseLong(arg);
            } else if (type == float.class) {
                return Float.parseFloat(arg);
            } else if (type == double.class) {
                return Double.parseDouble(arg);
            } else if (type == boolean.class && (arg.equals("true") || arg.equals("false"))) {
                return Boolean.parseBoolean(arg);
            } else if (type == HashMap.class) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject json = new JSONObject(arg);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.getString(key));
                }
                return map;
            } else if (type.isInterface() && arg.equals("null")) {
                return null;
            } else if (type.isInterface() && arg.equals("callback")) { // the game's callback: prints each call
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, values) -> {
                    switch (method.getName()) {
                        case "equals": return proxy == values[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "callback";
                    }
                    StringBuilder line = new StringBuilder("callback " + type.getSimpleName() + "." + method.getName());
                    for (Object value : values == null ? new Object[0] : values) {
                        line.append(value instanceof String ? " \"" + value + "\"" : " " + value);
                    }
                    System.out.println(line);
                    return null;
                });
            }
            throw new IllegalArgumentException(type.getName());
        }

        private static String show(Object value) {
            if (value instanceof int[]) {
                return Arrays.toString((int[]) value);
            } else if (value instanceof Object[]) {
                return Arrays.toString((Object[]) value);
            }
            return String.valueOf(value);
        }

        private static void printException(Throwable e) {
            System.out.println("exception " + e);
            StackTraceElement[] trace = e.getStackTrace();
            for (int i = 0; i < Math.min(4, trace.length); i++) {
                System.out.println("    at " + trace[i]);
            }
        }
    }
}
