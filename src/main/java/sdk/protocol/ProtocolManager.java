package sdk.protocol;

import android.content.Context;

import app.assets.secure.KvStore;
import app.assets.secure.PrefUtils;

/** The player's answer to the consent screen, kept on this machine, and who hears it. */
public class ProtocolManager {
    public interface ProtocolListener {
        void onAgreed();

        void onRefused();
    }

    /** 1 once the player agreed, 2 once the player refused; unset before any answer. */
    public static final String STATE_KEY = "protocol_state";
    private static ProtocolManager instance;

    public ProtocolListener listener;

    public static synchronized ProtocolManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        PrefUtils.init(context);
        return instance;
    }

    public void agree() {
        KvStore.putInt(STATE_KEY, 1);
    }

    public void refuse() {
        KvStore.putInt(STATE_KEY, 2);
    }
}
