package sdk.core.base.support.tools;

import app.assets.secure.KvStore;

/** The player's level as the game last reported it (EventDispatcher.setPlayerLevel), kept across runs. */
public class ComponentRegistry {
    private static final String LEVEL_KEY = "player_level";
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public int getLevel() {
        return KvStore.getInt(LEVEL_KEY, 0);
    }

    public void setLevel(int level) {
        KvStore.putInt(LEVEL_KEY, level);
    }
}
