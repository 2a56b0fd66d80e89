// Stand-in for the Union SDK's command that restores a signed-in account (and its parent account) in the game-centre app.
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.mask.PluginInfo;

import java.util.Map;

public class RestoreLoginStateCommand extends BaseCommand {
    public void setCommandPrams(PluginInfo info) {
        for (Map.Entry<String, String> entry : info.toMap().entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }

    public void addParentParam(PluginInfo parent) {
        for (Map.Entry<String, String> entry : parent.toMap().entrySet()) {
            putParam("parent_" + entry.getKey(), entry.getValue());
        }
    }
}
