// Stand-in for the vivo ad SDK's rewarded video listener: the plain ad's callbacks (those the video view makes:
// show, click, close) and the reward.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.PlainAd;

public interface UnifiedVivoRewardVideoAdListener extends PlainAd.Listener {
    void onRewardVerify();
}
