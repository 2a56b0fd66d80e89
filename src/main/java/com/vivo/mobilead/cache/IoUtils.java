/*
 * Deletes a directory's contents, closes resources, and holds the charset that LineReader requires
 * of its callers.
 */
package com.vivo.mobilead.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class IoUtils {
    public static final Charset charset;

    /**
     * Empties dir but keeps dir itself, emptying each subdirectory before deleting it. Throws if
     * dir cannot be listed, or at the first file that cannot be deleted, leaving the rest in
     * place.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 137) + dir);
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }

                if (!file.delete()) {
                    throw new IOException(StringDecryptKt.decryptString(new byte[]{}, 85) + file);
                }
            }

        }
    }

    /**
     * Null entries are skipped and checked exceptions from close are ignored. A RuntimeException
     * propagates and stops the remaining closes.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
        }
    }

    static {
        charset = Charset.forName(StringDecryptKt.decryptString(new byte[]{}, 102));
        Charset.forName(StringDecryptKt.decryptString(new byte[]{}, 114));
    }
}
