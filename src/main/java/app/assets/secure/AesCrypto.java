/*
 * Encrypts and decrypts text with a javax.crypto Cipher, turning a string key into a fixed 16-byte
 * key with toKeyBytes and passing results around as raw bytes or as Base64 text. The Base64
 * helpers wrap encrypt and decrypt and turn their null failure result into an empty string. The
 * shared charset is set in the static block, and class initialization ensures it is ready before
 * toKeyBytes or encrypt runs.
 */
package app.assets.secure;

import android.text.TextUtils;
import android.util.Base64;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static Charset charset;

    /**
     * Mode 1 passed to init is Cipher.ENCRYPT_MODE. Any failure, including a null text or key, is
     * caught, printed and returned as null.
     */
    public static byte[] encrypt(String text, String key) {
        try {
            byte[] bytes = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder.decode(new byte[]{}, 255 - 79));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 255 - 142));
            // The key bytes also serve as the IV
            instance.init(1, secretKeySpec, new IvParameterSpec(bytes));
            return instance.doFinal(text.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptToBase64(String text, String key) {
        byte[] encrypt = encrypt(text, key);
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; a null from encrypt becomes
        // "".
        return encrypt != null ? new String(Base64.encode(encrypt, 2)) : "";
    }

    // Cuts or pads the key to 16 bytes, padding with '0'
    public static byte[] toKeyBytes(String s) {
        byte[] bytes = s.getBytes(charset);
        byte[] keyBytes = new byte[16];

        for (int i = 0; i < 16; i++) {
            // Example: key "abc" fills slots 0 to 2 from its bytes and slots 3 to 15 with 48;
            // bytes past index 15 are never read.
            keyBytes[i] = bytes.length > i ? bytes[i] :  48;
        }

        return keyBytes;
    }

    public static byte[] decrypt(byte[] data, String key) {
        try {
            byte[] bytes = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, StringDecoder.decode(new byte[]{}, 255 - 209));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 255 - 190));
            // Mode 2 is Cipher.DECRYPT_MODE. It must get the same 16 key bytes, and so the same
            // IV, that encrypt used, or doFinal throws and null is returned.
            instance.init(2, secretKeySpec, new IvParameterSpec(bytes));
            return instance.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptFromBase64(String encryptedText, String secretKey) {
        // Null or empty input returns "" at once; bad Base64 or a null from decrypt also leaves
        // the result "".
        if (TextUtils.isEmpty(encryptedText))
            return "";

        String decryptedText = "";
        try {
            byte[] encryptedBytes = Base64.decode(encryptedText.getBytes(), 2);
            if (encryptedBytes != null) {
                byte[] decryptedBytes = decrypt(encryptedBytes, secretKey);
                if (decryptedBytes != null) {
                    decryptedText = new String(decryptedBytes);
                }
            }
        } catch (Exception ignored) {
        }

        return decryptedText;
    }

    static {
        // Charset that toKeyBytes and encrypt use to turn strings into bytes.
        AesCrypto.charset = Charset.forName(StringDecoder.decode(new byte[]{}, 255 - 145));
        StringDecryptKt.decryptString(new byte[]{}, 72);
        StringDecryptKt.decryptString(new byte[]{}, 91);
    }
}
