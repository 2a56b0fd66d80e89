// Stand-in for the vivo ad SDK's listener of an ad card's light components (no members are called).
package com.vivo.mobilead.unified.base.callback;

public interface LightComponentsListener {
}
