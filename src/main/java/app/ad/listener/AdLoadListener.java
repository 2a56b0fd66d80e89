/*
 * Abstract callbacks for an ad's load stage: loaded, rendered into a view host, and expired.
 */
package app.ad.listener;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;

public abstract class AdLoadListener extends AdBase {
    public abstract void onAdLoaded(AdParam param);

    public abstract void onAdRendered(AdParam param, AdViewHost2 viewHost2);

    public abstract void onAdExpired(AdParam param);
}
