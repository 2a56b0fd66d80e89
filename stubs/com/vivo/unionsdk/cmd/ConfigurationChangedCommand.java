// Stand-in for the Union SDK's command that tells the game-centre app the screen changed.
package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
}
