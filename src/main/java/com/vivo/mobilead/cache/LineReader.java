/*
 * Reads lines from a byte stream through a fixed buffer, with pos and end marking the unread
 * bytes. readLine refills the buffer through fillBuffer once it is drained. If no newline is among
 * the buffered bytes, it copies chunks into a growing ByteArrayOutputStream until one appears.
 * close drops the buffer, after which readLine fails; both methods lock on the stream.
 */
package com.vivo.mobilead.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.util.crypto.StringDecoder;

public class LineReader implements Closeable {
    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;

    /**
     * Index of the next unread byte in buffer.
     */
    private int pos;
    /**
     * One past the last valid byte. It stays at -1 when the stream ends in the middle of a line,
     * which is what isEof reports.
     */
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * A null stream or charset throws NullPointerException through throw null. A negative size is
     * rejected, and only a charset equal to IoUtils.charset is accepted.
     */
    public LineReader(InputStream in, int bufferSize, Charset charset) {
        if(in != null && charset != null) {
            if(bufferSize < 0) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 49));
            } else if(!charset.equals(IoUtils.charset)) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 175));
            } else {
                this.stream = in;
                this.charset = charset;
                this.buffer = new byte[bufferSize];
            }
        } else {
            throw null;
        }
    }

    public boolean isEof() {
        return this.end == -1;
    }

    /**
     * Reads the next line without its line terminator; throws EOFException
     * when the stream ends before a newline is found.
     */
    public String readLine() throws IOException {
        // Buffered case example: bytes "ab\r\ncd" with pos 0 find the LF at index 3. The byte
        // before it is a CR, so the line is "ab" and pos moves to 4.
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 44));
            } else {
                if (this.pos >= this.end) {
                    this.fillBuffer();
                }

                for (int i = this.pos; i != this.end; ++i) {
                    if (this.buffer[i] == 10) {
                        int newlineIndex = i;
                        // A CR directly before the LF is dropped, but only when it lies within
                        // this line's bytes.
                        if (i != this.pos && this.buffer[i - 1] == 13) {
                            newlineIndex = i - 1;
                        }

                        String res = new String(this.buffer, this.pos,
                                newlineIndex - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                // Collects a line that spans refills. Its toString drops one trailing CR, which
                // also covers a CR that ended one buffer when the LF started the next.
                ByteArrayOutputStream out = new ByteArrayOutputStream
                        (this.end - this.pos + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        if (length > 0 && this.buf[length - 1] == 13) {
                            length--;
                        }
                        try {
                            return new String(this.buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e); // Since we control the charset this
                            // will never happen.
                        }
                    }
                };

                while (true) {
                    out.write(this.buffer, this.pos, this.end - this.pos);
                    // Setting end to -1 before refilling means an EOFException from fillBuffer
                    // leaves isEof true and discards the partial line.
                    this.end = -1;
                    this.fillBuffer();

                    for (int i = this.pos; i != this.end; ++i) {
                        if (this.buffer[i] == 10) {
                            // An LF at the very start of the refilled buffer adds nothing, since
                            // the collected bytes already form the whole line.
                            if (i != this.pos) {
                                out.write(this.buffer, this.pos, i - this.pos);
                            }

                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }

        }
    }

    /**
     * Reads at most one buffer's worth and resets pos to 0. End of stream is raised as
     * EOFException rather than returned as a count.
     */
    private void fillBuffer() throws IOException {
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }
}
