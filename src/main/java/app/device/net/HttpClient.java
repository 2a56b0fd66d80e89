package app.device.net;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts the log upload's gzipped batches and gives the server's response as it came. */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Response post4(String url, byte[] data) throws IOException {
        Request request = new Request.Builder().url(url)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(null, data)).build();
        return client.newCall(request).execute();
    }

    /** The server's response to a HEAD request, for its clock. */
    public Response head(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).head().build()).execute();
    }
}
