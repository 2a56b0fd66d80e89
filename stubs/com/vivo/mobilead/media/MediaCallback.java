// Stand-in for the vivo ad SDK's video player callback.
package com.vivo.mobilead.media;

public interface MediaCallback {
    void onVideoPrepared();

    void onVideoBuffering();

    void onVideoError(int errCode, int extra, String msg);

    void onVideoProgress(long position, long duration);

    void onPlayStateChanged(int state);

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();
}
