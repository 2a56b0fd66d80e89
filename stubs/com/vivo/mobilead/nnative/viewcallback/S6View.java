// Stand-in for one of the vivo ad SDK's view-kind markers (no members).
package com.vivo.mobilead.nnative.viewcallback;

public interface S6View {
}
