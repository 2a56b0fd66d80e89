// Stand-in for the Union SDK's command that asks for the phone's light effect.
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public void setLevel(int level) {
        putParam("level", String.valueOf(level));
    }
}
