package app.device.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import app.exit.util.AppExitHelper;
import app.stats.ConfigReader;

/**
 * The log upload's settings (the manifest's meta-data): the upload server's address and its
 * backup's, the batch size, and whether the channel comes from elsewhere; with its gzip and
 * network check.
 */
public class PrefsManager {
    private static final String UPLOAD_URL_KEY = "log_upload_url";
    private static final String BACKUP_URL_KEY = "log_backup_url";
    private static final String BATCH_KEY = "log_batch_size";
    private static final String ATTRIBUTION_KEY = "channel_attribution";
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /** The upload server's address; "" when none is set. */
    public String getCachedValue() {
        return ConfigReader.getInstance().getValue(UPLOAD_URL_KEY);
    }

    /** The backup server's address, tried when the upload server refuses a batch; "" when none is set. */
    public String getDefaultChannel() {
        return ConfigReader.getInstance().getValue(BACKUP_URL_KEY);
    }

    /** How many stored records one upload takes (100 unless set). */
    public int getReportInterval() {
        try {
            return Integer.parseInt(ConfigReader.getInstance().getValue(BATCH_KEY, "100"));
        } catch (NumberFormatException e) {
            return 100;
        }
    }

    /** True when another part gives the install's channel, so the log server's answer does not. */
    public boolean isEnabled() {
        return "1".equals(ConfigReader.getInstance().getValue(ATTRIBUTION_KEY));
    }

    public boolean isNetworkAvailable(Context context) {
        return AppExitHelper.isNetworkAvailable(context);
    }

    public byte[] gzip(String data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
