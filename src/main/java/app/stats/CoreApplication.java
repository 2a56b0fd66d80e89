package app.stats;

import android.app.Application;
import android.content.Context;

public class CoreApplication extends Application {
    /**
     * Called when the application is starting, before any activity, service, or receiver objects (excluding content providers) have been created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ConfigReader.initialize(this);
    }

    /**
     * Set the base context for this ContextWrapper. All calls will then be delegated to the base
     * context.
     *
     * @param base The new base context
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ConfigReader.attach(this, base);
    }

    /**
     * This is called when the overall system is running low on memory, and would like actively
     * running processes to tighten their belts.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
