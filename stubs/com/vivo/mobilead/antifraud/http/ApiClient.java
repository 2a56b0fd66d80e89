// Stand-in for the vivo ad SDK's anti-fraud server client. The anti-fraud server's address is not in the tree, so a
// post reaches no server: the callback hears a network failure (code 0) for each of its attempts.
package com.vivo.mobilead.antifraud.http;

public class ApiClient {
    private RequestConfig config;

    public ApiClient withConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void post(byte[] body, boolean encrypted, String tag, ResponseCallback<?> callback) {
        if (callback == null) {
            return;
        }
        callback.state.body = body;
        callback.state.tag = tag;
        for (callback.state.attempt = 0; callback.state.attempt < callback.state.maxAttempts; callback.state.attempt++) {
            if (callback.onFailure("no anti-fraud server here", 0)) {
                return;
            }
        }
    }

    /** A request's state: its body and tag, the attempt under way, the attempts allowed, and whether it was stopped. */
    public static class State {
        public byte[] body;
        public String tag;
        public int attempt;
        public int maxAttempts;
        public boolean aborted;
    }

    public abstract static class ResponseCallback<T> {
        public final State state = new State();

        public ResponseCallback(boolean retry, int maxAttempts) {
            state.maxAttempts = retry ? maxAttempts : 1;
        }

        public abstract void onResponse(String response);

        /** True when the failure is final: no attempt is left. */
        public boolean onFailure(String message, int code) {
            return state.attempt + 1 >= state.maxAttempts;
        }
    }
}
