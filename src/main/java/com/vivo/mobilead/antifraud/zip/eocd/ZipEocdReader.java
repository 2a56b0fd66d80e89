/*
 * Locates the ZIP end-of-central-directory record at the tail of a file and reads the central
 * directory size and offset from it. findEndOfCentralDirectory first tries the case with no
 * archive comment. Failing that, it reads up to the largest comment plus the 22-byte minimum
 * record and scans backward for a signature whose comment-length field matches the bytes after it.
 * The result pairs a little-endian slice starting at the record with its absolute file offset. The
 * getters read fields relative to that slice's position, and hasZip64Locator reads the 20 bytes
 * before that offset.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.util.crypto.StringDecoder;

public final class ZipEocdReader {
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;

    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    private static final int COMMENT_LENGTH_OFFSET = 20;

    private static final int EOCD_MIN_SIZE = 22;

    private static final int EOCD_SIGNATURE = 101010256;

    private static final int MAX_COMMENT_LENGTH = 65535;

    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;

    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * Every field read here uses absolute little-endian access, so a buffer in any other byte
     * order is rejected up front.
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN)
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 164));
    }

    /**
     * Reads the 4-byte field 16 bytes into the record and widens it to an unsigned long.
     */
    public static long getCentralDirectoryOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + 16);
    }

    public static long getCentralDirectorySize(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + 12);
    }

    /**
     * A file shorter than the minimum record cannot hold one, so it returns null. The no-comment
     * pass reads only 22 bytes, and the 65535 pass covers every possible comment length.
     */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        if (file.length() < 22L)
            return null;
        Pair<ByteBuffer, Long> pair;
        if ((pair = searchEndOfCentralDirectory(file, 0)) != null)
            return pair;
        return searchEndOfCentralDirectory(file, 65535);
    }

    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(RandomAccessFile randomAccessFile, int maxCommentSize) throws IOException {
        // Comment lengths beyond the 16-bit field's range are rejected.
        if (maxCommentSize < 0 || maxCommentSize > 65535)
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 17) + maxCommentSize);
        long length = randomAccessFile.length();
        if (length < 22L)
            return null;
        // Never reads more than the file holds. For a 100-byte file with maxCommentSize 65535,
        // min(65535, 78) + 22 = 100 bytes, read from offset 0.
        int eocdAndCommentSize = (int)Math.min(maxCommentSize, length - 22L) + 22;
        ByteBuffer eocdAndComment = ByteBuffer.allocate(eocdAndCommentSize);
        eocdAndComment.order(ByteOrder.LITTLE_ENDIAN);
        long eocdPosition = length - eocdAndCommentSize;
        randomAccessFile.seek(eocdPosition);
        // allocate gives an array-backed buffer, so the bytes are read straight into array().
        randomAccessFile.readFully(eocdAndComment.array(), eocdAndComment.arrayOffset(), eocdAndComment.capacity());
        int eocdOffsetInEocdAndComment = findEocdOffset(eocdAndComment);
        if (eocdOffsetInEocdAndComment == -1)
            return null;
        ((Buffer) eocdAndComment).position(eocdOffsetInEocdAndComment);
        // slice() does not keep the parent's byte order, so little-endian is set again. Its
        // position 0 is the record start.
        ByteBuffer eocdBuf = eocdAndComment.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);
        // Absolute record offset: for a read start of 40 and an in-buffer offset of 10, the result
        // is 50.
        return Pair.create(eocdBuf, Long.valueOf(eocdPosition + eocdOffsetInEocdAndComment));
    }

    public static final boolean hasZip64Locator(RandomAccessFile randomFile, long eocdOffset) throws IOException {
        // The 20-byte ZIP64 locator would sit directly before the record, so a record nearer than
        // 20 bytes to the file start cannot have one.
        long zip64LocatorOffset = eocdOffset - 20L;
        if (zip64LocatorOffset < 0L)
            return false;
        randomFile.seek(zip64LocatorOffset);
        int signature = randomFile.readInt();
        return (signature == 1347094023);
    }

    // Scans backwards for an EOCD record whose comment length matches the bytes that follow it.
    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int limit = buffer.capacity();
        if (limit < 22)
            return -1;
        int maxCommentLength = Math.min(limit - 22, 65535);
        // i is the candidate comment length. Starting at 0 checks the last 22 bytes first, so the
        // match nearest the file end wins.
        for (int i = 0; i <= maxCommentLength; i++) {
            int eocdOffset = limit - 22 - i;
            if (buffer.getInt(eocdOffset) == 101010256) {
                int commentLength = readUnsignedShort(buffer, eocdOffset + 20);
                // Requiring the stored comment length to equal the trailing byte count rejects
                // signature bytes that merely occur inside a comment.
                if (commentLength == i)
                    return eocdOffset;
            }
        }
        return -1;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Masking keeps all 32 bits unsigned: a stored 0xFFFFFFFF, read as int -1, becomes
        // 4294967295.
        return buffer.getInt(offset) & 0xFFFFFFFFL;
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        // Same for 16 bits: a short read as -1 becomes 65535.
        return buffer.getShort(offset) & 0xFFFF;
    }
}
