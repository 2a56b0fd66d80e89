// Stand-in for the vivo ad SDK's ad material model: the ad's texts as JSON and its first image.
package com.vivo.ad.model;

public class y {
    private final String json;
    private final String image;

    public y(String json, String image) {
        this.json = json;
        this.image = image;
    }

    public String u() {
        return json;
    }

    public String e() {
        return image;
    }

    @Override
    public String toString() {
        return json;
    }
}
