// Stand-in for the vivo ad SDK's ad-state listener: hears each ad-state message relayed for its ad.
package com.vivo.mobilead.util.broadcast;

public interface BroadcastListener {
    void onBroadcast(BroadcastMessage message);
}
