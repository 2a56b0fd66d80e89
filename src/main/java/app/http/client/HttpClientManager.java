package app.http.client;

import java.io.IOException;
import java.util.Map;

import app.assets.secure.Session;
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

    private HttpResponse execute(Request request) {
        Session.getInstance().countRequest();
        try (Response response = client.newCall(request).execute()) {
            return new HttpResponse(response.code(), response.body() == null ? "" : response.body().string());
        } catch (IOException | IllegalArgumentException e) {
            return new HttpResponse();
        }
    }
}
