// Stand-in for the vivo ad SDK's video player callbacks.
package com.vivo.mobilead.video;

public interface VideoCallback {
    void onVideoPrepared();

    void onVideoStart();

    void onProgress(long position, long duration);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);

    void onVisibilityChanged(int state);

    void onRenderStart();
}
