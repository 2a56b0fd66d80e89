// Stand-in for the device-fingerprint SDK's native decoder of stored ids; like the string decoder stand-ins it
// decodes nothing and gives the value back.
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {
    public static String xx6(String value, String name) {
        return value;
    }
}
