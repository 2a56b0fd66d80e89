// Stand-in for the Union SDK's command that stops the game-centre app's vibration.
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
}
