// Stand-in for the vivo ad SDK's banner ad callbacks (those of the plain ad).
package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.unified.base.PlainAd;

public interface UnifiedVivoBannerAdListener extends PlainAd.Listener {
}
