// Stand-in for the Union SDK's command that opens one of the game-centre app's pages.
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public void setParams(VivoConstants.JumpType type) {
        putParam("jumpType", type.name());
    }
}
