// Stand-in for the vivo ad SDK's dialog click record: where the button was pressed.
package com.vivo.mobilead.unified.base.view.dialog.item;

public class ActionItem {
    private final int x;
    private final int y;

    public ActionItem(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
