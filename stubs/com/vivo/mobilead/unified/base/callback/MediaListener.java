// Stand-in for the vivo ad SDK's video callbacks of a native ad.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoError(VivoAdError error);

    void onVideoCached();

    void onVideoPause();

    void onVideoCompletion();
}
