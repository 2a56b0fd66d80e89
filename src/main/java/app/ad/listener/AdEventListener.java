/*
 * Abstract receiver for ad lifecycle events: reset, preload, an impression with its view host, and
 * errors reported as plain strings.
 */
package app.ad.listener;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;

public abstract class AdEventListener extends AdBase {
    /**
     * Configurator paired with this listener; it is public and unset here, so callers assign it.
     */
    public AdConfigurator viewHolder;

    public abstract void onAdReset();

    public abstract void onAdPreload(AdParam param);

    public abstract void onAdImpression(AdParam param,AdViewHost2 viewHost2);

    public abstract void onAdError(String adProvider,
                                   String errorMessage,
                                   String priority,
                                   String pid);
}
