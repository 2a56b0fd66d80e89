/*
 * Abstract callbacks for the basic ad events of loading, display and click.
 */
package app.ad.listener;

import ad.manager.layout.AdParam;

public abstract class BaseAdListener extends AdBase {

    public abstract void onAdLoaded(AdParam param);

    public abstract void onAdShown(AdParam param);

    public abstract void onAdClicked(AdParam param);
}
