/*
 * Base type for setting up an SDK on an Application, reporting success.
 */
package app.analytics;

import android.app.Application;

public abstract class SdkInitializer {
    public abstract boolean init(Application app);

}
