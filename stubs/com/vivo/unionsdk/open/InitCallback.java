// Stand-in for the Union SDK's start callback that the game may hand in (kept and handed on only).
package com.vivo.unionsdk.open;

public interface InitCallback {
}
