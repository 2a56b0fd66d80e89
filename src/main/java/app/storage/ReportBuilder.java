/*
 * Assembles one report string from a caller's map: text pieces from StringDecoder.decode and
 * StringDecryptKt.decryptString alternate with six map values read through Utils.getValue, and the
 * current time formatted by Utils.formatDate ends the string.
 */
package app.storage;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ReportBuilder {

    public static void buildReport(HashMap map) {

        // Each map key is itself a decoded string, so the order of the label and value pairs here
        // fixes the order of fields in the report.
        String report = StringDecoder.decode(new byte[]{}, 156) + Utils.getValue(map, StringDecoder.decode(new byte[]{}, 188))
                + StringDecryptKt.decryptString(new byte[]{}, 108)
                + Utils.getValue(map, StringDecoder.decode(new byte[]{}, 6))
                + StringDecryptKt.decryptString(new byte[]{}, 205) + Utils.getValue(map, StringDecoder.decode(new byte[]{}, 20))
                + StringDecoder.decode(new byte[]{}, 18) + Utils.getValue(map, StringDecryptKt.decryptString(new byte[]{}, 113))
                + StringDecryptKt.decryptString(new byte[]{}, 41) + Utils.getValue(map, StringDecryptKt.decryptString(new byte[]{}, 225))
                + StringDecoder.decode(new byte[]{}, 78) + Utils.getValue(map, StringDecoder.decode(new byte[]{}, 234))
                + StringDecoder.decode(new byte[]{}, 5) + Utils.formatDate(System.currentTimeMillis(), StringDecryptKt.decryptString(new byte[]{}, 124));


    }

    public static void init() {

    }
}
