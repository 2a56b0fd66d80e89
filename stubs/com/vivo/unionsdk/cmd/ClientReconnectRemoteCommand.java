// Stand-in for the Union SDK's command that tells the game-centre app the SDK has reconnected.
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
}
