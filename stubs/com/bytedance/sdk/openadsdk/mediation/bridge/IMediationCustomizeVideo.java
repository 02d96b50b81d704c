// Stand-in for the mediation SDK's IMediationCustomizeVideo: video play reports of a custom network's ad (ad service, not rebuilt)
package com.bytedance.sdk.openadsdk.mediation.bridge;

public interface IMediationCustomizeVideo {
    String getVideoUrl();

    void reportVideoAutoStart();

    void reportVideoBreak(long position);

    void reportVideoContinue(long position);

    void reportVideoError(long position, int errorType, int errorFrame);

    void reportVideoFinish();

    void reportVideoPause(long position);

    void reportVideoStart();

    void reportVideoStartError(int errorType, int errorFrame);
}
