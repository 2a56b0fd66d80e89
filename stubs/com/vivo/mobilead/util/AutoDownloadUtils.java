// Stand-in for the vivo ad SDK's auto-download helper: a click on the button (flag bit 2) or the card (bit 4)
// starts the app's download at once.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AutoDownloadUtils {
    public static boolean isButtonAutoDownload(AdModel ad) {
        return ad.getConfig() != null && AdUtils.matchType(ad.getConfig().getFlags(), 2) == 1;
    }

    public static boolean isCardAutoDownload(AdModel ad) {
        return ad.getConfig() != null && AdUtils.matchType(ad.getConfig().getFlags(), 4) == 1;
    }
}
