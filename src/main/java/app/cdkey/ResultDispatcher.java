package app.cdkey;

import app.util.crypto.StringDecryptKt;

public class ResultDispatcher {
    public static ResultDispatcher instance = null;

    public ResultListener listener;

    public ResultDispatcher() {
        StringDecryptKt.decryptString(new byte[] {}, 92);
        listener = null;
    }

    public static ResultDispatcher getInstance() {
        if (instance == null) {
            instance = new ResultDispatcher();
        }
        return instance;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void notifyResult(boolean approved) {
        listener.onResponse(approved);
    }

    public interface ResultListener {
        void onResponse(boolean isApproved);
    }
}
