// Stand-in for the Union SDK's community callback.
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String first, String second);
}
