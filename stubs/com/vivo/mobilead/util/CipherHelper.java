// Stand-in for the vivo ad SDK's request cipher, whose key and algorithm are not in the tree: it has no key, and
// encrypting fails, so a request that must be encrypted is not sent.
package com.vivo.mobilead.util;

import java.util.Map;

public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        return null;
    }

    public String encrypt(String text, byte[] key) {
        throw new IllegalStateException("no request cipher here");
    }

    public Map<String, String> encryptMap(Map<String, String> params, byte[] key) {
        throw new IllegalStateException("no request cipher here");
    }
}
