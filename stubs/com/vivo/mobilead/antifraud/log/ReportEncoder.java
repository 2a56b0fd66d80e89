// Stand-in for the vivo ad SDK's anti-fraud report helper: closes a stream quietly, writes a report as JSON, encodes
// bytes as Base64 or hex.
package com.vivo.mobilead.antifraud.log;

import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceinfo.ReportInfo;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;

public class ReportEncoder {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static JSONObject toJson(ReportInfo info) {
        return new JSONObject(info.values());
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String toHexString(byte[] data) throws IOException {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
