/*
 * Builds a short text fingerprint of the device by running several emulator and root checks and
 * turning each boolean result into one character. The checks test whether listed paths exist,
 * whether a decoded file contains a marker string, whether a name matches, and whether Build
 * fields equal decoded constants. Every check swallows its own exceptions and reports false, so
 * the fingerprint always has the same length.
 */
package com.vivo.mobilead.antifraud.deviceinfo2;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.vivo.mobilead.antifraud.log.ReportEncoder;

public final class EmulatorChecker {

    private static String tag = "";

    /**
     * Strings searched for in the file read by fileContainsMarker; only index 0 is ever read.
     */
    private static final String[] fileMarkers = new String[]{
    };

    private static final String[] emulatorPaths = new String[]{

    };

    private static final String[] rootPaths = new String[] {

    };

    private static final String[] knownNames = new String[]{
    };

    /**
     * Concatenates one flag character per device check.
     */
    public static String getDeviceFingerprint(String deviceName, String tag) {
        // Seven flags are joined in a fixed order, the fourth always false, so reordering changes
        // which check each character position reports.
        return (boolToText(hasEmulatorFiles()) +
                boolToText(fileContainsMarker()) +
                boolToText(hasRootPaths()) +
                boolToText(false) +
                boolToText(matchesKnownName(deviceName))) +
                boolToText(
                        (StringDecryptKt.decrypt(new byte[]{}, 204).equals(Build.BOARD)) ||
                                (StringDecoder.decode(new byte[]{}, 133).equals(Build.BOOTLOADER)) ||
                                (StringDecryptKt.decrypt(new byte[]{}, 160).equals(Build.BRAND)) ||
                                (StringDecoder.decode(new byte[]{}, 219).equals(Build.DEVICE)) ||
                                (StringDecoder.decode(new byte[]{}, 136).equals(Build.MODEL)) ||
                                (StringDecryptKt.decrypt(new byte[]{}, 3).equals(Build.PRODUCT)) ||
                                (StringDecryptKt.decrypt(new byte[]{}, 247).equals(Build.HARDWARE))) +
                boolToText(isGenericName(tag));
    }

    /**
     * Maps a boolean to one of two decoded strings; the result is unaffected by which check
     * produced it.
     */
    private static String boolToText(boolean value) {
        return value ? StringDecryptKt.decrypt(new byte[]{}, 57) : StringDecryptKt.decrypt(new byte[]{}, 157);
    }

    private static boolean hasEmulatorFiles() {
        try {
            final String[] paths = emulatorPaths;
            // Only indexes 0 and 1 are tested, and the first existing path returns true; an
            // exception such as an array shorter than two entries falls through to false.
            for (int i = 0; i < 2; ++i) {
                String path = paths[i];
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean matchesKnownName(String key) {
        try {
            final String[] names = knownNames;
            // The loop body runs once and compares only the first entry; a null key makes
            // equalsIgnoreCase return false.
            for (int count = 0; count <= 0; ++count) {
                if (names[0].equalsIgnoreCase(key)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean hasRootPaths() {
        try {
            final String[] rootPaths = EmulatorChecker.rootPaths;
            // Same pattern as hasEmulatorFiles: indexes 0 and 1 only, and any exception gives
            // false.
            for (int count = 0; count < 2; ++count) {
                File file = new File(rootPaths[count]);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isDisabledCheck() {

        return (1 == 2);
    }

    private static boolean fileContainsMarker() {
        try {
            File file = new File(StringDecoder.decode(new byte[]{}, 86));
            if (file.exists()) {
                // An existing but unreadable file is reported as false instead of being opened.
                if (!file.canRead()) {
                    return false;
                }
                // The buffer is sized to the whole file length, cast to int, and filled by a
                // single read call.
                byte[] buffer = new byte[(int)file.length()];
                FileInputStream inputStream = null;

                try {
                    inputStream = new FileInputStream(file);
                    inputStream.read(buffer);
                    // Bytes are turned into text with the platform default charset before the
                    // substring search.
                    String buffContent = new String(buffer);
                    String[] fileMarkers = EmulatorChecker.fileMarkers;
                    for (int position = 0; position <= 0; ++position) {
                        String localTag = fileMarkers[0];
                        if (buffContent.contains(localTag)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every exit from the try, including the early return true.
                    ReportEncoder.close(inputStream);
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    private static boolean isGenericName(String tag) {
        try {
            // A null tag throws NullPointerException, which is caught and yields false;
            // lowercasing uses the default locale.
            return tag.toLowerCase().equals(StringDecryptKt.decrypt(new byte[]{}, 235));
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isBuildEmulator() {
        // Compares the same seven Build fields as getDeviceFingerprint, but against strings
        // decoded with different keys; it returns true when any field equals its constant.
        return ((StringDecryptKt.decrypt(new byte[]{}, 40)).equals(Build.BOARD) ||
                (StringDecryptKt.decrypt(new byte[]{}, 66)).equals(Build.BOOTLOADER) ||
                (StringDecryptKt.decrypt(new byte[]{}, 135)).equals(Build.BRAND) ||
                (StringDecoder.decode(new byte[]{}, 231)).equals(Build.DEVICE) ||
                (StringDecoder.decode(new byte[]{}, 3)).equals(Build.MODEL)||
                (StringDecoder.decode(new byte[]{}, 123)).equals(Build.PRODUCT) ||
                (StringDecryptKt.decrypt(new byte[]{}, 110)).equals(Build.HARDWARE)
        );
    }
}
