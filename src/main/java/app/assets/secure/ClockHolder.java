package app.assets.secure;

import java.util.Date;

import app.device.net.HttpClient;
import app.device.net.PrefsManager;
import app.message.TaskExecutor;
import okhttp3.Response;

/** The log server's clock: this device's time moved by the server's offset, once synced. */
public class ClockHolder {
    private static final ClockHolder INSTANCE = new ClockHolder();
    public volatile boolean synced;
    private volatile long offset;

    public static ClockHolder getInstance() {
        return INSTANCE;
    }

    public Date now() {
        return new Date(System.currentTimeMillis() + offset);
    }

    /** Reads the upload server's Date header on the background pool; with no answer it stays unsynced. */
    public void sync() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = HttpClient.getInstance().head(PrefsManager.getInstance().getCachedValue())) {
                    Date date = response.headers().getDate("Date");
                    if (date != null) {
                        offset = date.getTime() - System.currentTimeMillis();
                        synced = true;
                    }
                } catch (Exception e) {
                    Logger.error("ClockHolder", "no server clock: " + e);
                }
            }
        });
    }
}
