package app.core.stats.report.session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sztz.agh.xxy.wqe.xxx.Utils;

/** The head of a log batch: the app's and channel's facts, with an empty list for the batch's records. */
public class ReportHeader {
    private static final ReportHeader INSTANCE = new ReportHeader();

    public static ReportHeader getInstance() {
        return INSTANCE;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("app_id", Utils.getAppId())
                .put("package", Utils.getPackageName())
                .put("version", Utils.getVersionName())
                .put("channel", Utils.getChannel())
                .put("sub_channel", Utils.getOptionalParam())
                .put("records", new JSONArray());
    }
}
