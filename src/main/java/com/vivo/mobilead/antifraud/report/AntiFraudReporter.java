/*
 * Builds a JSON error report for a throwable. A ReportInfo is filled with the OS release, the
 * device model, the channel and app id from the shared option when that option is set, three
 * identifiers from the DeviceIdProvider singleton, and the throwable's trace chain. That record is
 * serialized by ReportEncoder.toJson, encoded by ReportEncoder.encode, and placed as one field of
 * an outer JSONObject next to the identifier, the app id and fixed fields. A single instance is
 * exposed through a holder class.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceinfo.DeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceinfo.ReportInfo;
import com.vivo.mobilead.antifraud.log.ReportEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public final class AntiFraudReporter {
    /**
     * Captured once, when the instance is created. If the shared option is still null at that
     * moment, every report from this instance leaves out the channel and the app id.
     */
    private VivoAntiFraud.VivoOption antiFraudOption = VivoAntiFraud.option;

    private AntiFraudReporter() {}

    /**
     * InstanceHolder uses this constructor to create the single instance, and the byte argument is
     * ignored.
     */
    public AntiFraudReporter(byte b) {
        this();
    }

    public static AntiFraudReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fills the same device and option fields as buildErrorJson, but with its own decoded
     * constants for event type, SDK version and platform, and with no stack trace.
     */
    private ReportInfo buildBaseReport() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setEventType(StringDecoder.decode(new byte[0], 138));
        reportInfo.setSdkVersion(StringDecoder.decode(new byte[0], 55));
        reportInfo.setPlatform(StringDecryptKt.decode(new byte[0], 10));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);
        if (this.antiFraudOption != null) {
            reportInfo.setChannel(this.antiFraudOption.getChannel());
            reportInfo.setAppId(this.antiFraudOption.getAppId());
        }
        reportInfo.setPackageId(DeviceIdProvider.getInstance().getPackageId());
        reportInfo.setFileSourceId(DeviceIdProvider.getInstance().getFileSourceId());
        reportInfo.setAnyId(DeviceIdProvider.getInstance().getAnyId());
        return reportInfo;
    }

    // Collects the stack traces of the throwable and its causes, truncated to 4096 characters.
    private static String stackTraceToString(Throwable throwable) {
        // A null throwable yields an empty string, so the stack trace field is still given a
        // value.
        if (throwable == null)
            return "";
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // printStackTrace already prints each "Caused by" section, so deeper causes repeat:
            // for A caused by B, the output holds A plus B, then B again.
            while (throwable != null) {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            }
            printWriter.close();
            String result = stringWriter.toString();
            // Keeps only the first 4096 characters, so a 5000-character trace drops its last 904.
            if (result.length() > 4096)
                result = result.substring(0, 4096);
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The inner record is built first because its encoded form becomes the payload field of the
     * returned outer JSON text.
     */
    public final String buildErrorJson(Throwable throwable) {
        try {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setEventType(StringDecoder.decode(new byte[0], 125));
            reportInfo.setSdkVersion(StringDecryptKt.decode(new byte[0], 221));
            reportInfo.setPlatform(StringDecryptKt.decode(new byte[0], 84));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setModel(Build.MODEL);
            if (this.antiFraudOption != null) {
                reportInfo.setChannel(this.antiFraudOption.getChannel());
                reportInfo.setAppId(this.antiFraudOption.getAppId());
            }
            reportInfo.setPackageId(DeviceIdProvider.getInstance().getPackageId());
            reportInfo.setFileSourceId(DeviceIdProvider.getInstance().getFileSourceId());
            reportInfo.setAnyId(DeviceIdProvider.getInstance().getAnyId());
            reportInfo.setStackTrace(stackTraceToString(throwable));
            // Serializes the record to JSON, takes its bytes in the platform default charset, and
            // encodes them into the payload string used below.
            String str = ReportEncoder.encode(ReportEncoder.toJson(reportInfo).toString().getBytes());
            JSONObject json = new JSONObject();
            // Reuses the identifier already stored in the record rather than asking the provider
            // again.
            json.put(StringDecryptKt.decode(new byte[0], 248), reportInfo.getAnyId());
            json.put(StringDecryptKt.decode(new byte[0], 183), StringDecryptKt.decode(new byte[0], 227));
            // The app id key appears only when the option was present at construction.
            if (this.antiFraudOption != null)
                json.put(StringDecoder.decode(new byte[0], 26), this.antiFraudOption.getAppId());
            json.put(StringDecoder.decode(new byte[0], 106), 1);
            json.put(StringDecryptKt.decode(new byte[0], 225), str);
            json.put(StringDecoder.decode(new byte[0], 185), "");
            json.put(StringDecryptKt.decode(new byte[0], 229), "");
            return json.toString();
        } catch (Throwable e) {
            return e.toString();
        }
    }

    /**
     * INSTANCE is created when this class is first initialized, which happens on the first
     * getInstance call. JVM class initialization makes that creation happen once across threads.
     */
    public static final class InstanceHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter((byte) 0);

        private InstanceHolder() {}

        public static AntiFraudReporter getInstance() {
            return INSTANCE;
        }
    }
}
