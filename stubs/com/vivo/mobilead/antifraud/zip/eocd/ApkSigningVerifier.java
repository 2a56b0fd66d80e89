// Stand-in for the vivo ad SDK's APK signature reader: finds the APK Signing Block before the ZIP central directory
// (through the SDK's ZipEocdReader) and reads each signer's certificates from its v2 signature, by the format's own
// layout; the signatures and digests are not checked here.
package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class ApkSigningVerifier {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int V2_BLOCK_ID = 0x7109871a;

    public static class Result {
        public final X509Certificate[][] certificates;

        Result(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    /** The ID-value pairs of the APK Signing Block. */
    public static ByteBuffer findSigningBlock(RandomAccessFile file) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEndOfCentralDirectory(file);
        if (eocd == null) {
            throw new IOException("not a ZIP archive");
        }
        long centralDirOffset = ZipEocdReader.getCentralDirectoryOffset(eocd.first);
        if (centralDirOffset < 32) {
            throw new IOException("no APK Signing Block");
        }
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no APK Signing Block");
        }
        long size = footer.getLong(0);
        if (size < 24 || size > centralDirOffset - 8) {
            throw new IOException("bad APK Signing Block size");
        }
        ByteBuffer block = read(file, centralDirOffset - size - 8, (int) size + 8);
        block.position(8);
        block.limit(block.capacity() - 24);
        return block.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    public static Result verify(RandomAccessFile file, ByteBuffer pairs) throws IOException, CertificateException {
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int id = pairs.getInt();
            ByteBuffer value = slice(pairs, (int) length - 4);
            if (id == V2_BLOCK_ID) {
                return new Result(readSigners(value));
            }
        }
        throw new IOException("no v2 signature");
    }

    private static X509Certificate[][] readSigners(ByteBuffer v2) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        ByteBuffer signers = prefixed(v2);
        List<X509Certificate[]> result = new ArrayList<>();
        while (signers.hasRemaining()) {
            ByteBuffer signedData = prefixed(prefixed(signers));
            prefixed(signedData); // the digests
            ByteBuffer certificates = prefixed(signedData);
            List<X509Certificate> chain = new ArrayList<>();
            while (certificates.hasRemaining()) {
                ByteBuffer encoded = prefixed(certificates);
                byte[] der = new byte[encoded.remaining()];
                encoded.get(der);
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der)));
            }
            result.add(chain.toArray(new X509Certificate[0]));
        }
        return result.toArray(new X509Certificate[0][]);
    }

    private static ByteBuffer prefixed(ByteBuffer buffer) {
        return slice(buffer, buffer.getInt());
    }

    private static ByteBuffer slice(ByteBuffer buffer, int length) {
        ByteBuffer part = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(length);
        buffer.position(buffer.position() + length);
        return part;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
