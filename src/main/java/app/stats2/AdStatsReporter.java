/*
 * Sends ad telemetry when a remote config flag allows it. reportStats copies fields from an ad
 * model into a string map one second later on the main-thread handler, then passes the map to
 * DataReporter with the tracking context. The static pendingCount is added to that map when it is
 * nonzero and cleared after the send.
 */
package app.stats2;

import android.text.TextUtils;

import com.vivo.ad.model.b;
import com.vivo.ad.model.y;
import com.sdk.ConfigProvider;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.stats.TrackingManager;
import app.ads.util.MainThreadHandler;
import app.assets.secure.Logger;
import app.assets.secure.DataReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsReporter {
    /**
     * Shared with the delayed runnable; it is read and reset inside run, and is reset only when
     * DataReporter.report returns without throwing.
     */
    public static int pendingCount;

    public static HashMap<String, String> cache = new HashMap<>();

    /**
     * The enable check runs at call time, but the ad's fields are read when the runnable fires
     * 1000 ms later.
     */
    public static void reportStats(final b adModel) {
        if (!isReportEnabled())
            return;

        // Collects the ad's details and reports them one second later.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();

                    params.put(StringDecryptKt.decryptString(new byte[]{}, 100), adModel.M());
                    params.put(StringDecryptKt.decryptString(new byte[]{}, 172), "" + adModel.n());
                    params.put(StringDecryptKt.decryptString(new byte[]{}, 118), "" + adModel.l());
                    // Stores one of two fixed strings depending on the boolean, not the boolean
                    // itself.
                    params.put(StringDecoder.decode(new byte[]{}, 104), adModel.i0() ? StringDecoder.decode(new byte[]{}, 22) : StringDecoder.decode(new byte[]{}, 200));

                    try {
                        if (adModel.K() != null) {
                            y adContent = adModel.K();
                            // If u() is not valid JSON, the exception skips the g() and f() fields
                            // below as well, and the report is still sent.
                            JSONObject jsonObject = new JSONObject(adContent.u());
                            params.put(StringDecoder.decode(new byte[]{}, 168), jsonObject.optString(StringDecoder.decode(new byte[]{}, 170)));
                        }
                        if (adModel.g() != null) {
                            params.put(StringDecoder.decode(new byte[]{}, 71), adModel.g().e());
                        }
                        if (adModel.f() != null) {
                            params.put(StringDecryptKt.decryptString(new byte[]{}, 185), adModel.f().toString());
                        }
                    } catch (Exception e) {
                        // Optional details; report without them.
                    }

                    // For example, a pendingCount of 3 adds the value "3"; a count of 0 adds no
                    // key at all.
                    if (pendingCount != 0)
                        params.put(StringDecryptKt.decryptString(new byte[]{}, 40), "" + pendingCount);

                    DataReporter.report(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 237), params);
                    pendingCount = 0;
                } catch (Exception e) {
                    // Any failure, including one from report, is only logged, so pendingCount
                    // keeps its value for the next report.
                    Logger.log(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 101));
                }
            }
        }, 1000L);
    }

    public static boolean isReportEnabled() {
        String confs = ConfigProvider.decryptConfig(StringDecoder.decode(new byte[]{}, 8));

        // Stays 0 when the config is empty, the has() check fails, or parsing or getInt throws.
        int state = 0;
        if (!TextUtils.isEmpty(confs)) {
            try {
                JSONObject jsonObject = new JSONObject(confs);
                if (jsonObject.has(StringDecryptKt.decryptString(new byte[]{}, 108))) {
                    state = jsonObject.getInt(StringDecryptKt.decryptString(new byte[]{}, 172));
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 21), StringDecryptKt.decryptString(new byte[]{}, 92) + state);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 203));

        // Only a value of exactly 1 enables reporting; 0, 2 or any negative value disables it.
        if (state == 1)
            return true;
        else
            return false;
    }
}
