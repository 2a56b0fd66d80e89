// Stand-in for the Pangle SDK's native ad over a bridge (the ad handed to an AdInteractionListener).
package com.bytedance.sdk.openadsdk.m.u.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public class ns implements TTNativeAd {
    private final Bridge bridge;

    public ns(Bridge bridge) {
        this.bridge = bridge;
    }
}
