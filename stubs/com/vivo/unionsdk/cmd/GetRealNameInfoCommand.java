// Stand-in for the Union SDK's command that asks the game-centre app for the player's real-name state.
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
}
