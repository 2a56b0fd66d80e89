package app.message;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/** Base of the program's singletons: one instance per class, made on first use. */
public class SingletonBase {
    private static final HashMap<Class<?>, SingletonBase> INSTANCES = new HashMap<>();

    public static synchronized SingletonBase getInstance(Class<? extends SingletonBase> type) {
        SingletonBase instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                Constructor<? extends SingletonBase> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
