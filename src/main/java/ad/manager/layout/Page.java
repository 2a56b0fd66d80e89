package ad.manager.layout;

/** A page of the game that shows ads: the hub tells it the events of the ads its tag names. */
public interface Page {
    String getTag();

    int getAdType();

    void applyParam(AdParam adParam);

    void onAdLoaded(AdParam adParam);

    void onAdOpened();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdResult(AdOpenResult result);

    void onOpenResult(AdOpenResult result);
}
