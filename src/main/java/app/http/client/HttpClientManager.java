package app.http.client;

import java.io.IOException;
import java.util.Map;

import app.assets.secure.Session;
import app.message.TaskExecutor;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The program's one HTTP client. */
public class HttpClientManager {
    private static HttpClientManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public HttpResponse getWithParams(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).build());
    }

    public HttpResponse executePostString(String url, RequestBody body) {
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /** Posts body to url on the background pool; callback gets the answer there. tag names the request. */
    public void postStringAsync(final String url, final String body, final HttpClient.ResponseCallback callback, String tag) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(new HttpClient().post(url, body));
            }
        });
    }

    /** Gets url with params as its query on the background pool; callback gets the answer there. tag names the request. */
    public void getAsync(final String url, final Map<String, String> params, final HttpClient.ResponseCallback callback, String tag) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(new HttpClient().getWithHeaders(url, params));
            }
        });
    }

    /** Posts gzipped data to url; no answer when url is not one. */
    public HttpResponse postBinary(String url, byte[] data) {
        Request request;
        try {
            request = new Request.Builder().url(url).header("Content-Encoding", "gzip")
                    .post(RequestBody.create(null, data)).build();
        } catch (IllegalArgumentException e) {
            return new HttpResponse();
        }
        return execute(request);
    }

    private HttpResponse execute(Request request) {
        Session.getInstance().countRequest();
        try (Response response = client.newCall(request).execute()) {
            return new HttpResponse(response.code(), response.body() == null ? "" : response.body().string());
        } catch (IOException | IllegalArgumentException e) {
            return new HttpResponse();
        }
    }
}
