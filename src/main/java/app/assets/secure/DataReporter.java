/*
 * Passes the context, name and key-value map unchanged to EventReporter.reportX2Data.
 */
package app.assets.secure;

import android.content.Context;

import java.util.HashMap;

public class DataReporter {
    public static void report(Context mContext, String custom, HashMap<String, String> values) {
        EventReporter.reportX2Data(mContext, custom, values);
    }
}
