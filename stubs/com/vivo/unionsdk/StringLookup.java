// Stand-in for the vivo SDK's string table: it looks nothing up and gives the name back.
package com.vivo.unionsdk;

public final class StringLookup {
    public static String getString(String name) {
        return name;
    }
}
