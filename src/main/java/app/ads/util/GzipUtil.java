/*
 * Decompresses a gzip byte array fully into memory, returning the input unchanged when it is null
 * or empty and null when decompression fails.
 */
package app.ads.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil
{
    public static byte[] gunzip(byte[] source)
    {
        if (source != null && source.length != 0)
        {
            ByteArrayInputStream buffIn = new ByteArrayInputStream(source);
            ByteArrayOutputStream buffOut = new ByteArrayOutputStream();
            GZIPInputStream gzipIn = null;
            byte[] buf = new byte[1024];

            byte[] result;
            try
            {
                try
                {
                    gzipIn = new GZIPInputStream(buffIn);
                    int read = -1;

                    // read may return fewer than 1024 bytes, so only the count read is copied; -1
                    // marks the end of the decompressed stream.
                    while ((read = gzipIn.read(buf)) != -1)
                    {
                        buffOut.write(buf, 0, read);
                    }

                    buffOut.flush();
                    result = buffOut.toByteArray();
                }
                catch (Exception ex)
                {
                    // Bad headers or truncated data end up here, and the finally block still
                    // closes the streams before null is returned.
                    ex.printStackTrace();
                    return null;
                }
            }
            finally
            {
                try
                {
                    if (gzipIn != null)
                    {
                        gzipIn.close();
                    }

                    buffIn.close();
                    buffOut.close();
                }
                catch (Exception closeEx)
                {
                    // Close failures are only printed and leave the already computed result
                    // untouched.
                    closeEx.printStackTrace();
                }

            }

            return result;
        }
        else
        {
            return source;
        }
    }
}
