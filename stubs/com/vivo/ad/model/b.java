// Stand-in for the vivo ad SDK's ad item model (the ad behind a native response): the members that
// app.stats2.AdStatsReporter reads, holding what the SDK's response gives it.
package com.vivo.ad.model;

public class b {
    private final String title;
    private final int materialMode;
    private final int imageCount;
    private final y material;

    public b(String title, int materialMode, int imageCount, y material) {
        this.title = title;
        this.materialMode = materialMode;
        this.imageCount = imageCount;
        this.material = material;
    }

    public String M() {
        return title;
    }

    public int n() {
        return materialMode;
    }

    public int l() {
        return imageCount;
    }

    /** A video ad (material mode 4). */
    public boolean i0() {
        return materialMode == 4;
    }

    public y K() {
        return material;
    }

    public y g() {
        return material;
    }

    public y f() {
        return material;
    }
}
