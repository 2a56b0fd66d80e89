/*
 * Abstract hook that configures an ad from response parameters and reports back through an
 * AdCallback.
 */
package app.ad.listener;

import ad.manager.layout.ResponseParams;

public abstract class AdConfigurator {
    public boolean enabled;

    public abstract void configure( ResponseParams responseParams, AdCallback adCallback);

    public interface AdCallback {
    }
}
