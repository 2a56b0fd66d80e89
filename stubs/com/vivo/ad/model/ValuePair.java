// Stand-in for the vivo ad SDK's pair of two numbers.
package com.vivo.ad.model;

public class ValuePair {
    private final int first;
    private final int second;

    public ValuePair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
