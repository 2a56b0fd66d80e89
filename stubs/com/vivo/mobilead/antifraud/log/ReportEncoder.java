// Stand-in for the vivo ad SDK's anti-fraud report helper: closes a stream quietly.
package com.vivo.mobilead.antifraud.log;

import java.io.Closeable;

public class ReportEncoder {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
