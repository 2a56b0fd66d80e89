package app.ad.listener;

public class AdBase {

    public void bindLayout(int layId) { // DO NOT CALL THIS METHOD
        throw null;
    }
}
