/*
 * Builds ten string constants when the class loads by running xorDecode over byte arrays, each
 * with its own seed, and keeps three literal keys beside them. The static block must assign every
 * final field exactly once. It runs before any member is read, so DeviceIdProvider.addPrefix
 * always sees keyPart4 already set.
 */
package app.assets.secure;

public class StringConstants {
    static {
        byte[] bytes = new byte[]{};
        xorDecode(bytes, 0);
        keyPrefix = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 38);
        keyPart2 = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 159);
        keyPart3 = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 132);
        mediaSourceKey = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 112);
        keyPart4 = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 112);
        adgroupKey = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 46);
        keyPart5 = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 143);
        keyPart6 = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 84);
        keyPart7 = new String(bytes);
        bytes = new byte[]{};
        xorDecode(bytes, 90);
        campaignKey = new String(bytes);
    }

    public static final String keyPart2;
    public static final String keyPart7;
    public static final String keyPart6;
    public static final String keyPrefix;
    public static final String keyPart3;
    public static final String keyPart4;
    public static final String keyPart5;
    public static final String mediaSourceKey;
    public static final String adgroupKey;
    public static final String campaignKey;
    // the keys under which LogUploader keeps what the log server issues
    public static final String keyDeviceToken = "log_device_token";
    public static final String keyUserId = "log_user_id";
    public static final String keyRegion = "log_region";

    // Undoes the chained XOR in place; the first byte is XORed with the seed
    public static byte[] xorDecode(byte[] bytes, Integer seed) {
        // Works from the end so that each byte is XORed with its still-encoded predecessor.
        // Example: {0x41,0x03,0x07} with seed 0 becomes {0x41,0x42,0x04}.
        for (int length = bytes.length - 1; length > 0; length--) {
            bytes[length] = (byte) (bytes[length] ^ bytes[length - 1]);
        }
        bytes[0] = (byte) (bytes[0] ^ seed);
        return bytes;
    }
}
