package app.http.client;

/** A server's answer: its HTTP code (0 when none came) and body (null when none came). */
public class HttpResponse {
    private int code;
    private String body;

    public HttpResponse() {
    }

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
