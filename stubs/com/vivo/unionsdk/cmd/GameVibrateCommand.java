// Stand-in for the Union SDK's command that asks the game-centre app to vibrate.
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public void setEffectID(int effectId) {
        putParam("effectId", String.valueOf(effectId));
    }
}
