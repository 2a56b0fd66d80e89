// Stand-in for the Union SDK's command that reports the game's role.
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public void setCommandParams(VivoRoleInfo roleInfo) {
        putParam("roleInfo", String.valueOf(roleInfo));
    }
}
