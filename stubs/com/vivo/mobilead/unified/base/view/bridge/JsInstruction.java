// Stand-in for the vivo ad SDK's answer to an H5 ad page: a callback's name, its type and its result (a code and
// data), built as the JSON text that the page's script is handed.
package com.vivo.mobilead.unified.base.view.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInstruction {
    public enum Type { CALLBACK }

    public enum ResultCode { SUCCESS, FAILURE }

    public enum Visibility { VISIBLE, INVISIBLE }

    public enum VideoState { PREPARED, PLAYING, PAUSED, COMPLETED, ERROR }

    private Type type;
    private String callback;
    private Result result;

    public JsInstruction setType(Type type) {
        this.type = type;
        return this;
    }

    public JsInstruction setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public JsInstruction setResult(Result result) {
        this.result = result;
        return this;
    }

    public String build() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type == null ? null : type.ordinal());
            json.put("callback", callback);
            if (result != null) {
                json.put("code", result.code.ordinal());
                json.put("data", result.data);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static class Result {
        final ResultCode code;
        final JSONObject data;

        public Result(ResultCode code, JSONObject data) {
            this.code = code;
            this.data = data;
        }
    }

    public static class VisibilityData {
        private final Visibility visibility;

        public VisibilityData(Visibility visibility) {
            this.visibility = visibility;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visibility", visibility.ordinal());
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public static class VideoStateData {
        private final VideoState state;
        private final long position;

        public VideoStateData(VideoState state, long position) {
            this.state = state;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", state.ordinal());
                json.put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
