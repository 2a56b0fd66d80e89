package app.assets.secure;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text, as the server and the config files carry it. */
public class Codec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
